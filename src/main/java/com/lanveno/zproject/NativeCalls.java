/*
 * Static helpers that take an Android Context: one returns the app's own version code as a string,
 * and the other builds a new keyguard lock and asks it to re-enable the keyguard.
 */
package com.lanveno.zproject;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayerActivity;

public class NativeCalls
{
	public static String GetVersionCode(Context context)
	{
		// The cast requires the passed context to be a UnityPlayerActivity, or a
		// ClassCastException is thrown.
		UnityPlayerActivity app = (UnityPlayerActivity)context;

	    // Stays empty if the package manager cannot find the app's own package name.
	    String versionCode = "";
	    try
	    {
	        PackageInfo pInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
	        versionCode = Integer.toString(pInfo.versionCode);
	    }
	    catch (PackageManager.NameNotFoundException e) {}
	    return versionCode;

	}
	
	public static void LockScreen(Context c)
	{
		KeyguardManager mKeyGuardManager = (KeyguardManager)c.getSystemService(Context.KEYGUARD_SERVICE) ;
		KeyguardManager.KeyguardLock mKeyGuardLock = mKeyGuardManager.newKeyguardLock("keyguard") ;
		mKeyGuardLock.reenableKeyguard() ;
	}
}
