/*
 * Sends the device's push registration to the feed server and records whether the server took it.
 * register posts name, number and registration id as a UTF-8 form body and counts only HTTP 200 as
 * success. It stores that result through GCMRegistrar and returns it; an exception is logged and
 * gives false without touching the stored flag.
 */
package com.telnerix.crickit;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

//Hands the push registration id to the feed server
public final class ServerUtilities {
	/**
	 * Built once when the class loads, so a later change to BaseActivity.feeds is not seen here.
	 */
	static final String SERVER_URL = BaseActivity.feeds + "gcm_register.php";

	public static boolean register(Context context, String name, String msisdn, String regId) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(SERVER_URL).openConnection();
			conn.setConnectTimeout(WebServices.TIMEOUT_CONNECTION);
			conn.setReadTimeout(WebServices.TIMEOUT_SOCKET);
			conn.setDoOutput(true);
			OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
			try {
				out.write("name=" + BaseActivity.encode(name) + "&msisdn=" + BaseActivity.encode(msisdn) + "&regId="
						+ BaseActivity.encode(regId));
			} finally {
				out.close();
			}
			boolean done = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			GCMRegistrar.setRegisteredOnServer(context, done);
			return done;
		} catch (Exception e) {
			BaseActivity.printLog("ServerUtilities", "register " + e);
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
