/*
 * Forwards each received broadcast to GCMIntentService in this package while holding a wake lock;
 * GCMIntentService releases that lock by calling completeWakefulIntent once it has handled the
 * intent.
 */
package com.aldatia.niceplaygcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class AldaTiaBroadcastReceiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("GCM", "onReceive Start");
		ComponentName comp = new ComponentName(context.getPackageName(),
				GCMIntentService.class.getName());
		// Start the service, keeping the device awake while it is launching.
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		startWakefulService(context, intent.setComponent(comp));
		setResultCode(Activity.RESULT_OK);
	}
}
