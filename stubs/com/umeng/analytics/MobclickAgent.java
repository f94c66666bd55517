/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics), which no package registry serves.
 * It sends nothing: it only logs the pages that the app reports.
 */
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onPageStart(String page) {
		Log.d(TAG, "page start: " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "page end: " + page);
	}
}
