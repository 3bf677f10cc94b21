/*
 * Static entry points for push setup: starting the registration service from an activity, and
 * holding the sender id that the service reads.
 */
package com.lanveno.facebookpushcampaign;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GCMWrapper {
	/**
	 * Empty means unset; the registration service then falls back to the id it saved earlier.
	 */
	private static String _senderId = "";
	
	public static void RegisterGCM(Activity c) {
        Intent intent = new Intent(c, MHGcmRegistrationIntentService.class);
        c.startService(intent);
    }

    public static void SetSenderId(String senderId) {
        _senderId = senderId;
    }

    public static String GetSenderId() {
        return _senderId;
    }

    public static void Log(String msg) {
        Log.d(MHFacebookPushConst.TAG, msg);
    }
}
