package com.obvifen.x3dgame;

import android.os.AsyncTask;
import android.os.Looper;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;

/**
 * Starts the app in its host, Robolectric, with the app server stand-in on this machine, and
 * prints the app's log: `mvn -B test -Dtest=AppStart` (the test run leaves it out by its name).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		AppServer server = new AppServer(0);
		System.setProperty("gcm.server.url", server.url());
		// Robolectric has created QdCommonSDKApplication; the launcher activity comes next.
		ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
		final CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		done.await();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		activity.pause().stop().destroy();
		server.stop();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
	}
}
