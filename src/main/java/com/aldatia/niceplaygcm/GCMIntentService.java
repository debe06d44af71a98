/*
 * Turns each push intent's "message" and "title" extras into a notification, and keeps a persisted
 * history so repeated messages appear as inbox lines. generateNotificationNew increments a stored
 * counter and calls generateJsonMessage, which reads the stored JSON {"arraytype":[{"msg":...}]},
 * returns the earlier messages newest first, and writes the history back with the new message
 * appended. ClearNotificationInfo resets the history and counter, so the next message starts with
 * a count of 1 and no inbox lines.
 */
package com.aldatia.niceplaygcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the intents that AldaTiaBroadcastReceiver hands over under a wake lock. Every message
 * is posted under notification id 1, so each new one replaces the one already shown.
 */
public class GCMIntentService extends IntentService {
	private static final String TAG = "GCMIntentService";
	/**
	 * A static copy of the persisted count, overwritten on every generateNotificationNew call.
	 */
	public static int numMessages = 0;
	/**
	 * Holds the most recent JSON history string that was read or written; the log at the start of
	 * generateJsonMessage prints it before it is refreshed from storage.
	 */
	public static String message="";
	public GCMIntentService() {
		// The name passed to IntentService names its worker thread.
		super("YOUR_GCM_SENDER_ID");
		Log.i("GCM", "onHandleIntent start");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i("GCM", "onHandleIntent start");
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		gcm.getMessageType(intent);
		if (extras != null) {
			String message = extras.getString("message");
			String title = extras.getString("title");
			generateNotificationNew(this, 1, message, title);
		}
		// This sits outside the extras check, so the wake lock taken by startWakefulService is
		// released even when the intent has no extras.
		AldaTiaBroadcastReceiver.completeWakefulIntent(intent);
		Log.i("GCM", "onHandleIntent end");
	}

	/**
	 * Builds a notification in the older style with the application's own icon and posts it under
	 * id 0, apart from the id 1 used for push messages.
	 */
	private static void generateNotification(Context context, String msg,String title) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = 0x00000000;
		long when = System.currentTimeMillis();

		Intent notificationIntent = null;
		PackageManager pm = context.getPackageManager();
		String pkgName = context.getPackageName();

		try {
			ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
			icon = ai.icon;
			notificationIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
		} catch (PackageManager.NameNotFoundException e) {
			notificationIntent = new Intent(context, pm.getLaunchIntentForPackage(pkgName).getComponent().getClass());
		}

		Notification notification = new Notification(icon, msg, when);
		notification.tickerText = msg;

		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		notification.setLatestEventInfo(context, title, msg, contentIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notificationManager.notify(0, notification);
	}
	/**
	 * Storing an empty string makes the next JSON parse fail, which sends generateJsonMessage into
	 * its fresh-history branch.
	 */
	public static void ClearNotificationInfo(Context context){
		Saveaccountandpassword.saveNotifiMessage(context, "");
		Saveaccountandpassword.saveNotifiCount(context, 0);
	}
	/**
	 * Posting again under the same notificationId replaces the notification shown there.
	 */
	public static void generateNotificationNew(Context context, int notificationId, String msg,String title) {		
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Icons are found by resource name in the host app's package; getIdentifier returns 0 when
		// no such drawable exists.
		int smallicon = context.getResources().getIdentifier("small_notification_icon", "drawable", context.getPackageName());
		int largeicon = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName());
		Bitmap largeiconbm =BitmapFactory.decodeResource(context.getResources(), largeicon);		
		NotificationCompat.Style npstyle;		
		List<String> list = generateJsonMessage(context,msg);
		// The count is read, incremented and saved before the notification is built. For example,
		// the second message after a clear makes the count 2, which shows the title "2 new notes"
		// and the summary "+2 more".
		numMessages = Saveaccountandpassword.getNotifiCount(context);
		numMessages++;
		Saveaccountandpassword.saveNotifiCount(context, numMessages);
		// An empty list means there is no earlier history, either because this is the first
		// message or because the stored history could not be read; a single message then uses
		// BigTextStyle.
		if(list.size()!=0){
			npstyle = new NotificationCompat.InboxStyle();
			((NotificationCompat.InboxStyle)npstyle).addLine(msg);
			for(int cn=0;cn<list.size();cn++){
				((NotificationCompat.InboxStyle)npstyle).addLine(list.get(cn));
			}
			((NotificationCompat.InboxStyle)npstyle).setBigContentTitle(numMessages + " new notes")
			.setSummaryText("+" + numMessages + " more");
		}else{
			npstyle = new NotificationCompat.BigTextStyle();
			((NotificationCompat.BigTextStyle)npstyle).bigText(msg);
		}
		
