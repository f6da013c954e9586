// Stand-in for Umeng analytics' session calls: each logs what it would report.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onResume(Context context) {
		report("resume");
	}

	public static void onPause(Context context) {
		report("pause");
	}

	public static void onKillProcess(Context context) {
		report("kill process");
	}

	/**
	 * Only logs; Umeng records and sends the session event.
	 */
	private static void report(String event) {
		Log.i("MobclickAgent", event + " key " + AnalyticsConfig.appkey);
	}
}
