// Stand-in for the analytics agent, which no registry serves: it writes each event to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String event) {
		Log.i(TAG, "event " + event);
	}

	public static void onEvent(Context context, String event, int value) {
		Log.i(TAG, "event " + event + " " + value);
	}

	public static void onEventBegin(Context context, String event) {
		Log.i(TAG, "begin " + event);
	}

	public static void onEventEnd(Context context, String event) {
		Log.i(TAG, "end " + event);
	}

	/**
	 * Only logs here; the Umeng agent also ends its session timing, which this stub does not
	 * track.
	 */
	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}
}