		long when = System.currentTimeMillis();	
		String pkgName = context.getPackageName();
		Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
		// With these flags, a tap brings an existing launcher activity to the front instead of
		// stacking a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		Notification  myNotification = new NotificationCompat.Builder(context.getApplicationContext())
		.setAutoCancel(true)
		.setStyle(npstyle)
		.setContentTitle(title)
		.setContentText(msg)
		.setSmallIcon(smallicon)
		.setLargeIcon(largeiconbm)
		.setNumber(numMessages)
		.setDefaults(Notification.DEFAULT_SOUND)
		.setTicker("11")
		.setContentIntent(contentIntent)
		.build();	
		// Fields set after build add DEFAULT_VIBRATE, which setDefaults did not include, and
		// replace the builder's ticker with msg.
		myNotification.when = when;
		myNotification.tickerText = msg;
		myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		myNotification.defaults |= Notification.DEFAULT_SOUND;
		myNotification.defaults |= Notification.DEFAULT_VIBRATE;
		notificationManager.notify(notificationId, myNotification);
	}
	/**
	 * Returns the earlier messages only; the new msg is stored but not returned, because the
	 * caller adds it as the first inbox line itself.
	 */
	private static List<String> generateJsonMessage(Context context,String msg){
		List<String> list = new ArrayList<String>();
		Log.i(TAG,"last message is "+message);
		JSONArray listary;
		JSONObject jobj;
		message =  Saveaccountandpassword.getNotifiMessage(context);
		try {			
			// A parse failure, a missing "arraytype" key or an entry without "msg" sends control
			// to the outer catch.
			jobj  = new JSONObject(message);
			listary = jobj.getJSONArray("arraytype");
			Log.i(TAG,"listary length is "+listary.length());
			if(listary.length()!=0){
				// Going from the last entry to the first puts the newest earlier message first.
				// For example, a stored [A,B] with new message C returns [B,A] and stores [A,B,C].
				for(int cn=listary.length()-1;cn>=0;cn--){
					JSONObject b = listary.getJSONObject(cn);
					list.add(b.getString("msg"));
				}
				JSONObject newmessage = new JSONObject();
				newmessage.put("msg",msg);
				listary.put(newmessage);
				jobj.put("arraytype", listary);
				message = jobj.toString();
				Saveaccountandpassword.saveNotifiMessage(context, message);
				Log.e(TAG,"listary.length()!=0 +"+message);		
			}else{
				// An existing but empty array is replaced by a history holding only msg, and the
				// returned list stays empty.
				jobj = new JSONObject();
				listary = new JSONArray();
				JSONObject newmessage = new JSONObject();
				try {
					newmessage.put("msg",msg);
					listary.put(newmessage);
					jobj.put("arraytype", listary);
				} catch (JSONException e) {
					message = "";
				}
				message = jobj.toString();		
				Log.e(TAG,"listary.length()==0 +"+message);
				Saveaccountandpassword.saveNotifiMessage(context, message);
			}
			
		} catch (JSONException e) {
			// Any list entries added before the failure are still returned, while the stored
			// history is replaced by one holding only msg.
			Log.e(TAG,"JSONException +"+e.toString());
			jobj = new JSONObject();
			listary = new JSONArray();
			JSONObject newmessage = new JSONObject();
			try {
				newmessage.put("msg",msg);
				listary.put(newmessage);
				jobj.put("arraytype", listary);
			} catch (JSONException e1) {
				message = "";
			}
			message = jobj.toString();
			Log.e(TAG,"msg +"+message);
			Saveaccountandpassword.saveNotifiMessage(context, message);
		}
		return list;		
	}
}
