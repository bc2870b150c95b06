/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (the served analytics jars lack
 * the online-parameter calls). It records nothing and there is no online configuration,
 * so every online parameter answers "".
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return "";
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
