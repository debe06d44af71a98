package com.aldatia.niceplaygcm;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
	public static final String version = "1.0";
	/** The app server's address: the system property "gcm.server.url", else this machine. */
	static String serverUrl() {
		return System.getProperty("gcm.server.url", "http://127.0.0.1:8080");
	}
	static final String DISPLAY_MESSAGE_ACTION = "com.aldatia.niceplaygcm.DISPLAY_MESSAGE";
	static final String EXTRA_MESSAGE = "message";

	/** Tells AldaTiaGCMRegister's receiver, which listens for DISPLAY_MESSAGE_ACTION, of a message. */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
