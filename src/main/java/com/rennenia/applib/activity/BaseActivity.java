package com.rennenia.applib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;
import com.rennenia.applib.R;
import com.rennenia.applib.logic.Settings;

/**
 * Base of the app's screens: the remove-ads purchase and the "press back again to leave" rule.
 */
public abstract class BaseActivity extends Activity {

	/** Store id of the item that removes the ads. */
	public static final String ADBLOCK_ITEM = "adblock";

	/** How long after the first back press a second one leaves, in milliseconds. */
	private static final long BACK_PRESS_INTERVAL = 2000;

	private long backPressDeadline;

	/**
	 * The three numbers identify the app and its ad places to the shared library; nothing here
	 * reads them.
	 */
	protected void onCreate(Bundle savedInstanceState, int appId, int bannerId, int popupId) {
		super.onCreate(savedInstanceState);
	}

	/** Whether back must be pressed twice to leave this screen. */
	protected boolean showBackPressAgainMessage() {
		return false;
	}

	@Override
	public void onBackPressed() {
		long now = SystemClock.uptimeMillis();
		if (showBackPressAgainMessage() && now > backPressDeadline) {
			backPressDeadline = now + BACK_PRESS_INTERVAL;
			Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
			return;
		}
		super.onBackPressed();
	}

	/** Asks the store for the ad-block item; once it is bought, adBlockBought runs. */
	protected void buyAdblock() {
		if (InAppBilling.purchase(this, ADBLOCK_ITEM)) {
			adBlockBought();
		}
	}

	/** Stores that the ads are removed. */
	protected void adBlockBought() {
		Settings.setAdBlocked(this, true);
	}
}
