/*
 * Stand-in for the analytics service's client, which no registry here serves. It records and sends
 * nothing; it only lets MainActivity run.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
