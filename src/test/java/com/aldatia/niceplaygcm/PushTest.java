/*
 * Robolectric tests of the push package. The before hook points gcm.server.url at a local
 * AppServer, which records the ids posted to it. finishBackground drains the AsyncTasks. Pushes
 * are sent as ordered broadcasts and handled by GCMIntentService, notifications are read back from
 * id 1, and alarms are fired through their PendingIntents.
 */
package com.aldatia.niceplaygcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.PowerManager;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private AppServer server;

	@Before
	public void startServer() throws Exception {
		server = new AppServer(0);
		// Set before each test, so CommonUtilities.serverUrl sends this test's posts to this
		// server.
		System.setProperty("gcm.server.url", server.url());
	}

	@After
	public void stopServer() {
		// The next test gets a new server with an empty id set.
		server.stop();
	}

	/** Waits for the background tasks queued so far, then runs what they posted to the main thread. */
	private static void finishBackground() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so when this marker runs, every task
		// queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// Idling the main looper then delivers what the tasks posted, such as onPostExecute and
		// broadcasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Notification shown() {
		// Every notification is read from id 1, so each post is expected to replace the previous
		// one.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void registrationSendsTheTokenToTheServerAndUnregisterRemovesIt() throws Exception {
		AldaTiaGCMRegister.register(app);
		finishBackground();
		String regId = Saveaccountandpassword.GetRegIDString(app);
		// The first register must store a non-empty id and send it to the server exactly once.
		assertFalse(regId.isEmpty());
		assertTrue(server.ids.contains(regId) && server.ids.size() == 1);
		boolean told = false;
		// Passes if any broadcast carries that status text in its "message" extra, the extra
		// CommonUtilities.displayMessage uses.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			told |= "Your device registred with GCM".equals(sent.getStringExtra("message"));
		}
		assertTrue(told);

		// A stored id is sent again as it is.
		server.ids.clear();
		AldaTiaGCMRegister.register(app);
		finishBackground();
		assertEquals(regId, Saveaccountandpassword.GetRegIDString(app));
		assertTrue(server.ids.contains(regId));

		AldaTiaGCMRegister.releaseRegisterGCM();
		// A second release must not log the receiver error tag.
		AldaTiaGCMRegister.releaseRegisterGCM();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertNotEquals("UnRegister Receiver Error", item.tag);
		}

		AldaTiaGCMRegister.unregister(app);
		finishBackground();
		// Unregister must remove the id from the server and clear the stored one, so the next
		// register gets a different id.
		assertTrue(server.ids.isEmpty());
		assertEquals("", Saveaccountandpassword.GetRegIDString(app));
		AldaTiaGCMRegister.register(app);
		finishBackground();
		assertNotEquals(regId, Saveaccountandpassword.GetRegIDString(app));
		AldaTiaGCMRegister.releaseRegisterGCM();
	}

	@Test
	public void withoutNetworkNothingIsSent() throws Exception {
		for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			// With every network reported as disconnected, register must neither store nor post an
			// id.
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		AldaTiaGCMRegister.register(app);
		finishBackground();
		assertEquals("", Saveaccountandpassword.GetRegIDString(app));
		assertTrue(server.ids.isEmpty());
	}

	private void push(String title, String message) {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("title", title).putExtra("message", message);
		// The RECEIVE action with the app's package as category reaches the push receiver; the
		// title and message become the notification's texts.
		app.sendOrderedBroadcast(push, null);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// The receiver must start GCMIntentService; the service is built from that same intent,
		// and handleIntent runs it on this thread.
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
	}

	@Test
	public void pushMessagesArePostedAsOneNotificationWithTheInboxOfEarlierOnes() {
		push("News", "first");
		Notification first = shown();
		assertEquals("News", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("first", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// The latest wake lock must be released once the push is handled.
		assertFalse(lock.isHeld());

		push("News", "second");
		push("News", "third");
		Notification third = shown();
		CharSequence[] lines = third.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
		// The inbox lists the newest message first; number and the big title count all three
		// pushes.
		assertEquals("third", lines[0].toString());
		assertEquals("second", lines[1].toString());
		assertEquals("first", lines[2].toString());
		assertEquals(3, third.number);
		assertEquals("3 new notes", third.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
	}

	@Test
	public void addNotificationPostsAtOnce() {
		// The message comes before the title, so "Come back" is the text and "Daily gift" the
		// title.
		AldaTiaGCMRegister.AddNotification(app, "Come back", "Daily gift");
		assertEquals("Daily gift", shown().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void scheduledAlarmsPostTheirMessageWhenTheyFire() throws Exception {
		long now = System.currentTimeMillis();
		AldaTiaGCMRegister.AddScheduledServiceById(app, 30000, "Old", "old", 77); // replaced, texts included
		AldaTiaGCMRegister.AddScheduledServiceById(app, 60000, "Energy", "Energy is full", 77);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// Trigger must be near now + 60000 ms; the 5000 ms margin covers the time between reading
		// now and scheduling.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 60000) < 5000);
		assertEquals(77, shadowOf(alarm.operation).getRequestCode());

		// Sending the operation delivers the broadcast to ScheduledService, which posts the
		// alarm's title and message once the looper idles.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Energy", shown().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Energy is full", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// No request code is given here; only the wakeup type and the posted text are checked.
		AldaTiaGCMRegister.AddScheduledService(app, 1000, "Boss", "The boss is back");
		alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("The boss is back", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void clearCancelsEveryAlarmAndStartsTheHistoryAfresh() {
		AldaTiaGCMRegister.AddScheduledServiceById(app, 60000, "A", "a", 5);
		AldaTiaGCMRegister.AddScheduledServiceById(app, 60000, "B", "b", 6);
		AldaTiaGCMRegister.AddScheduledService(app, 60000, "C", "c");
		AldaTiaGCMRegister.AddNotification(app, "old", "t");
		AldaTiaGCMRegister.AddNotification(app, "older", "t");
		// Two alarms with codes and one without make three; the two notifications build a history
		// for the clear to wipe.
		assertEquals(3, alarms().getScheduledAlarms().size());

		AldaTiaGCMRegister.ClearNotificationInfo(app);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		AldaTiaGCMRegister.AddNotification(app, "fresh", "t");
		assertNull(shown().extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
		// No inbox lines and a number of 1 show that both the history and the counter started
		// over.
		assertEquals(1, shown().number);
	}
}
