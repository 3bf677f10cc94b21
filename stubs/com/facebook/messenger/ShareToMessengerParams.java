// Stand-in for Facebook's Messenger SDK: what is shared to Messenger.
package com.facebook.messenger;

import android.net.Uri;

public class ShareToMessengerParams {
	public final Uri uri;
	public final String mimeType;
	public final String metaData;

	ShareToMessengerParams(Uri uri, String mimeType, String metaData) {
		this.uri = uri;
		this.mimeType = mimeType;
		this.metaData = metaData;
	}

	public static ShareToMessengerParamsBuilder newBuilder(Uri uri, String mimeType) {
		return new ShareToMessengerParamsBuilder(uri, mimeType);
	}
}
