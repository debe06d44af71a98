package com.aldatia.authclient_three;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the sign-in SDK, which no registry serves: it only logs what it is given.
 */
public class NPPlayGameSDK {
	private static final String TAG = "NPPlayGameSDK";
	private static final NPPlayGameSDK instance = new NPPlayGameSDK();

	public static NPPlayGameSDK getInstance() {
		return instance;
	}

	public void initPlayGameServices(Application app, String appID, String appKey, String mainActivity) {
		Log.i(TAG, "initPlayGameServices appID=" + appID + " appKey=" + appKey + " mainActivity=" + mainActivity);
	}

	public void settingLanguage(int language) {
		Log.i(TAG, "settingLanguage " + language);
	}
}
