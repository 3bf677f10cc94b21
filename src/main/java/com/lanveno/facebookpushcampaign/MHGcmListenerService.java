/*
 * Turns each incoming push message into a status bar notification. Tapping it opens the
 * AndroidPlugin component through an activity PendingIntent, with the whole message bundle
 * attached as the "push" extra. The title and body come from the "title" and "body" keys, and each
 * has a fallback when missing.
 */
package com.lanveno.facebookpushcampaign;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.onevcat.uniwebview.AndroidPlugin;

public class MHGcmListenerService extends GcmListenerService {

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Resources resources = getResources();
        // The icon is looked up by name at run time; getIdentifier returns 0 if no drawable named
        // app_icon exists in the app package.
        int icon = resources.getIdentifier("app_icon", "drawable",  getPackageName());

        Context applicationContext = getApplicationContext();
        Intent intent = new Intent(applicationContext, AndroidPlugin.class)
            .setAction(Intent.ACTION_VIEW)
            .putExtra("push", data);

        String title = data.getString("title");
        String message = data.getString("body");
        if (message == null) {
            message = "Hello world";
        }

        // Auto-cancel removes the notification once tapped. FLAG_UPDATE_CURRENT with request code
        // 0 reuses one PendingIntent and replaces its extras with this message's data.
        NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(applicationContext)
                    .setSmallIcon(icon)
                    .setContentTitle(title != null ? title : "")
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking.
        mNotificationManager.notify(0, mBuilder.build());
    }
}
