package com.rennenia.auguri.operations;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen helpers shared by the activities.
 */
public class Lib {

	/**
	 * Returns the display's size in pixels as {width, height}. The width and height passed in
	 * are the caller's current values, which the display's own replace.
	 */
	public int[] getDisplaySize(Activity activity, int width, int height) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return new int[] { displaymetrics.widthPixels, displaymetrics.heightPixels };
	}
}
