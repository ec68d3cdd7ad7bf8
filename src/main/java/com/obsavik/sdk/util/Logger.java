/*
 * Writes debug messages to Android's log under one fixed tag.
 */
package com.obsavik.sdk.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "sdk";

	public static void msg(String msg) {
		Log.d(TAG, msg);
	}
}
