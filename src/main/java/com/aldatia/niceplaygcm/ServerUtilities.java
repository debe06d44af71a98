/*
 * Posts a registration id to the server address plus a path, one request per call, as a single
 * URL-encoded regId form field. Any IOException is caught and logged, so callers get no result
 * back and see no failure.
 */
package com.aldatia.niceplaygcm;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the registration id to the app server. Both calls block on the network, so they run in
 * AldaTiaGCMRegister's background tasks.
 */
public final class ServerUtilities {
	private static final String TAG = "GCM";

	static void register(Context context, String regId) {
		post("/register", regId);
	}

	static void unregister(Context context, String regId) {
		post("/unregister", regId);
	}

	private static void post(String path, String regId) {
		HttpURLConnection conn = null;
		try {
			// Form encoding makes characters such as '+', '&' or '=' in the id arrive unchanged.
			byte[] body = ("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(CommonUtilities.serverUrl() + path).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// Fixed-length mode sends Content-Length up front, so exactly body.length bytes must
			// be written before the response is read.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Reading the status completes the exchange. The matching stream is closed unread, and
			// getErrorStream may return null.
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				in.close();
			}
			Log.i(TAG, "Server " + path + " answered " + status);
		} catch (IOException e) {
			Log.e(TAG, "Server " + path + " failed: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
