/*
 * Stand-in for the ad service's SDK, which no registry here serves. It shows no ads; it logs each
 * call (tag AppUnionSDK) so that the calls can be seen.
 */
package com.baidu.ops.appunion.sdk;

import android.content.Context;
import android.util.Log;

public class AppUnionSDK {
	private static final String TAG = "AppUnionSDK";
	private static AppUnionSDK sInstance;

	public static synchronized AppUnionSDK getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppUnionSDK();
		}
		return sInstance;
	}

	public void initSdk() {
		Log.d(TAG, "initSdk");
	}

	public void showAppList() {
		Log.d(TAG, "showAppList");
	}
}
