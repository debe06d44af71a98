/*
 * Robolectric tests of the permission flow around MainActivity: the startup prompt for phone
 * state, the denied-result dialog that leads to the app's settings, PermissionHelper's public
 * check methods, and DeviceInfoHelper's reads before and after the phone permission is granted.
 * Dialogs come from ShadowDialog, and their views are found by resource name, as X3DResUtil does.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvifen.x3dgame.lib.DeviceInfoHelper;
import com.obvifen.x3dgame.lib.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
	private static final String PHONE = "android.permission.READ_PHONE_STATE";
	private final Context app = RuntimeEnvironment.getApplication();

	private static String text(Dialog dialog, String name) {
		return ((TextView) view(dialog, name)).getText().toString();
	}

	private static View view(Dialog dialog, String name) {
		Context c = dialog.getContext();
		// Views are looked up by name in the dialog's own package.
		return dialog.findViewById(c.getResources().getIdentifier(name, "id", c.getPackageName()));
	}

	private static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog that is still showing counts, so one dismissed in an earlier step reads as
		// none.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private MainActivity start() {
		// Clearing ShadowDialog first keeps the previous start's dialog from being taken for this
		// one.
		ShadowDialog.reset();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startupPromptAsksForPhoneStateOnTheFirstFourStartsThenOnlyWhileSwitchedOn() {
		// Each of the first four starts must show the phone-state prompt; confirming it asks the
		// system with code 12, which is 7 plus READ_PHONE_STATE's place 5 in PermissionCallback's
		// list.
		for (int i = 0; i < 4; i++) {
			MainActivity activity = start();
			Dialog dialog = shownDialog();
			assertEquals("Phone state", text(dialog, "x3d_textbox_title"));
			assertEquals(app.getString(app.getResources().getIdentifier("permission.READ_PHONE_STATE.desc", "string",
					app.getPackageName())), text(dialog, "x3d_textbox_content"));
			view(dialog, "x3d_confirm_btn").performClick();
			assertFalse(dialog.isShowing());
			ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			assertEquals(12, request.requestCode);
			assertEquals(PHONE, request.requestedPermissions[0]);
		}
		// After four starts count_items reads "0", yet the fifth start still prompts while
		// all_items is on.
		assertEquals("0", PermissionHelper.readPreferences(app, "count_items"));
		start();
		assertTrue(shownDialog() != null);
		PermissionHelper.setPreferenceStatus(app, "all_items", false);
		// With all_items switched off, the next start shows no prompt.
		start();
		assertNull(shownDialog());
	}

	@Test
	public void deniedAnswerOffersTheSettingsAndTheTickSwitchesThePromptOff() {
		MainActivity activity = start();
		// A denied result for code 12 maps back to READ_PHONE_STATE's texts and opens ChoiceDialog
		// with its tick row visible.
		activity.onRequestPermissionsResult(12, new String[] {PHONE}, new int[] {PackageManager.PERMISSION_DENIED});
		Dialog dialog = shownDialog();
		assertEquals("Permission denied", text(dialog, "x3d_single_textbox_title"));
		assertTrue(text(dialog, "x3d_single_textbox").startsWith("Without the phone state"));
		assertEquals(View.VISIBLE, view(dialog, "x3d_sign_layout").getVisibility());
		((CheckBox) view(dialog, "x3d_choice_sign")).setChecked(true);
		// Agreeing with the tick must open this app's details settings and, on dismiss, switch
		// all_items off.
		view(dialog, "x3d_agree_btn").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.obvifen.x3dgame", settings.getData().toString());
		assertFalse(PermissionHelper.getPreferenceStatus(app, "all_items"));
	}

	@Test
	public void cancelWithoutTickOnlyClosesAndGrantedGoesOnQuietly() {
		MainActivity activity = start();
		activity.onRequestPermissionsResult(12, new String[] {PHONE}, new int[] {PackageManager.PERMISSION_DENIED});
		Dialog dialog = shownDialog();
		// Cancel without the tick only closes: no activity starts and all_items stays on.
		view(dialog, "x3d_cancel_btn").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(PermissionHelper.getPreferenceStatus(app, "all_items"));

		ShadowDialog.reset();
		// A granted result is only logged, so no dialog appears.
		activity.onRequestPermissionsResult(12, new String[] {PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertNull(shownDialog());
	}

	@Test
	public void publicChecksAskOrHandOnAGrantedResult() {
		Activity activity = start();
		ShadowDialog.reset();
		String camera = "android.permission.CAMERA";
		// Never asked, so the system gives no rationale yet: getPermissionStatus(true) asks with the camera texts.
		assertEquals(PackageManager.PERMISSION_DENIED, PermissionHelper.getPermissionStatus(activity, camera, true));
		Dialog dialog = shownDialog();
		assertEquals("Camera", text(dialog, "x3d_textbox_title"));
		view(dialog, "x3d_confirm_btn").performClick();
		// Confirming asks for the camera with code 7, its place 0 in PermissionCallback's list.
		assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);

		// Asked before and still no rationale: the system said no, so nothing is asked.
		ShadowDialog.reset();
		assertEquals(PackageManager.PERMISSION_DENIED, PermissionHelper.getPermissionStatus(activity, camera, true));
		assertNull(shownDialog());
		// With the rationale flag set, false returns without asking, and true shows the
		// explanation dialog again.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(camera, true);
		assertEquals(PackageManager.PERMISSION_DENIED, PermissionHelper.getPermissionStatus(activity, camera, false));
		assertNull(shownDialog());
		assertEquals(PackageManager.PERMISSION_DENIED, PermissionHelper.getPermissionStatus(activity, camera, true));
		assertTrue(shownDialog() != null);
		activity = start(); // one request at a time: the camera request above is still open
		ShadowDialog.reset();
		// Mute, never asked and no rationale: the system is asked, with no dialog.
		PermissionHelper.checkPermissionsMute(activity, "android.permission.RECORD_AUDIO", 10);
		assertNull(shownDialog());
		// Code 10 is passed as given; it also equals RECORD_AUDIO's mapped code, 7 plus 3.
		assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestCode);

		// Granted: nothing is asked, and the granted result goes on quietly.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
		ShadowActivity.PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
		PermissionHelper.checkPermissions(activity, camera, "t", "c", 7, "permission.CAMERA");
		PermissionHelper.checkPermissionsMute(activity, camera, 7);
		assertNull(shownDialog());
		// The same request object shows that neither granted call asked the system again.
		assertSame(before, shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void deviceInfoReadsThePhoneOnlyOnceGranted() {
		// Before the phone permission both reads return the text "PermissionDenied".
		assertEquals("PermissionDenied", DeviceInfoHelper.getIMEI(app));
		assertEquals("PermissionDenied", DeviceInfoHelper.getDeviceId(app));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals("356938035643809", DeviceInfoHelper.getIMEI(app));
		String id = DeviceInfoHelper.getDeviceId(app);
		// The device id must be 36 characters of lowercase hex and dashes, and both it and the
		// IMEI are stored in preferences under deviceid and imei.
		assertTrue(id.matches("[0-9a-f-]{36}"));
		assertEquals(id, PermissionHelper.readPreferences(app, "deviceid"));
		assertEquals("356938035643809", PermissionHelper.readPreferences(app, "imei"));

		assertEquals("1.0", DeviceInfoHelper.getSdkVersion(app));
		assertEquals("1", DeviceInfoHelper.getSvnVersion());
		// These readers need no permission, and their values depend on the host, so only non-empty
		// results are checked.
		assertTrue(DeviceInfoHelper.getLocalMacAddress(app).length() > 0);
		assertTrue(DeviceInfoHelper.getSystemVersion().length() > 0);
		assertTrue(DeviceInfoHelper.getDevType().length() > 0);
		assertTrue(DeviceInfoHelper.getSerialNumber().length() > 0);
		assertTrue(DeviceInfoHelper.getNetworkType(app).length() > 0);
	}
}
