/*
 * Holds at most one wake lock in a shared static field, which acquire replaces and release frees
 * and clears.
 */
package com.telnerix.crickit;

import android.content.Context;
import android.os.PowerManager;

//Keeps the device awake while a push message is handled
public abstract class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// Drops any earlier lock first, so repeated calls never stack locks.
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "CricKit:WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
		wakeLock = null;
	}
}
