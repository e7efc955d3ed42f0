package com.privolin.utils;

import android.util.Log;

/**
 * The app's one log tag; every class logs through here.
 */
public class BdLog {
	private static final String TAG = "totoro";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
