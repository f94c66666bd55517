/*
 * Stand-in for Umeng's update SDK (com.umeng.update), which no package registry serves.
 * It asks no server: it reads the device's network state and, with a network that the settings
 * allow, answers "no update", since the stand-in holds no newer build.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UmengUpdateAgent {
	private static boolean updateOnlyWifi = true;
	private static UmengUpdateListener updateListener;

	/** The stand-in downloads nothing, so the download listener is not kept. */
	public static void setDownloadListener(Object listener) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	/** The stand-in never pops a dialog by itself: results always go to the listener. */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		int status;
		if (info == null || !info.isConnected()) {
			status = 3;
		} else if (updateOnlyWifi && info.getType() != ConnectivityManager.TYPE_WIFI) {
			status = 2;
		} else {
			status = 1;
		}
		if (updateListener != null) {
			updateListener.onUpdateReturned(status, null);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setMessage("发现新版本").setPositiveButton("确定", null).show();
	}
}
