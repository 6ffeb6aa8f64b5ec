/*
 * Holds one shared instance whose dual-SIM flag is worked out again on every getInstance call, so
 * the latest context decides it.
 */
package com.telnerix.crickit;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

//Whether the device holds two SIM slots
public final class TelephonyInfo {
	private static TelephonyInfo telephonyInfo;
	private boolean dualSIM;

	public static TelephonyInfo getInstance(Context context) {
		if (telephonyInfo == null)
			telephonyInfo = new TelephonyInfo();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Below API 23 the && stops before getPhoneCount, and the flag is false.
		telephonyInfo.dualSIM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && tm.getPhoneCount() > 1;
		return telephonyInfo;
	}

	public boolean isDualSIM() {
		return dualSIM;
	}
}
