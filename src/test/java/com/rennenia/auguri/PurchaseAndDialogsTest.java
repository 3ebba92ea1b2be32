/*
 * Robolectric tests of the remove-ads purchase on the main screen and of the dialog activities.
 * Each dialog is started by open, driven by clicks or back presses, and checked through its stored
 * preferences, the store intent it starts and the result code it ends with. Once
 * InAppBilling.setBought has marked the ad-block item, a shop click must hide the shop button and
 * the advert and store the choice, which must then hold through a rotation and a new launch.
 */
package com.rennenia.auguri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.rennenia.applib.activity.BaseActivity;
import com.rennenia.applib.logic.Settings;
import com.rennenia.auguri.gui.dialog.AboutUsActivity;
import com.rennenia.auguri.gui.dialog.HelpActivity;
import com.rennenia.auguri.gui.dialog.OtherAppsActivity;
import com.rennenia.auguri.gui.dialog.RateAppActivity;
import com.rennenia.auguri.gui.dialog.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAndDialogsTest extends AppTestSupport {

    @Test
    public void shopButtonRemovesTheAdsOnlyWhenBought() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View shop = main.findViewById(R.id.shop_button);
        // Before the item is marked bought, a shop click changes nothing: the button and advert
        // stay and Settings still reports no ad block.
        shop.performClick();
        assertEquals("unpaid", View.VISIBLE, shop.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_advert).getVisibility());
        assertFalse(Settings.isAdBlocked(main));

        InAppBilling.setBought(BaseActivity.ADBLOCK_ITEM);
        shop.performClick();
        assertEquals(View.GONE, shop.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_advert).getVisibility());
        assertTrue(Settings.isAdBlocked(main));
        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A fresh launch has new views, so the hidden shop button and advert there must come from
        // the stored ad-block flag rather than from the old screen.
        controller.configurationChange(landscape);
        assertEquals("rotated", View.GONE, main.findViewById(R.id.shop_button).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_advert).getVisibility());
        MainActivity next = launch();
        assertEquals("next start", View.GONE, next.findViewById(R.id.shop_button).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.layout_advert).getVisibility());
    }

    @Test
    public void rateDialogStoresTheChoice() {
        RateAppActivity rate = open(RateAppActivity.class);
        SharedPreferences prefs = rate.getSharedPreferences(RateAppActivity.PREF_FILE_NAME, Activity.MODE_PRIVATE);
        // Back does nothing here; the dialog closes only through its buttons.
        rate.onBackPressed();
        assertFalse("back is ignored", rate.isFinishing());
        // Stored state values seen in this test: 2 after later, 3 after rate, and 1 after no, with
        // noClicked also set; each path ends the dialog with result 2.
        rate.findViewById(R.id.rate_dialog_later).performClick();
        assertEquals(2, prefs.getInt("state", -1));
        assertEnded(rate, 2);

        rate = open(RateAppActivity.class);
        rate.findViewById(R.id.rate_dialog_rate).performClick();
        assertEquals(3, prefs.getInt("state", -1));
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals("market://details?id=com.rennenia.auguri", store.getDataString());
        // The dialog ends once the store activity's result comes back, here a cancel.
        shadowOf(rate).receiveResult(store, Activity.RESULT_CANCELED, null);
        assertEnded(rate, 2);

        rate = open(RateAppActivity.class);
        rate.findViewById(R.id.rate_dialog_later).performClick();
        // The state lives in a preference file, so it carries across dialog starts, and later does
        // not lower a stored 3 back to 2.
        assertEquals("later keeps a rating", 3, prefs.getInt("state", -1));

        rate = open(RateAppActivity.class);
        rate.findViewById(R.id.rate_dialog_no).performClick();
        assertEquals(1, prefs.getInt("state", -1));
        assertTrue(prefs.getBoolean("noClicked", false));
        assertEnded(rate, 2);
    }

    @Test
    public void otherAppsDialogOpensTheStoreOrEnds() {
        OtherAppsActivity apps = open(OtherAppsActivity.class);
        // buttons[i] must open pages[i], so both arrays keep the same order.
        int[] buttons = { R.id.apps_dialog_yes_button, R.id.apps_dialog_jokes_icon, R.id.apps_dialog_httat_icon };
        String[] pages = { "market://search?q=pub:Sample+Publisher",
                "market://details?id=com.rennenia.barzellette", "market://details?id=com.rennenia.howtotieatie" };
        Intent store = null;
        for (int i = 0; i < buttons.length; i++) {
            apps.findViewById(buttons[i]).performClick();
            store = shadowOf(apps).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(pages[i], store.getDataString());
        }
        // Starting the store does not end the dialog; only the returned result does, and it ends
        // with result 2.
        assertFalse(apps.isFinishing());
        shadowOf(apps).receiveResult(store, Activity.RESULT_CANCELED, null);
        assertEnded(apps, 2);

        apps = open(OtherAppsActivity.class);
        apps.onBackPressed();
        // Back ends this dialog with result 5, unlike the buttons, which end it with 2.
        assertEnded(apps, 5);

        apps = open(OtherAppsActivity.class);
        apps.findViewById(R.id.apps_dialog_no_button).performClick();
        assertEnded(apps, 2);
    }

    @Test
    public void helpShopAndAboutOpenAndClose() {
        HelpActivity help = open(HelpActivity.class);
        help.findViewById(R.id.help_close_button).performClick();
        assertTrue(help.isFinishing());

        ShopActivity shop = open(ShopActivity.class);
        assertNotNull(((TextView) shop.findViewById(R.id.buy_dialog_title)).getTypeface());
        shop.onBackPressed();
        assertFalse("back is ignored", shop.isFinishing());
        shop.findViewById(R.id.buy_dialog_close).performClick();
        assertTrue(shop.isFinishing());

        // About only has to start without finishing itself.
        assertFalse(open(AboutUsActivity.class).isFinishing());
    }

    /**
     * Runs a new instance of the activity up to visible and returns it, so each call starts from a
     * fresh screen.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Checks both that the activity asked to finish and the result code it set with setResult.
     */
    private static void assertEnded(Activity activity, int result) {
        assertTrue(activity.isFinishing());
        assertEquals(result, shadowOf(activity).getResultCode());
    }
}
