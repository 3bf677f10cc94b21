package com.lanveno.facebookpushcampaign;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

/**
 * Fetches the Instance ID token for the stored sender id and hands it to the Facebook SDK.
 */
public class MHGcmRegistrationIntentService extends IntentService {

    public MHGcmRegistrationIntentService() {
        super(MHFacebookPushConst.TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String senderId = GCMWrapper.GetSenderId();
        // A token refresh in a fresh process finds no sender id set: use the one kept by the last
        // registration.
        SharedPreferences preferences = getSharedPreferences(MHFacebookPushConst.TAG, MODE_PRIVATE);
        if("".equals(senderId))
            senderId = preferences.getString("senderId", "");
        else
            preferences.edit().putString("senderId", senderId).apply();
        // Only null is skipped; an empty sender id still goes on to getToken.
        if(senderId != null)
        {
            String token = "";

            // Any failure is logged and swallowed, leaving token empty; the log line below then
            // reports an empty token.
            try {
               
                // Serialises token fetches on this service instance.
                synchronized (this) {
                    // Initially this call goes out to the network to retrieve the token, subsequent calls
                    // are local.
                    InstanceID instanceID = InstanceID.getInstance(this);
                    token = instanceID.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

                    AppEventsLogger.setPushNotificationsRegistrationId(token); // this will send to Facebook server
                }
            } catch (Exception e) {
                Log.e(MHFacebookPushConst.TAG, "Failed to complete token refresh", e);
            }

            GCMWrapper.Log("Got token: " + token);
        }
    }
}
