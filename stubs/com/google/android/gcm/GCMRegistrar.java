package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for GCM's GCMRegistrar (a push service, not rebuilt): registration gives an id at once,
 * and the id and whether the app's server has it are kept in the app's preferences.
 */
public final class GCMRegistrar {
	static final String PREFS = "com.google.android.gcm";

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void checkDevice(Context context) {
		// every device the stand-in runs on can take pushes
	}

	public static void checkManifest(Context context) {
		// the stand-in delivers nothing, so it needs no receiver in the manifest
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		prefs(context).edit().putString("regId", context.getPackageName() + ":" + senderIds[0] + ":"
				+ Long.toHexString(System.nanoTime())).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}
}
