package com.aldatia.niceplaygcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The package's stored state, in the app's private "AldaTiaGCM" preferences: the registration id
 * with the app version it was stored under, the request codes of the scheduled alarms, and the
 * notification history and counter.
 */
public class Saveaccountandpassword {
	private static SharedPreferences preferences(Context context) {
		return context.getApplicationContext().getSharedPreferences("AldaTiaGCM", Context.MODE_PRIVATE);
	}

	public static String GetRegIDString(Context context) {
		return preferences(context).getString("regId", "");
	}

	public static void saveRegIDAndAppVersion(String regId, Context context) {
		int appVersion = 0;
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("GCM", "Could not get package name: " + e);
		}
		preferences(context).edit().putString("regId", regId).putInt("appVersion", appVersion).commit();
	}

	/** How many alarms are recorded; their request codes lie in slots 0 to count-1. */
	public static int getNotifiAlarmCode(Context context) {
		return preferences(context).getInt("notifiAlarmCode", 0);
	}

	public static void saveNotifiAlarmCode(Context context, int count) {
		preferences(context).edit().putInt("notifiAlarmCode", count).commit();
	}

	public static int getNotifiAlarmindex(Context context, int slot) {
		return preferences(context).getInt("notifiAlarmindex" + slot, 0);
	}

	public static void saveNotifiAlarmindex(Context context, int slot, int requestCode) {
		preferences(context).edit().putInt("notifiAlarmindex" + slot, requestCode).commit();
	}

	public static String getNotifiMessage(Context context) {
		return preferences(context).getString("notifiMessage", "");
	}

	public static void saveNotifiMessage(Context context, String message) {
		preferences(context).edit().putString("notifiMessage", message).commit();
	}

	public static int getNotifiCount(Context context) {
		return preferences(context).getInt("notifiCount", 0);
	}

	public static void saveNotifiCount(Context context, int count) {
		preferences(context).edit().putInt("notifiCount", count).commit();
	}
}
