/*
 * Robolectric tests of MainActivity, each started as a fresh process by AppTestSupport: the date
 * and name day shown on a first start, the theme chosen by how far a venue lies from today, the
 * venues read from the database, the Christmas jingle's on and off rules, the double back press
 * and rotation. Several tests launch once to get a context and the unzipped database, edit the
 * venue rows with placeVenue or sql, then launch again so the new start reads the edited rows.
 * theme() turns MainActivity's static flags into one name, so each case compares a single string.
 */
package com.rennenia.auguri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennenia.auguri.categories.TabCategoryElements;
import com.rennenia.auguri.dbmapping.DatabaseOperations;
import com.rennenia.auguri.dbmapping.Venue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    @Test
    public void firstLaunchShowsTodaysDateAndNameDay() {
        MainActivity activity = launch();
        Calendar today = Calendar.getInstance();
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);

        // The fallback false passed here means a missing key fails the check, so music must be
        // stored as on by the first start itself.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("music", false));
        // Month and day are zero-padded to two digits and followed by a space, so month 3, day 9
        // ends in ".03.09 ".
        assertEquals(String.format("%d.%02d.%02d ", today.get(Calendar.YEAR), month, day),
                text(activity, R.id.name_day_date));
        // The expected name day comes straight from the NAME_DAYS table for today's month and day,
        // and the screen must show it in upper case.
        SQLiteDatabase db = wishes(activity);
        Cursor c = db.rawQuery("SELECT value FROM NAME_DAYS WHERE month_id = ? AND day = ?",
                new String[] { "" + month, "" + day });
        assertTrue(c.moveToFirst());
        assertEquals(c.getString(0).toUpperCase(), text(activity, R.id.name_day_value));
        db.close();
        // A non-null animation shows the name-day button was given one during start-up.
        assertNotNull(activity.findViewById(R.id.name_day_button).getAnimation());
    }

    @Test
    public void themeFollowsTheVenueAroundToday() {
        // This first launch only provides a context for the database edits; each case then
        // launches anew, so its theme is picked from the edited rows.
        MainActivity first = launch();
        // Venue, days from today to it, theme flag, logo.
        Object[][] cases = {
                { "Auguri Anno Nuovo", 0, "newyear", R.drawable.logo_christmas },
                { "Auguri San Valentino", 7, "valentines", R.drawable.logo },
                { "Auguri San Valentino", 8, "def", R.drawable.logo },
                { "Auguri Natale", 26, "def", R.drawable.logo },
                { "Auguri Natale", 25, "christmas", R.drawable.logo_christmas },
        };
        // The cases mark the edges: Valentine's Day gives its theme 7 days ahead but not 8,
        // Christmas 25 days ahead but not 26, and New Year on the day itself shows the Christmas
        // logo.
        for (Object[] venue : cases) {
            // placeVenue moves every other fixed venue six months away and pushes the yearly ones
            // out of reach, so only the named venue can decide the theme.
            placeVenue(first, (String) venue[0], (Integer) venue[1]);
            MainActivity activity = launch();
            String message = venue[0] + " in " + venue[1] + " days";
            assertEquals(message, venue[2], theme());
            ImageView logo = activity.findViewById(R.id.app_logo_img);
            assertEquals(message, venue[3], shadowOf(logo.getDrawable()).getCreatedFromResId());
            // The music button is visible only under the Christmas theme.
            assertEquals(message, venue[2].equals("christmas"),
                    activity.findViewById(R.id.music_button).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void venuesAreReadOnceEachWithThisYearsEaster() {
        MainActivity activity = launch();
        // Two fixed venues are added to the three shipped ones, which the count below depends on.
        sql(activity, "INSERT INTO CONST_VENUES VALUES (4, 6, 'Festa', 1, 2)");
        sql(activity, "INSERT INTO CONST_VENUES VALUES (5, 7, 'Marzo', 8, 3)");
        DatabaseOperations operations = new DatabaseOperations(activity, "database", null, 1);
        operations.openDataBase();
        ArrayList<Venue> venues = operations.getVenues();
        // Six entries means each fixed venue is read once and Easter only once; a venue read twice
        // or a second Easter would change the count.
        assertEquals("five fixed venues and Easter", 6, venues.size());
        int easters = 0;
        for (Venue venue : venues) {
            if (venue.getVenueName().equals("Auguri Pasqua")) {
                easters++;
                // The Calendar keeps the current year, so a Sunday here shows the Easter entry was
                // computed for this year.
                Calendar easter = Calendar.getInstance();
                easter.set(Calendar.MONTH, venue.getVenueMonthID() - 1);
                easter.set(Calendar.DAY_OF_MONTH, venue.getVenueDay());
                assertEquals(Calendar.SUNDAY, easter.get(Calendar.DAY_OF_WEEK));
            }
        }
        operations.close();
        assertEquals(1, easters);
        assertTrue("New Year's category is upcoming in November", operations.checkIfUpcoming(3, 11));
        assertFalse(operations.checkIfUpcoming(3, 1));
    }

    @Test
    public void christmasJingleFollowsTheMusicButtonAndTheScreens() throws Exception {
        // Putting Christmas on today and launching again gives the Christmas theme, under which
        // the jingle starts at launch.
        placeVenue(launch(), "Auguri Natale", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MusicPlayer player = MusicPlayer.getInstance(activity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        View music = activity.findViewById(R.id.music_button);
        assertTrue(player.isPlayingMusic());
        // Reflection reaches the MediaPlayer inside MusicPlayer so that its shadow can be switched
        // to strict state checks.
        Field jingle = MusicPlayer.class.getDeclaredField("mediaPlayer");
        jingle.setAccessible(true);
        // As on a device, the player refuses a call that its state does not allow.
        shadowOf((MediaPlayer) jingle.get(player)).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);

        // A click turns the music off, stores false under "music" and swaps the button to
        // music_off.
        music.performClick();
        assertFalse(player.isPlayingMusic());
        assertFalse(prefs.getBoolean("music", true));
        assertEquals(R.drawable.music_off, shadowOf(music.getBackground()).getCreatedFromResId());
        // With the strict state checks, a stopped MediaPlayer cannot start before it is prepared
        // again, so this shows resumeMusic handles a stopped player.
        player.resumeMusic();
        assertTrue("a stopped jingle starts again", player.isPlayingMusic());
        music.performClick();
        assertTrue(player.isPlayingMusic());
        assertTrue(prefs.getBoolean("music", false));
        assertEquals(R.drawable.music_on, shadowOf(music.getBackground()).getCreatedFromResId());

        // The controller's pause and resume stand for leaving the app and coming back.
        controller.pause();
        assertFalse("leaving the app pauses it", player.isPlayingMusic());
        controller.resume();
        assertTrue("coming back resumes it", player.isPlayingMusic());
        // Clicking play_button before the pause marks that pause as a move to another screen of
        // the app, so the jingle goes on.
        activity.findViewById(R.id.play_button).performClick();
        controller.pause();
        assertTrue("another screen of the app keeps it", player.isPlayingMusic());
        controller.resume();
        // Play is clicked with the music off; that skip is spent on the pause right after it, so
        // once music is switched back on, the following pause stops the jingle.
        music.performClick();
        activity.findViewById(R.id.play_button).performClick();
        controller.pause();
        controller.resume();
        music.performClick();
        controller.pause();
        assertFalse("the skip was for the screen opened with music off", player.isPlayingMusic());
        controller.resume();

        // Launching again without the reset leaves the same MusicPlayer in place, so both the
        // jingle and the new screen's button must follow the stored off choice.
        music.performClick();
        MainActivity next = launch();
        assertFalse("music off is kept on the next launch", player.isPlayingMusic());
        assertEquals(R.drawable.music_off,
                shadowOf(next.findViewById(R.id.music_button).getBackground()).getCreatedFromResId());
    }

    @Test
    public void backMustBePressedTwiceInAShortTime() {
        MainActivity activity = launch();
        // The first press only shows the toast and leaves the activity running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());

        // After three seconds the second press falls outside the window, so it only shows the
        // message again and opens a new window, which the third press falls within.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        activity.onBackPressed();
        assertFalse("too late: the message shows again", activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationRebuildsTheSameScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View nameDay = activity.findViewById(R.id.name_day_value);
        String date = text(activity, R.id.name_day_date);
        String theme = theme();

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same activity object comes back, yet the name-day view is a new one, so the screen
        // is rebuilt inside the same activity.
        controller.configurationChange(landscape);

        assertSame(activity, controller.get());
        assertNotSame(nameDay, activity.findViewById(R.id.name_day_value));
        assertEquals(date, text(activity, R.id.name_day_date));
        // The old view's text is the reference, because the rebuilt screen must show the same name
        // day.
        assertEquals(((TextView) nameDay).getText().toString(), text(activity, R.id.name_day_value));
        assertEquals(theme, theme());
        // The rebuilt play_button still works: it starts TabCategoryElements.
        activity.findViewById(R.id.play_button).performClick();
        assertEquals(TabCategoryElements.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks the flags in a fixed order and returns the first one set, or "none" when none is; if
     * two flags were set, the earlier one in this order would hide the other.
     */
    private static String theme() {
        if (MainActivity.christmas) return "christmas";
        if (MainActivity.easter) return "easter";
        if (MainActivity.newyear) return "newyear";
        if (MainActivity.valentines) return "valentines";
        return MainActivity.def ? "def" : "none";
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
