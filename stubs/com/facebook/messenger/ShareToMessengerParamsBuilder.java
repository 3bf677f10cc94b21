// Stand-in for Facebook's Messenger SDK: builds ShareToMessengerParams.
package com.facebook.messenger;

import android.net.Uri;

public class ShareToMessengerParamsBuilder {
	private final Uri uri;
	private final String mimeType;
	private String metaData;

	ShareToMessengerParamsBuilder(Uri uri, String mimeType) {
		this.uri = uri;
		this.mimeType = mimeType;
	}

	public ShareToMessengerParamsBuilder setMetaData(String metaData) {
		this.metaData = metaData;
		return this;
	}

	public ShareToMessengerParams build() {
		// Unchecked; the SDK rejects a null uri or type.
		return new ShareToMessengerParams(uri, mimeType, metaData);
	}
}
