/*
 * Drives runtime-permission prompts on API 23 and above and keeps their state as strings in the
 * private SharedPreferences file "PermissionDialog". init counts down a launch counter and then
 * asks for READ_PHONE_STATE. checkPermissions either shows ConfirmDialog, whose listener calls
 * requestPermissions, or reports straight to PermissionCallback with a granted array. Paths that
 * request permissions or check the rationale cast the context to Activity. Below API 23 each entry
 * point returns without acting, and getPermissionStatus reports granted.
 */
package com.obvifen.x3dgame.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class PermissionHelper {
	
	/**
	 * Set by init and read only there.
	 */
	private static Context mContext;
	
	public static void init(Context context){
		mContext = context;
		if (Build.VERSION.SDK_INT >= 23) {
			// If the counter is absent, "3" is written; later launches write "2", "1" and "0", and
			// each still asks. Once it reads "0", asking continues only while "all_items" is not
			// switched off, and an absent "all_items" is stored as "YES".
			String count = readPreferences(context, "count_items");
			if (count != null && !count.equals("")) {
				if (count.equals("0")) {
					boolean isOn = getPreferenceStatus(context, "all_items");
					if (!isOn) {
						Log.d("Permissions", "The switch status for batch-permission-dialog has been set to OFF");
						return;
					}
				}
				else {
					// A non-numeric count is logged, and the permission check still runs.
					try { int count_int = Integer.valueOf(count); count_int--; writePreferences(context, "count_items", "" + count_int); }
					catch(Exception e) { e.printStackTrace(); Log.e("Permissions", "Write preference error"); }
				}
			} else {
				writePreferences(context, "count_items", "3");
			}
			// Passes request code 12 and the preference key "permission.READ_PHONE_STATE";
			// setPreferenceStatus on that key can switch the ask off.
			checkPermissions(mContext, READ_PHONE_STATE, mContext.getString(X3DResUtil.getStringId(mContext, "permission.READ_PHONE_STATE.title")),
					mContext.getString(X3DResUtil.getStringId(mContext, "permission.READ_PHONE_STATE.desc")), 12, "permission.READ_PHONE_STATE");	
		}
	}
	
	public static String readPreferences(Context context, String item) {
		SharedPreferences sharedPre = context.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
		// An absent key reads as "", which callers treat as never set.
		return sharedPre.getString(item, "");
	}
	
	public static void writePreferences(Context context, String item, String value) {
		SharedPreferences sharedPre = context.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString(item, value);
		// commit writes synchronously, so a read right after sees the new value.
		editor.commit();
	}
	
	public static boolean getPreferenceStatus(Context context, String item) {
		boolean canAsk = true;
		SharedPreferences sharedPre = context.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
		String getInfo = sharedPre.getString(item, "");
		// A missing entry is stored as "YES", so asking defaults to on; any other stored value,
		// once trimmed, turns it off.
		if (getInfo == null || getInfo.equals("")) {
			SharedPreferences.Editor editor = sharedPre.edit();
			editor.putString(item, "YES"); editor.commit();
		} else {
			canAsk = getInfo.trim().equals("YES");
		}
		return canAsk;
	}
	
	public static void setPreferenceStatus(Context context, String item, boolean isOn) {
		SharedPreferences sharedPre = context.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		if (isOn) {
			editor.putString(item, "YES"); editor.commit() ;
		} else {
			editor.putString(item, "NO"); editor.commit() ;
		}
	}
	
	//title, content, callback should not be the other way round
	public static void getPermissions(final Context mContext, final String permissionName, String title, String content, final int callback) {
		// Below API 23 nothing is shown and callback is never notified.
		if (Build.VERSION.SDK_INT < 23)
			return;
		
		Log.d("Permissions","get " + permissionName + " dialog begins");
		X3DListener informListener = new X3DListener(){
			@Override
	    	public void x3dCallback() {
				// Runs when ConfirmDialog invokes the listener. callback doubles as the request
				// code, so the activity's onRequestPermissionsResult receives the result with that
				// code.
				Log.d("Permissions", "will start requiring " + permissionName);
				((Activity)mContext).requestPermissions(new String[] {permissionName}, callback);
			}
		};
		ConfirmDialog.start(mContext, informListener, title, content);
	}
	
	public static void checkPermissions(final Context mContext, final String permissionName, final String title, final String content, final int callback, final String code) {
		if (Build.VERSION.SDK_INT < 23)
			return;
		
		//if ret == 0, it means granted
		int ret = mContext.checkSelfPermission(permissionName);
		Log.e("Permissions","Check " + permissionName + " result: " + ret);
		boolean canAsk = getPreferenceStatus(mContext, code);		
		// Asking needs both a missing grant and the preference for code switched on. Otherwise the
		// lines below run, which happens both when the permission is granted and when asking is
		// switched off.
		if (ret != PackageManager.PERMISSION_GRANTED && canAsk) {
			Log.d("Permissions",permissionName + " is not granted: start requiring");
			getPermissions(mContext, permissionName, title, content, callback);
			return;
		}
		// Sends two granted entries with a null permissions array.
		int[] grantResults = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
		PermissionCallback.getPermissions(mContext, callback, null, grantResults);
	}
	
	//like checkPermissions, but requests without the dialog
	public static void checkPermissionsMute(final Context mContext, final String permissionName, final int callback) {
		if (Build.VERSION.SDK_INT < 23)
			return;
		//if ret == 0, it means granted
		int ret = mContext.checkSelfPermission(permissionName);
		Log.e("Permissions","Check " + permissionName + " result: " + ret);
		// Unlike checkPermissions, no dialog is shown and no preference is consulted.
		if (ret != PackageManager.PERMISSION_GRANTED) {
			Log.d("Permissions",permissionName + " is not granted: start requiring");
			// Asked whatever the rationale says: after "don't ask again" the system answers denied
			// itself, and only a granted permission reaches the granted array below.
			Log.d("Permissions", "will start requiring " + permissionName);
			((Activity)mContext).requestPermissions(new String[] {permissionName}, callback);
			return;
		}
		int[] grantResults = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
		PermissionCallback.getPermissions(mContext, callback, null, grantResults);
	}
	
	public static int getPermissionStatus(final Context mContext, final String permissionName, final boolean askIfNotGranted) {
		//PERMISSION_GRANTED 
		//版本小于23时，用户无法拒绝权限
		int ret = PackageManager.PERMISSION_GRANTED;
		
		if (Build.VERSION.SDK_INT < 23) {
			return ret; 
		}
		
		ret = mContext.checkSelfPermission(permissionName);
		Log.d("Permissions","Check " + permissionName + " result: " + ret);
		if (ret != PackageManager.PERMISSION_GRANTED && askIfNotGranted) {
			Log.d("Permissions" , permissionName + " is negative");
			// No rationale and no preference stored by checkPermissions means never asked yet.
			if (((Activity)mContext).shouldShowRequestPermissionRationale(permissionName)
					|| readPreferences(mContext, permissionName.substring(8)).equals("")) {
				Log.d("Permissions", "will start requiring " + permissionName);
				int callback = PermissionCallback.permissionMap(permissionName);
				// substring(8) drops "android.", so "android.permission.READ_PHONE_STATE" becomes
				// "permission.READ_PHONE_STATE", the same key init uses.
				String permission = permissionName.substring(8);
				checkPermissions(mContext, permissionName, mContext.getString(X3DResUtil.getStringId(mContext, permission + ".title")), 
				mContext.getString(X3DResUtil.getStringId(mContext,permission + ".desc")), callback, permission);
			}
			else {
				Log.e("Permissions", "will not start requiring " + permissionName + " since system said no");
			}
		}
		// The returned status is read before any request, so a prompt started here does not change
		// it.
		return ret;
	}

	public static void permissionDenied(final Context mContext, String title, String text, boolean showSign) {
		if (Build.VERSION.SDK_INT < 23) {
			return;
		}
		X3DListener choiceListener = new X3DListener() {
	    	@Override
	    	public void x3dCallback() {
	    		String packageName = mContext.getPackageName();
	            Uri packageURI = Uri.parse("package:" + packageName);
	            // Opens the system app-details settings screen for this package, where the user
	            // can grant the permission by hand.
	            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
	            mContext.startActivity(intent);     		
	    	}
	    };
		// showSign is passed through to ChoiceDialog unchanged.
		ChoiceDialog.start(mContext, choiceListener, title, text, showSign);
	}
	
	/** Permission definition */
	private static final String TAG = "Permissions";
	/**
	 * Used by init; getIMEI and getDeviceId pass the same permission name as a literal.
	 */
	private static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
}
