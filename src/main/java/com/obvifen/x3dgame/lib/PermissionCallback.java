package com.obvifen.x3dgame.lib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Where every permission result lands, from the system through the Activity's
 * onRequestPermissionsResult or from PermissionHelper when nothing needs asking.
 */
public class PermissionCallback {
	private static final String TAG = "Permissions";
	/** A permission's request code is 7 plus its place here: READ_PHONE_STATE is 12. */
	private static final String[] PERMISSIONS = {"CAMERA", "READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE",
			"RECORD_AUDIO", "GET_ACCOUNTS", "READ_PHONE_STATE"};
	private static final int FIRST_CODE = 7;

	public static int permissionMap(String permissionName) {
		for (int i = 0; i < PERMISSIONS.length; i++) {
			if (permissionName.equals("android.permission." + PERMISSIONS[i])) {
				return FIRST_CODE + i;
			}
		}
		return -1;
	}

	public static void getPermissions(Context context, int requestCode, String[] permissions, int[] grantResults) {
		boolean granted = grantResults != null && grantResults.length > 0;
		for (int i = 0; granted && i < grantResults.length; i++) {
			granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
		}
		if (granted) {
			Log.d(TAG, "request " + requestCode + " granted");
			return;
		}
		Log.d(TAG, "request " + requestCode + " denied");
		String name = "permission." + PERMISSIONS[requestCode - FIRST_CODE] + ".denied";
		PermissionHelper.permissionDenied(context, context.getString(X3DResUtil.getStringId(context, "permission.denied.title")),
				context.getString(X3DResUtil.getStringId(context, name)), true);
	}
}
