/*
 * An activity built on the Unity player activity that keeps the status bar visible and hides the
 * navigation bar. A listener sets the hide flag again each time the system UI visibility changes.
 * A static helper re-enables the keyguard through a new keyguard lock and logs the call.
 */
package com.unity3d.nostatusbar;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayerActivity;

public class UnityPlayerActivityStatusBar extends UnityPlayerActivity{

   @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base activity's setup runs first, and the flag changes below act on the window it
        // has prepared.
        super.onCreate(savedInstanceState);
         
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// show the status bar
         
         
        final View decorView = getWindow().getDecorView();           
        // The value passed here replaces every system UI flag on the decor view, so only
        // hide-navigation is set.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
         
        // hide the navigation bar again whenever it reappears
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                 
                // The system clears the hide flag when it shows the navigation bar again, for
                // example after a touch, so the flag is set here once more.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    } 
   
   	public static void lockScreen(Context c){
	   KeyguardManager mKeyGuardManager = (KeyguardManager)c.getSystemService(Context.KEYGUARD_SERVICE) ;
	   KeyguardManager.KeyguardLock mKeyGuardLock = mKeyGuardManager.newKeyguardLock("keyguard") ;
	   mKeyGuardLock.reenableKeyguard() ;
	   // Takes the same steps as NativeCalls.LockScreen; this log line only records that the call
	   // ran.
	   Log.i("lockScreen", "lockScreen");
   }
}
