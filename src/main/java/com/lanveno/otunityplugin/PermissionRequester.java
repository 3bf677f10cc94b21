/*
 * Bridges Android runtime permission checks and requests to Unity. isPermissionGranted answers at
 * once with "true" or "false". grantPermission answers later by sending PERMISSION_GRANTED or
 * PERMISSION_DENIED to the PermissionRequestCallbackInternal method of the PermissionController
 * object. When a request is needed, a view-less RequestPermissionFragment is added to the
 * activity: its onStart asks the system, and its onRequestPermissionsResult reports the answer and
 * removes the fragment. Below API 23 both paths report granted without asking, since permissions
 * are then granted at install.
 */
package com.lanveno.otunityplugin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class PermissionRequester {
	/**
	 * The manager the last request was added to; a later request overwrites it.
	 */
	public static FragmentManager fragmentManager;

    /**
     * Results reach Unity through UnitySendMessage, so these names must match a GameObject and a
     * method on the Unity side.
     */
    private static final String UNITY_CALLBACK_GAMEOBJECT_NAME = "PermissionController";
    private static final String UNITY_CALLBACK_METHOD_NAME = "PermissionRequestCallbackInternal";


    /**
     * These are the only two strings the Unity callback receives from this class.
     */
    private static final String PERMISSION_GRANTED = "PERMISSION_GRANTED";
    private static final String PERMISSION_DENIED = "PERMISSION_DENIED";

    public static String isPermissionGranted(Activity currentActivity, String permission) {
    	Log.i("PermissionRequester", "isPermissionGranted " + permission);
    	
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
        	Log.i("PermissionRequester", "Build.VERSION.SDK_INT < 23 (" + Build.VERSION.SDK_INT + ")");
            return "true";
        }

        // checkCallingOrSelfPermission counts this app's own grants as well as those of an IPC
        // caller.
        boolean bIsPermissionGranted = (currentActivity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);

        if (bIsPermissionGranted)
        	Log.i("PermissionRequester", "already granted");
        return bIsPermissionGranted ? "true" : "false";
    }

    /**
     * permissionEnum becomes the request code and permissionFromEnumInt the Android permission
     * name; the outcome arrives as a Unity message, not as a return value.
     */
    public static void grantPermission(Activity currentActivity, int permissionEnum, String permissionFromEnumInt ) {
        Log.i("PermissionRequester", "grantPermission " + permissionEnum);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.i("PermissionRequester", "Build.VERSION.SDK_INT < 23 (" + Build.VERSION.SDK_INT + ")");
        UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_GRANTED);
            return;
        }

        // Any exception from the check or the fragment transaction is reported to Unity as denied,
        // so the caller still gets an answer.
        try {
            if (currentActivity.checkCallingOrSelfPermission(permissionFromEnumInt) == PackageManager.PERMISSION_GRANTED) {
                Log.i("PermissionRequester", "already granted");
                UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_GRANTED);
            } else {
                FragmentManager fragmentManager = currentActivity.getFragmentManager();
                // Kept for code outside this method; the result path below uses the fragment's own
                // manager instead.
                PermissionRequester.fragmentManager = fragmentManager;

                Fragment request = RequestPermissionFragment.CreateInstance(permissionEnum, permissionFromEnumInt);

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                // add to the activity as a fragment without a view.
                fragmentTransaction.add(0, request);
                // commit only schedules the add; the system request is made later, from the
                // fragment's onStart.
                fragmentTransaction.commit();
            }
        } catch(Exception error) {
            Log.w("[PermissionRequester]", String.format("Unable to request permission: %s", error.getMessage()));
            UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_DENIED);
        }
    }

    /**
     * Keeps its permission and code in the arguments bundle, which the framework restores when it
     * recreates the fragment with its activity.
     */
    public static class RequestPermissionFragment extends Fragment {
		public static RequestPermissionFragment CreateInstance(int code, String permission){
			Bundle args = new Bundle();
			args.putString("permission", permission);
			args.putInt("code", code);
        	RequestPermissionFragment requestPermissionFragment = new RequestPermissionFragment();
        	requestPermissionFragment.setArguments(args);
        	return requestPermissionFragment;
		}

		// Read the values stored by CreateInstance.
		private String getPermission(){ return getArguments().getString("permission"); }
		private int getCode(){ return getArguments().getInt("code"); }

		@Override
        @TargetApi(Build.VERSION_CODES.M) // Runtime permission requests exist from API level 23.
        public void onStart() {
            super.onStart();
            Log.i("PermissionRequester", "fragment start");
            String[] permissionsToRequest = { getPermission() };
            Log.i("PermissionRequester", "fragment start " + permissionsToRequest[0]);
            // onStart runs again when the app returns or the activity is recreated; the answer to the
            // one request still comes to this fragment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !getArguments().getBoolean("requested")) {
                // The flag lives in the arguments, so it persists with them across recreation and
                // prevents a second dialog for the same request.
                getArguments().putBoolean("requested", true);
                // The system delivers the answer to this fragment's onRequestPermissionsResult
                // with the same code.
                requestPermissions(permissionsToRequest, getCode());
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        	Log.i("PermissionRequester", "onRequestPermissionsResult");
            // Results carrying any other code are ignored and leave the fragment attached.
            if (requestCode == getCode()) {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted.
                	Log.i("PermissionRequester", PERMISSION_GRANTED);
                    UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_GRANTED);
                } else {
                	Log.i("PermissionRequester", PERMISSION_DENIED);
                    UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_DENIED);
                }
                // The manager of the activity the fragment is in now, which is a new one after recreation.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // Detaches the finished fragment so that it does not stay in the activity after
                // answering.
                fragmentTransaction.remove(this);
                fragmentTransaction.commit();
            }
        }
    }
}
