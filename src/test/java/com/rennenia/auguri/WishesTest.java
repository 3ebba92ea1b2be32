/*
 * Robolectric tests that walk the wish screens as a user would: from the main screen into the
 * category tabs, then a category's wish list, then the part switcher that pages through wishes.
 * Each test calls launch() first, clicks a view, and builds the activity that click started with
 * next(), so every screen is made from the intent the screen before it sent. Results are checked
 * through views, started intents, the latest toast and the DATA columns that flag() reads. Rows
 * are inserted before the screens that read them are built, so expected counts such as 4, 51 or 55
 * follow from those inserts.
 */
package com.rennenia.auguri;

import static com.rennenia.auguri.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennenia.auguri.categories.TabCategoryElements;
import com.rennenia.auguri.elements.CategoryElementsActivity;
import com.rennenia.auguri.switcher.Part;
import com.rennenia.auguri.switcher.PartsSwitcherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WishesTest extends AppTestSupport {

    @Test
    public void browseACategoryAndOpenAWish() {
        MainActivity main = launch();
        // The row goes in before the play button is clicked, so the Natale list is built with it
        // and shows 4 rows, with this one last.
        sql(main, "INSERT INTO PARTS VALUES (900, 2, 900, 0, 1, 2, 'Buon Natale!')");
        main.findViewById(R.id.play_button).performClick();
        TabCategoryElements tabs = next(main, TabCategoryElements.class);
        ListView categories = tabs.findViewById(R.id.categories_list);
        // The test finds the category by its label, so it does not rely on where Natale sits in
        // the list.
        int natale = 0;
        while (!categories.getItemAtPosition(natale).equals("Natale")) {
            natale++;
        }
        categories.performItemClick(null, natale, 0);

        CategoryElementsActivity wishes = next(tabs, CategoryElementsActivity.class);
        assertEquals("Natale", text(wishes, R.id.category_name));
        ListView list = wishes.findViewById(R.id.category_elements_list);
        assertEquals(4, list.getCount());
        String first = ((Part) list.getItemAtPosition(0)).getValue();
        // A long wish shows only its first 25 characters plus "...". A 40-character wish shows 25
        // characters and then the dots. The short "Buon Natale!" on the next line is shown whole.
        assertEquals(first.substring(0, 25) + "...", rowText(list, 0));
        assertEquals("Buon Natale!", rowText(list, 3));

        list.performItemClick(null, 1, 1);
        PartsSwitcherActivity switcher = next(wishes, PartsSwitcherActivity.class);
        String second = ((Part) list.getItemAtPosition(1)).getValue();
        // Row 1 is counted from zero, so the switcher shows it as wish 2 of 4. currentPartNumber
        // is static, so it holds the text of the switcher built last.
        assertEquals("2/4", PartsSwitcherActivity.currentPartNumber.getText().toString());
        assertEquals(second, ((TextView) page(switcher, R.id.parts_pager, 1).getView()
                .findViewById(R.id.fragment_textview)).getText().toString());
    }

    @Test
    public void nameDayViewsOpenTheNameDayWishes() {
        MainActivity main = launch();
        // All four views of the name-day block must open the same category. The test expects id
        // 16, "Onomastico" and 3 wishes.
        for (int id : new int[] { R.id.name_day_container, R.id.name_day_title, R.id.name_day_value,
                R.id.name_day_button }) {
            main.findViewById(id).performClick();
            CategoryElementsActivity wishes = next(main, CategoryElementsActivity.class);
            assertEquals(16, wishes.getIntent().getIntExtra("CATEGORY_ID", 0));
            assertEquals("Onomastico", text(wishes, R.id.category_name));
            assertEquals(3, ((ListView) wishes.findViewById(R.id.category_elements_list)).getCount());
        }
    }

    @Test
    public void switcherPagesMarksReadAndShares() {
        MainActivity main = launch();
        main.findViewById(R.id.name_day_button).performClick();
        CategoryElementsActivity wishes = next(main, CategoryElementsActivity.class);
        ListView list = wishes.findViewById(R.id.category_elements_list);
        list.performItemClick(null, 0, 0);
        PartsSwitcherActivity switcher = next(wishes, PartsSwitcherActivity.class);
        Part first = (Part) list.getItemAtPosition(0);
        Part second = (Part) list.getItemAtPosition(1);
        assertEquals("1/3", PartsSwitcherActivity.currentPartNumber.getText().toString());
        // Opening the switcher on the first wish marks only that wish read. The second wish stays
        // unread until its page is shown.
        assertEquals(1, flag(main, "is_read", first));
        assertEquals(0, flag(main, "is_read", second));
        View favButton = switcher.findViewById(R.id.fav_button);
        favButton.performClick();

        ViewPager pager = switcher.findViewById(R.id.parts_pager);
        pager.setCurrentItem(1);
        idle();
        assertEquals("2/3", PartsSwitcherActivity.currentPartNumber.getText().toString());
        assertEquals(1, flag(main, "is_read", second));
        // Back from the third wish, the first page's view is made again behind the second.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(1, false);
        idle();
        // The first wish was made favourite at 156. The button must still show the add state of
        // the current second wish, not the state of the first page that was made again.
        assertEquals(R.drawable.add_to_fav_selector, shadowOf(favButton.getBackground()).getCreatedFromResId());

        switcher.findViewById(R.id.share_button).performClick();
        // Share starts a chooser. The ACTION_SEND intent is wrapped inside it as EXTRA_INTENT and
        // carries the text of the current second wish.
        Intent send = shadowOf(switcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(second.getValue(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesAreToggledAndListedFiftyToAPage() {
        MainActivity main = launch();
        main.findViewById(R.id.name_day_button).performClick();
        CategoryElementsActivity wishes = next(main, CategoryElementsActivity.class);
        main.findViewById(R.id.play_button).performClick();
        // The tabs screen is built through a controller that the test keeps, so it can later be
        // taken through stop and restart. next() would return only the activity.
        ActivityController<TabCategoryElements> tabsScreen = Robolectric.buildActivity(
                TabCategoryElements.class, shadowOf(main).getNextStartedActivity()).setup();
        TabCategoryElements tabs = tabsScreen.get();
        tabs.findViewById(R.id.tab_favourities).performClick();
        ViewPager favourites = tabs.findViewById(R.id.favourities_pager);
        assertEquals(0, favourites.getAdapter().getCount());

        ListView list = wishes.findViewById(R.id.category_elements_list);
        Part wish = (Part) list.getItemAtPosition(2);
        list.performItemClick(null, 2, 2);
        PartsSwitcherActivity switcher = next(wishes, PartsSwitcherActivity.class);
        View favButton = switcher.findViewById(R.id.fav_button);
        favButton.performClick();
        assertEquals(switcher.getString(R.string.add_to_fav_label), ShadowToast.getTextOfLatestToast());
        assertEquals(1, flag(main, "is_favourite", wish));
        assertEquals(R.drawable.rem_from_fav_selector, shadowOf(favButton.getBackground()).getCreatedFromResId());

        // The test expects the favourites pager to hold the new favourite only after the screen
        // goes through this stop, restart and resume cycle.
        tabsScreen.pause().stop().restart().start().resume();
        idle();
        assertEquals(1, favourites.getAdapter().getCount());
        ListView favouriteList = page(tabs, R.id.favourities_pager, 0).getView().findViewById(R.id.found_items_list);
        assertEquals(wish.getValue(), ((Part) favouriteList.getItemAtPosition(0)).getValue());

        favButton.performClick();
        assertEquals(switcher.getString(R.string.rem_from_fav_label), ShadowToast.getTextOfLatestToast());
        assertEquals(0, flag(main, "is_favourite", wish));
        assertEquals(R.drawable.add_to_fav_selector, shadowOf(favButton.getBackground()).getCreatedFromResId());

        // The earlier favourite was removed at 204, so these 51 rows are the only favourites. At
        // 50 to a page that makes 2 pages, with 1 row on the second.
        addWishes(main, 51, "Auguri per sempre", 1);
        tabsScreen.pause().stop().restart().start().resume();
        idle();
        assertEquals(2, favourites.getAdapter().getCount());
        favouriteList = page(tabs, R.id.favourities_pager, 1).getView().findViewById(R.id.found_items_list);
        assertEquals(1, favouriteList.getCount());
        favouriteList.performItemClick(null, 0, 0);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        // POSITION counts across pages: page 1 times 50, plus row 0, gives 50. The switcher then
        // shows it as 51/51.
        assertEquals(50, open.getIntExtra("POSITION", -1));
        assertEquals(51, open.getIntExtra("COUNT", -1));
        Robolectric.buildActivity(PartsSwitcherActivity.class, open).setup();
        idle();
        assertEquals("51/51", PartsSwitcherActivity.currentPartNumber.getText().toString());
    }

    @Test
    public void searchFindsWishesFiftyToAPageAndOpensOne() {
        MainActivity main = launch();
        addWishes(main, 55, "Auguri speciali", 0);
        main.findViewById(R.id.play_button).performClick();
        TabCategoryElements tabs = next(main, TabCategoryElements.class);
        tabs.findViewById(R.id.tab_search).performClick();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.search_tab).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.categories_list).getVisibility());
        ((EditText) tabs.findViewById(R.id.search_text)).setText("speci'ali");
        tabs.findViewById(R.id.search_button).performClick();
        idle();
        assertEquals(2, ((ViewPager) tabs.findViewById(R.id.finder_pager)).getAdapter().getCount());

        ListView results = page(tabs, R.id.finder_pager, 1).getView().findViewById(R.id.found_items_list);
        assertEquals(5, results.getCount());
        results.performItemClick(results.getAdapter().getView(2, null, results), 2, 2);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(12, open.getIntExtra("_COLLECTION", 0));
        assertEquals("speci'ali", open.getStringExtra("SEARCH_STRING"));
        // Row 2 on page 1 is position 50 + 2 = 52. The switcher shows this as 53/55.
        assertEquals(52, open.getIntExtra("POSITION", -1));
        assertEquals(55, open.getIntExtra("COUNT", -1));

        Robolectric.buildActivity(PartsSwitcherActivity.class, open).setup();
        idle();
        assertEquals("53/55", PartsSwitcherActivity.currentPartNumber.getText().toString());
        assertEquals(((Part) results.getItemAtPosition(2)).getValue(), PartsSwitcherActivity.shareText);
    }

    /** Builds the screen that the activity started last, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent the screen started last. The class check makes
        // the test fail if the click opened a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, as the system would
        // after the intent.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The page at that position of a pager held by the activity or one of its fragments. */
    private static Fragment page(FragmentActivity activity, int pagerId, int position) {
        // FragmentPagerAdapter tags each page with the pager's id and the page position, so the
        // page can be found by that tag.
        String tag = "android:switcher:" + pagerId + ":" + position;
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // When the pager sits inside a fragment, its pages are in that fragment's child manager.
        // The first match is kept, null entries are skipped, and null is returned if no manager
        // holds the tag.
        for (Fragment holder : activity.getSupportFragmentManager().getFragments()) {
            if (page == null && holder != null) {
                page = holder.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        return page;
    }

    private static String rowText(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // A fresh row is built with no view to reuse, so its text comes from the adapter's data at
        // that position.
        View row = adapter.getView(position, null, list);
        return ((TextView) row.findViewById(R.id.abstract_title)).getText().toString();
    }

    private static int flag(Context context, String column, Part wish) {
        SQLiteDatabase db = wishes(context);
        // The wish's data id picks the DATA row. The column name is joined into the SQL, so
        // callers pass only fixed names such as is_read or is_favourite.
        Cursor c = db.rawQuery("SELECT " + column + " FROM DATA WHERE _id = ?",
                new String[] { "" + wish.getData_id() });
        // The test fails if the wish has no DATA row, rather than reading from an empty cursor.
        assertTrue(c.moveToFirst());
        int value = c.getInt(0);
        db.close();
        return value;
    }

    /** Adds that many wishes of category 7 with the text and a number. */
    private static void addWishes(Context context, int count, String text, int favourite) {
        // For 55 wishes, ids run from 1001 to 1055 and texts from "Auguri speciali 1" to "Auguri
        // speciali 55". Each DATA row stores the favourite value.
        for (int i = 1; i <= count; i++) {
            sql(context, "INSERT INTO DATA VALUES (?, 7, 0, ?)", 1000 + i, favourite);
            sql(context, "INSERT INTO PARTS VALUES (?, 7, ?, 0, 1, 1, ?)", 1000 + i, 1000 + i, text + " " + i);
        }
    }
}
