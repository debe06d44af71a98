/*
 * Registers the device for GCM push and schedules local notifications through AlarmManager.
 * register and unregister store the context in a static field, which isConnectingToInternet and
 * the background tasks read later, so one of them must run before those. When online, registration
 * adds an in-process receiver, then either fetches a new token in the background and passes it to
 * ServerUtilities and local storage, or resends the stored id. The alarm methods record a count
 * and a list of PendingIntent request codes through Saveaccountandpassword, and
 * ClearNotificationInfo reads them back to cancel those alarms. releaseRegisterGCM cancels the
 * tracked task and removes the receiver.
 */
package com.aldatia.niceplaygcm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.Calendar;

public class AldaTiaGCMRegister {
	private static final String TAG = "AldaTiaGCMRegister";
	public static String LargeIcon = "";
	public static String SmallIcon = "";	
	/**
	 * Written by registerInBackground's worker thread and read by realRegister, so it can still be
	 * empty when realRegister logs it.
	 */
	private static String regid;
	/**
	 * Only the resend and unregister tasks are kept here; onPostExecute sets it back to null, and
	 * releaseRegisterGCM cancels whatever is still held.
	 */
	static AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Set only by register and unregister; isConnectingToInternet, realRegister and the anonymous
	 * tasks all read it.
	 */
	static Context context ;
	/**
	 * Set only after registerReceiver returns, so releaseRegisterGCM calls unregisterReceiver only
	 * when a registration happened.
	 */
	private static boolean receiverRegistered = false;
	/**
	 * Only UnsupportedOperationException is caught and logged; any other exception from
	 * realRegister reaches the caller.
	 */
	public static void register(Context _context){
		context = _context;
		Log.i("GCM", "register start");
		try{
			realRegister();
		} catch (UnsupportedOperationException e1) {
			Log.e("AldaTiaGCM","Can't register gcm on this device");
			Log.e("AldaTiaGCM", e1.toString());
			return;
		}
	}
	private static void realRegister(){
		Log.i("GCM", "check internet");
		// When offline, nothing is registered and nothing is queued for later; the caller has to
		// call register again.
		if (isConnectingToInternet()) {
			Log.i("GCM", "Internet connected");	
			//this is a kind of receiver
			context.getApplicationContext().registerReceiver(mHandleMessageReceiver,
					new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
			receiverRegistered = true;
			// An empty string means no token has been saved yet, or unregister has cleared it.
			regid = Saveaccountandpassword.GetRegIDString(context);
			if (regid.isEmpty()) {
				// Register with GCM
				registerInBackground();				
			} else {
				// Device is already registered on GCM Server
				mRegisterTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// The stored id is sent to ServerUtilities again on every register call
						// that finds one.
						Log.i("GCM","3 regid = "+regid);
						// Register device on server in background
						ServerUtilities.register(context, regid);
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}
				};
				mRegisterTask.execute(null, null, null);
			}
			Log.i("GCM", "RegId =" + regid);
			Log.i("tag", "version :" + CommonUtilities.version);			
			Log.i("GCM", "SENDER_ID = YOUR_GCM_SENDER_ID");
		} else {
			Log.i("GCM", "Internet not connected");
		}
	}
	// contact Google to get register ID
	private static void registerInBackground() {
		// getToken blocks on the network, so it runs in an AsyncTask. The token is sent to the
		// server before it is saved, and it is saved only when non-empty, so a failed fetch leaves
		// the stored id empty and the next register tries again.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					regid = InstanceID.getInstance(context).getToken("YOUR_GCM_SENDER_ID", "GCM");
					String msg = "Device registered, registration ID=" + regid;
					Log.i("GCM", msg);
					if(regid!=null && regid.length() != 0){
						CommonUtilities.displayMessage(context,
								"Your device registred with GCM");
						ServerUtilities.register(context, regid);
						Saveaccountandpassword.saveRegIDAndAppVersion(regid, context);
					}else{
						Log.i("GCM","GCM registerInBackground error");
					}
				} catch (IOException ex) {
					// Nothing is saved on failure, so the stored id stays empty and the next
					// register call repeats the fetch.
					String msg = "Error :" + ex.getMessage();
					Log.e("GCM", msg);
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
			}
		}.execute(null, null, null);
	}
	/**
	 * Resets the message history first, then rebuilds each recorded alarm's PendingIntent from the
	 * ScheduledService intent and its stored request code; PendingIntent matching ignores extras,
	 * so this matches the intent scheduled with title, msg and id.
	 */
	public static void ClearNotificationInfo(Context context){
		Log.i(TAG, "ClearNotificationInfo Start");
		GCMIntentService.ClearNotificationInfo(context);
		int cn = Saveaccountandpassword.getNotifiAlarmCode(context);		
		Log.i(TAG, "ClearNotification count is "+cn);
		if(cn!=0){
			Log.i(TAG, "ClearNotification count is not 0 start clean");
			int index;
			for(int k=0;k<cn;k++){
				index = Saveaccountandpassword.getNotifiAlarmindex(context, k);		
				Log.i(TAG, "ClearNotification count "+k+" index "+index);
				// A stored request code of 0 is skipped here, so an alarm scheduled with index or
				// id 0 is not cancelled by this loop.
				if(index!=0){
					AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					Intent scheduledIntent = new Intent(context,ScheduledService.class);
					PendingIntent pi = PendingIntent.getBroadcast(context, index, scheduledIntent, 0);
					Log.i(TAG, "ClearNotification cleaning message "+index);
					mgr.cancel(pi);
				}
			}
		}
		// Resetting the count to 0 makes later schedules write their indices from slot 0 again.
		Saveaccountandpassword.saveNotifiAlarmCode(context, 0);
		Log.i(TAG, "ClearNotificationInfo End");
	}
	/**
	 * Posts immediately under notification id 1, the same id used for push messages, so it
	 * replaces the one shown and adds to the same stored history and count.
	 */
	public static void AddNotification(Context context,String msg,String title){		
		Log.i(TAG, "AddNotification Message = "+msg);
		
		GCMIntentService.generateNotificationNew(context, 1, msg, title);
	}
	/**
	 * The request code is elapsedRealtime modulo 10000, a value from 0 to 9999; for example,
	 * 1234567 ms since boot gives 4567. Two calls that give the same code share one PendingIntent,
	 * and FLAG_UPDATE_CURRENT makes the later extras and trigger time replace the earlier ones.
	 */
	public static void AddScheduledService(Context context,long addedMilliSecTime,String title,String msg){		
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context,ScheduledService.class);
		i.putExtra("title",title);
		i.putExtra("msg",msg);
		int code = Saveaccountandpassword.getNotifiAlarmCode(context);
		int index =(int) (SystemClock.elapsedRealtime()%10000);
		i.putExtra("id",index);
		Log.i(TAG,"Saveing index is "+index);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, index, i, PendingIntent.FLAG_UPDATE_CURRENT);
		// The index goes into the slot numbered by the current count, and the count then grows by
		// one, so slots 0 to count-1 hold every recorded code.
		Saveaccountandpassword.saveNotifiAlarmindex(context, code,index);
		Saveaccountandpassword.saveNotifiAlarmCode(context, ++code);
		// The trigger is wall-clock time plus the offset, for example now plus 60000 for one
		// minute, and RTC_WAKEUP wakes the device when it fires.
		long nowtimemilli = System.currentTimeMillis();
		Calendar time= Calendar.getInstance();
		time.setTimeInMillis(nowtimemilli+addedMilliSecTime);
		Log.i(TAG, "AddScheduledService Add Message "+msg+" after "+(addedMilliSecTime/1000)+" sec");
		Log.i(TAG, "AddScheduledService Set Time is "+time.getTime());
		try {
			// From KitKat on, set may deliver late, so setExact is used there to keep the
			// requested time.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    
				mgr.setExact(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
			} else {
				mgr.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
			}
		} catch (Exception e) {
			Log.e(TAG,"Setting Alarm Failed ...."+e.toString());
		}
	}
	/**
	 * Works like AddScheduledService, but the caller supplies the request code, so calling it
	 * again with the same id replaces that alarm while the id is recorded in another slot. The
	 * lint suppression covers setExact, which only runs behind the SDK check.
	 */
	@SuppressLint("NewApi")
	public static void AddScheduledServiceById(Context context,long addedMilliSecTime,String title,String msg,int id){		
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context,ScheduledService.class);
		i.putExtra("title",title);
		i.putExtra("msg",msg);
		int code = Saveaccountandpassword.getNotifiAlarmCode(context);
		i.putExtra("id",id);
		Log.i(TAG,"Saveing index is "+id);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
		Saveaccountandpassword.saveNotifiAlarmindex(context, code,id);
		Saveaccountandpassword.saveNotifiAlarmCode(context, ++code);
		long nowtimemilli = System.currentTimeMillis();
		Calendar time= Calendar.getInstance();
		time.setTimeInMillis(nowtimemilli+addedMilliSecTime);
		Log.i(TAG, "AddScheduledService Add Message "+msg+" after "+(addedMilliSecTime/1000)+" sec");
		Log.i(TAG, "AddScheduledService Set Time is "+time.getTime());
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    
				mgr.setExact(AlarmManager.RTC_WAKEUP, nowtimemilli+addedMilliSecTime, pendingIntent);
			} else {
				mgr.set(AlarmManager.RTC_WAKEUP, nowtimemilli+addedMilliSecTime, pendingIntent);
			}
		} catch (Exception e) {
			Log.e(TAG,"Setting Alarm Failed ...."+e.toString());
		}
	}
	/**
	 * Each broadcast acquires a wake lock through WakeLocker and releases it right away.
	 */
	private static final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			WakeLocker.acquire(context.getApplicationContext());
			WakeLocker.release();
		}
	};	
	/**
	 * Runs only when online. Deleting the token and notifying the server run as separate
	 * AsyncTasks, and the server call happens only when a stored id exists.
	 */
	public static void unregister(final Context _context){
		context = _context;
		if (isConnectingToInternet()) {
			deleteInstanceToken();
			final String regId = Saveaccountandpassword.GetRegIDString(context);
			if (!regId.equals("")) {
				mRegisterTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						ServerUtilities.unregister(_context, regId);
						// Clearing the stored id makes the next register fetch a new token instead
						// of resending this one.
						Saveaccountandpassword.saveRegIDAndAppVersion("", context);
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}
					
				};
				mRegisterTask.execute(null, null, null);
			}
		}
	}
	/**
	 * Failures are only logged; the stored id is cleared by unregister in either case.
	 */
	private static void deleteInstanceToken() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    InstanceID.getInstance(context).deleteToken("YOUR_GCM_SENDER_ID", "GCM");
                } catch (IOException e) {
                    Log.e("GCM", "InstanceID deleteToken Error " + e.getMessage());
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
            }
        }.execute(null, null, null);
    }
	// Check& prove the Internet status
	private static boolean isConnectingToInternet() {
		// Any network reported as CONNECTED counts. This reads the static context, so register or
		// unregister must have set it.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * cancel(true) may interrupt the tracked task while it runs; the token fetch and token delete
	 * tasks are not kept anywhere and so are not cancelled here.
	 */
	public static void releaseRegisterGCM() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			// The static context is read only when the receiver was registered, which means
			// register has already set it.
			if (receiverRegistered) {
				context.getApplicationContext().unregisterReceiver(mHandleMessageReceiver);
				receiverRegistered = false;
			}
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
	}
}
