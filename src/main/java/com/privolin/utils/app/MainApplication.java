package com.privolin.utils.app;

import android.app.Application;

/**
 * The Application named in the manifest. Keeps its instance for code that has no Context, such as
 * utils/Strings.
 */
public class MainApplication extends Application {
	private static MainApplication sInstance;

	public static MainApplication getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}
}
