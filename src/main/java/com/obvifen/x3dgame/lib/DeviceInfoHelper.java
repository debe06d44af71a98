/*
 * Reads device identifiers and environment details through static helpers that return placeholder
 * strings instead of null: "default" when a value is missing, and "PermissionDenied" or
 * "ErrorCatched" from the phone-state readers. getIMEI and getDeviceId cache their results in
 * PermissionHelper's preferences. They check READ_PHONE_STATE through PermissionHelper without
 * prompting, so they never show a dialog themselves. The MAC, OS version, model, serial and
 * network helpers query the platform on every call and store nothing.
 */
package com.obvifen.x3dgame.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Contains device info collecting functions.
 *
 */
public class DeviceInfoHelper {
    private static final String TAG = DeviceInfoHelper.class.getName();

    private static final String OBVIFEN_SDK_ANDROID_SVN_VERSION = "1";
    
    public static final int PHONESTATECODE = 4;
    
    /**
     * The private constructor leaves only the static members in use.
     */
    private DeviceInfoHelper() {
    }

    @SuppressWarnings("static-access")
    public static void init(Context mContext) {
        //don't collect device information at first
    }

    /**
     * Description：get the mobile device's mac address（MAC address）
     */
    public static String getLocalMacAddress(Context mContext) {
        // "default" survives only when both the Wi-Fi reading and the interface scan give null or
        // an empty string.
        String Mac = "default";
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info.getMacAddress() != null && !info.getMacAddress().equals("")) {
            Mac = info.getMacAddress();
        } else {
            // Falls back to scanning network interfaces; each getMACAddress call in this branch
            // runs a full scan.
            if (DeviceInfoHelper.getMACAddress() != null && !DeviceInfoHelper.getMACAddress().equals("")) {
                Mac = DeviceInfoHelper.getMACAddress();
            }
        }
        return Mac;
    }

    public static String getMACAddress() {

        String macaddress = "default";
        try {
            // Any exception during the scan is swallowed below, and the value found so far is
            // returned.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {

                byte[] mac = intf.getHardwareAddress();

                // Interfaces that report no hardware address are skipped.
                if (mac == null) {

                    continue;
                }

                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits and a colon, and %X on a negative
                // byte adds 256, so -1 prints FF. For bytes 0A 1B 2C 3D 4E 5F the buffer ends in
                // "5F:", and dropping the last character gives "0A:1B:2C:3D:4E:5F".
                for (int idx = 0; idx < mac.length; idx++)
                    buf.append(String.format("%02X:", mac[idx]));
                if (buf.length() > 0)
                    buf.deleteCharAt(buf.length() - 1);

                macaddress = buf.toString();
                Log.e("getMACAddress", macaddress);

                // A zero-length address leaves "" here and the scan moves on; if no later
                // interface has an address, "" rather than "default" is returned.
                if (!macaddress.equals("")) {

                    return macaddress;
                }

            }
        } catch (Exception e) {
        }

        return macaddress;

    }

    public static String getSystemVersion() {
        String sVersion;
        // Null and empty release strings both map to "default".
        if (Build.VERSION.RELEASE == null || Build.VERSION.RELEASE.equals("")) {
            sVersion = "default";
        } else {
            sVersion = Build.VERSION.RELEASE;
        }
        return sVersion;
    }

    public static String getDevType() {
        String model;
        if (Build.MODEL == null || Build.MODEL.equals("")) {
            model = "default";
        } else {
            model = Build.MODEL;
        }
        return model;
    }

    public static String getSerialNumber() {
        String serialnumber = null;
        try {
            // SystemProperties is a hidden platform class, so it is reached through reflection.
            // get(key, default) returns "unknown" when ro.serialno is unset, and "default" is used
            // only when the reflective call itself fails.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // For a static method, invoke ignores the receiver, so passing the Class object is
            // harmless.
            serialnumber = (String) get.invoke(c, "ro.serialno", "unknown");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (serialnumber == null) {
            serialnumber = "default";
        }
        return serialnumber;
    }

    public static String getIMEI(Context mContext) {

        // A cached value skips everything, including the permission check; readPreferences returns
        // "" for an absent key.
        String _imei = PermissionHelper.readPreferences(mContext, "imei");
        if (_imei == null || _imei.equals("")) {
            // Passing false only checks the permission and never prompts.
            int ret = PermissionHelper.getPermissionStatus(mContext, "android.permission.READ_PHONE_STATE", false);
            if (ret == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    String IMEI = telephonyManager.getDeviceId();
                    if (IMEI != null && !IMEI.equals("")) {
                        // A real ID and "default" are both cached, so the telephony lookup happens
                        // once per install. "ErrorCatched" and "PermissionDenied" are not stored,
                        // so those outcomes are retried on the next call.
                        PermissionHelper.writePreferences(mContext, "imei", IMEI);
                        _imei = IMEI;
                    } else {
                        PermissionHelper.writePreferences(mContext, "imei", "default");
                        _imei = "default";
                    }
                } catch (Exception e) {
                    Log.e(TAG, "get imei error");
                    _imei = "ErrorCatched";
                }
            } else { _imei = "PermissionDenied"; }
        }

        return _imei;
    }

    public static String getSdkVersion(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        // The fallback is returned only when the package lookup throws; otherwise the result is
        // the app's versionName.
        String version = "1.0.0.4";
        try {
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getSvnVersion() {
        // Trimming the constant "1" returns "1".
        return DeviceInfoHelper.OBVIFEN_SDK_ANDROID_SVN_VERSION.trim();
    }

    public static String getDeviceId(Context mContext) {
        // Uses the same caching and permission rules as getIMEI, stored under "deviceid".
        String _deviceid = PermissionHelper.readPreferences(mContext, "deviceid");
        if (_deviceid == null || _deviceid.equals("")) {
            int ret = PermissionHelper.getPermissionStatus(mContext, "android.permission.READ_PHONE_STATE", false);
            if (ret == PackageManager.PERMISSION_GRANTED) {
                try {
                    final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

                    final String tmDevice, tmSerial, androidId;
                    // Concatenating with "" turns a null result into the string "null", so the
                    // hashCode calls below never see null.
                    tmDevice = "" + tm.getDeviceId();
                    tmSerial = "" + tm.getSimSerialNumber();

                    androidId = "" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

                    // High bits come from the Android id hash; low bits combine the device id hash
                    // shifted left 32 with the unsigned SIM serial hash. For example, if all three are
                    // null, each hash is "null".hashCode() = 0x33C587, giving
                    // 00000000-0033-c587-0033-c5870033c587.
                    UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32 | (tmSerial.hashCode() & 0xffffffffL)));
                    if (deviceUuid.toString() != null && !deviceUuid.toString().equals("")) {
                        PermissionHelper.writePreferences(mContext, "deviceid", deviceUuid.toString());
                        _deviceid = deviceUuid.toString();
                    } else {
                        PermissionHelper.writePreferences(mContext, "deviceid", "default");
                        _deviceid = "default";
                    }

                } catch (Exception e) {
                    Log.e(TAG, "get imei error");
                    _deviceid = "ErrorCatched";
                }
            } else { _deviceid = "PermissionDenied"; }
        }
        return _deviceid;
    }

    public static String getNetworkType(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        String network = "default";
        NetworkInfo info = cm.getActiveNetworkInfo();
        
        // No active network gives "default", and types other than Wi-Fi and mobile also keep the
        // initial "default".
        if(info == null){
            network = "default";
        }
        else if (info.getType() == ConnectivityManager.TYPE_WIFI ) {
            network = "wifi";
        }
        else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
        	//TYPE_MOBILE = 0;
            int subType = info.getSubtype();
            // Each subtype group maps to a lowercase label; for example, HSPA gives "3g" and LTE
            // gives "4g".
            if (subType == TelephonyManager.NETWORK_TYPE_EDGE
                    || subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_CDMA
                    || subType == TelephonyManager.NETWORK_TYPE_1xRTT
                    || subType == TelephonyManager.NETWORK_TYPE_IDEN //api<8 : replace by 11
                    ) {
            	network = "2g";
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                    || subType == TelephonyManager.NETWORK_TYPE_HSPA
            		|| subType == TelephonyManager.NETWORK_TYPE_HSUPA
            		|| subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_B //api<9 : replace by 14
                    || subType == TelephonyManager.NETWORK_TYPE_EHRPD  //api<11 : replace by 12
                    || subType == TelephonyManager.NETWORK_TYPE_HSPAP  //api<13 : replace by 15
                    ) {
            	network = "3g";
            } else if (subType == TelephonyManager.NETWORK_TYPE_LTE   // api<11 : replace by 13
            		) {
            	network = "4g";
            } else {
            	// Unlisted subtypes fall back to the subtype name from NetworkInfo. Three of those
            	// names map to uppercase "3G", so callers can see both "3g" and "3G".
            	String _strSubTypeName = info.getSubtypeName();
                if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                		|| _strSubTypeName.equalsIgnoreCase("WCDMA")
                        || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                	network = "3G";
                } else network = _strSubTypeName;
                
                // An empty subtype name ends as "default".
                if (network.equals("") || network == null)
                	network = "default";
                
            }
        } 
        return network;
    }
}
