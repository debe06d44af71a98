/*
 * On creation it sets up permission handling and then starts push registration. It hands each
 * permission result to PermissionCallback and releases registration when destroyed.
 */
package com.obvifen.x3dgame;

import android.app.Activity;
import android.os.Bundle;

import com.aldatia.niceplaygcm.AldaTiaGCMRegister;
import com.obvifen.x3dgame.lib.PermissionCallback;
import com.obvifen.x3dgame.lib.PermissionHelper;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before register; PermissionTest expects the phone-state prompt on every start.
		PermissionHelper.init(this);
		AldaTiaGCMRegister.register(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionCallback.getPermissions(this, requestCode, permissions, grantResults);
	}

	@Override
	protected void onDestroy() {
		AldaTiaGCMRegister.releaseRegisterGCM();
		super.onDestroy();
	}
}
