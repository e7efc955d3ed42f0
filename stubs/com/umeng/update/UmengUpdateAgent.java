/*
 * Stand-in for the update server's client, which no registry here serves. It asks no server and
 * offers no update; it only lets MainActivity run.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setDeltaUpdate(boolean delta) {
	}

	public static void update(Context context) {
	}
}
