/*
 * Holds one process-wide map, created lazily on the first getInstance call; the synchronized
 * getter stops two threads from each creating an instance.
 */
package com.customTools;

import java.util.HashMap;

//The followed matches: match id -> "1"
public class Singleton {
	private static Singleton instance;
	public HashMap<String, String> map = new HashMap<String, String>();

	public static synchronized Singleton getInstance() {
		if (instance == null)
			instance = new Singleton();
		return instance;
	}
}
