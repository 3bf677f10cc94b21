/*
 * Sends content to Facebook Messenger. SendMessage opens a link-sharing message dialog when
 * Messenger is installed and otherwise opens its Play Store page, returning whether the dialog was
 * shown. SendImage shares a bundled drawable as an image with fixed metadata.
 */
package com.valdetra;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;

public class MessengerWrapper {

    public static boolean SendMessage(Context c, String url, String title, String description) {
        boolean result = false;
        boolean installed = MessengerUtils.hasMessengerInstalled(c);
        if(installed) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(url))
                .build();

            // The Context must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            MessageDialog dialog = new MessageDialog((Activity)c);
            dialog.show(content);
            result = true;

        } else {
            MessengerUtils.openMessengerInPlayStore(c);
        }

        return result;
    }

    public static void SendImage(Context c) {
        Activity activity = (Activity)c;

        Resources resources = activity.getResources();
        // Builds an android.resource URI from the drawable's numeric id; if close_btn is missing,
        // the id is 0.
        int defaultIconID = resources.getIdentifier("close_btn", "drawable",  activity.getPackageName());

        ShareToMessengerParams shareToMessengerParams = ShareToMessengerParams.newBuilder(
            Uri.parse("android.resource://" + activity.getPackageName() +  "/"  + defaultIconID),
            "image/jpeg")
            .setMetaData("{ \"image\" : \"trees\" , \"url\" : \"zpdev://hihi\" }")
            .build();

        // Sharing from an Activity
        MessengerUtils.shareToMessenger(
                activity,
                0,
                shareToMessengerParams);
    }
	
}
