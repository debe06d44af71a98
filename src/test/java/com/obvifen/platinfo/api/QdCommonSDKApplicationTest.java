/*
 * Checks QdCommonSDKApplication's start by reading the log Robolectric captures. The shipped
 * config must reach the SDK log lines, and a missing or incomplete ini must be logged as an error
 * while the start still finishes.
 */
package com.obvifen.platinfo.api;

import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class QdCommonSDKApplicationTest {
	/**
	 * True when any captured line under exactly this tag contains the text. Earlier lines count
	 * too, which is why startWithConfig clears the log first.
	 */
	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals(tag) && item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startHandsTheShippedConfigToTheSdks() {
		// Robolectric has created and started the application as Android does.
		assertTrue(RuntimeEnvironment.getApplication() instanceof QdCommonSDKApplication);
		assertTrue(logged("MultiDex", "install done"));
		assertTrue(logged("NPPlayGameSDK", "appID=YOUR_APP_ID appKey=YOUR_APP_KEY mainActivity=com.obvifen.x3dgame.MainActivity"));
		assertTrue(logged("NPPlayGameSDK", "settingLanguage 1"));
		assertTrue(logged("AldaTiaEvent", "initAppsFlyerSDK com.obvifen.x3dgame"));
	}

	/** Starts a new application whose assets hold only the given ini, or none. */
	private static void startWithConfig(String ini) throws Exception {
		// With null the asset manager has no file, so opening the ini fails.
		final AssetManager assets = new AssetManager();
		if (ini != null) {
			File apk = File.createTempFile("config", ".apk");
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
			// The ini is zipped as assets/qdCommonSdkConfig.ini into a temporary apk, and the
			// asset manager reads that apk as an extra path.
			zip.putNextEntry(new ZipEntry("assets/qdCommonSdkConfig.ini"));
			zip.write(ini.getBytes("UTF-8"));
			zip.close();
			assets.addAssetPath(apk.getPath());
		}
		ShadowLog.clear();
		QdCommonSDKApplication app = new QdCommonSDKApplication();
		// The base context hands out these assets, so the application's onCreate reads this ini
		// and not the shipped one.
		app.attachBaseContext(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		});
		app.onCreate();
	}

	@Test
	public void badConfigLogsTheErrorAndTheAppStillStarts() throws Exception {
		startWithConfig(null);
		assertTrue(logged("NPPlayGameSDK", "Msg:Fail to init QdConfigReader"));
		assertTrue(logged("NPPlayGameSDK", "Msg:Error,appID:null,appKey:null"));

		startWithConfig("[qdCommonSdkPlatInfo]\nappID=42\n");
		// Only appID is given, so appKey is logged as null.
		assertTrue(logged("NPPlayGameSDK", "Msg:Error,appID:42,appKey:null"));

		startWithConfig("[qdCommonSdkPlatInfo]\nappID=42\nappKey=\n");
		// QdConfigReader drops empty values, so an empty appKey still reads as null.
		assertTrue(logged("NPPlayGameSDK", "Msg:Error,appID:42,appKey:null"));

		startWithConfig("[other]\nappID=42\nappKey=secret\n");
		// Keys are stored under section plus key, so keys under [other] are not found and both
		// values are null.
		assertTrue(logged("NPPlayGameSDK", "Msg:Error,appID:null,appKey:null"));
	}
}
