/*
 * Static helpers that return device and app facts as plain values, with an empty string standing
 * for an unavailable path or version code.
 */
package com.lanveno.otunityplugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

public class Native {
    /**
     * The context argument is not read; the value comes from the running OS.
     */
    public static int getBuildVersionSDK(Context context) {
        return Build.VERSION.SDK_INT;
    }

    public static String getInternalPersistantDataPath(Activity currentActivity){
        File file = currentActivity.getFilesDir();
        return (file != null) ? file.getAbsolutePath() : "";
    }
    public static String getExternalPersistantDataPath(Activity currentActivity){
        // A null type asks for the root of the app's external files directory, which is null when
        // external storage is unavailable.
        File file = currentActivity.getExternalFilesDir(null);
        return (file != null) ? file.getAbsolutePath() : "";
    }
    public static String getVersionCode(Activity currentActivity){
        String result = "";
        // A failed package lookup is swallowed and leaves the result empty.
        try {
            PackageInfo pInfo = currentActivity.getPackageManager().getPackageInfo(currentActivity.getPackageName(), 0);
            result = Integer.toString(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }
    public static void lockScreen(Activity currentActivity){
        com.unity3d.nostatusbar.UnityPlayerActivityStatusBar.lockScreen(currentActivity);
    }
}
