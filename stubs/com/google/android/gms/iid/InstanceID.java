package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google's instance id service, which no registry serves: it hands out a random
 * token per sender and scope, kept in the app's preferences until deleteToken.
 */
public class InstanceID {
	private final SharedPreferences tokens;

	private InstanceID(Context context) {
		tokens = context.getApplicationContext().getSharedPreferences("InstanceID", Context.MODE_PRIVATE);
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context);
	}

	public String getToken(String senderId, String scope) throws IOException {
		String token = tokens.getString(senderId + "/" + scope, null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			tokens.edit().putString(senderId + "/" + scope, token).commit();
		}
		return token;
	}

	public void deleteToken(String senderId, String scope) throws IOException {
		tokens.edit().remove(senderId + "/" + scope).commit();
	}
}
