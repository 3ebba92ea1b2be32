package com.rennenia.applib.logic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the app kept by the shared library in its own preference file.
 */
public class Settings {

	private static final String PREF_FILE_NAME = "AppLibSettings";
	private static final String AD_BLOCKED = "ad_blocked";

	/** True once the ad-block item was bought. */
	public static boolean isAdBlocked(Context context) {
		return preferences(context).getBoolean(AD_BLOCKED, false);
	}

	public static void setAdBlocked(Context context, boolean adBlocked) {
		preferences(context).edit().putBoolean(AD_BLOCKED, adBlocked).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
	}
}
