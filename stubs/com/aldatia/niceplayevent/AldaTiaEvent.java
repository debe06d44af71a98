package com.aldatia.niceplayevent;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the attribution SDK, which no registry serves: it only logs that it was started.
 */
public class AldaTiaEvent {
	public static void initAppsFlyerSDK(Application app) {
		Log.i("AldaTiaEvent", "initAppsFlyerSDK " + app.getPackageName());
	}
}
