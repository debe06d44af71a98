package com.aldatia.niceplaygcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reached by the alarms of AldaTiaGCMRegister.AddScheduledService and AddScheduledServiceById;
 * posts the alarm's title and message.
 */
public class ScheduledService extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AldaTiaGCMRegister.AddNotification(context, intent.getStringExtra("msg"), intent.getStringExtra("title"));
	}
}
