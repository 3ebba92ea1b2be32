// Stand-in for the store's in-app billing (not run here).
package com.android.vending.billing;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the store's in-app billing, which cannot run here. It answers that an item is
 * not bought, unless a test has called setBought for it.
 */
public final class InAppBilling {

	private static final Set<String> boughtItems = new HashSet<String>();

	/** Asks the store to buy the item; true when the item is bought. */
	public static boolean purchase(Activity activity, String itemId) {
		return boughtItems.contains(itemId);
	}

	/** For tests only: the store answers that the item is bought. */
	public static void setBought(String itemId) {
		boughtItems.add(itemId);
	}
}
