// Stand-in for Google Play services' InstanceID, without Google's servers: a token is made once
// for this install and sender, kept in the app's preferences, and an empty sender is refused.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
	private final SharedPreferences tokens;

	private InstanceID(Context context) {
		tokens = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context.getApplicationContext());
	}

	public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
		if (authorizedEntity == null || authorizedEntity.isEmpty()) {
			throw new IOException("INVALID_SENDER");
		}
		String key = authorizedEntity + "/" + scope;
		String token = tokens.getString(key, null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			tokens.edit().putString(key, token).commit();
		}
		return token;
	}
}
