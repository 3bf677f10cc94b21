// Stand-in for Facebook's Messenger SDK: Messenger is the package com.facebook.orca, installed or
// not; its store page; and a send intent to it.
package com.facebook.messenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class MessengerUtils {
	private static final String PACKAGE_NAME = "com.facebook.orca";

	public static boolean hasMessengerInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openMessengerInPlayStore(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
	}

	public static void shareToMessenger(Activity activity, int requestCode, ShareToMessengerParams params) {
		Intent intent = new Intent(Intent.ACTION_SEND)
			.setPackage(PACKAGE_NAME)
			.setType(params.mimeType)
			.putExtra(Intent.EXTRA_STREAM, params.uri)
			.putExtra("metadata", params.metaData)
			.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Unlike Facebook's SDK, which opens the store page when Messenger is missing, this stub
		// starts the send intent regardless.
		activity.startActivityForResult(intent, requestCode);
	}
}
