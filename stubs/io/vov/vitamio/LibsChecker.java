package io.vov.vitamio;

import android.app.Activity;

/**
 * Stand-in for Vitamio's native library check. The stand-in player needs no native libraries,
 * so they are always present.
 */
public class LibsChecker {

	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
