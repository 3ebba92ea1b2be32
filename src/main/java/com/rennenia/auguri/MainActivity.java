/*
 * Runs the app's main screen: it shows today's date and name day, themes the screen for the
 * current holiday season and controls the looping Christmas jingle. onCreate and
 * onConfigurationChanged bind the layout, open the database, read the screen size and wire every
 * button to onClick, then call switchBackground and setNameDay, and onResume repeats these two
 * steps each time the screen returns. switchBackground compares today with the venue dates stored
 * in the database, sets the logo, background and the public static season flags, and raises the
 * Christmas flag on the shared MusicPlayer. playMusic, onResume and onPause act on that flag
 * together with the "music" preference. shouldntPauseMusic is set just before this screen opens
 * another activity of the app, so the onPause that follows leaves the jingle playing.
 */
package com.rennenia.auguri;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennenia.applib.activity.BaseActivity;
import com.rennenia.applib.logic.Settings;
import com.rennenia.auguri.categories.TabCategoryElements;
import com.rennenia.auguri.dbmapping.DatabaseOperations;
import com.rennenia.auguri.dbmapping.Month;
import com.rennenia.auguri.dbmapping.Venue;
import com.rennenia.auguri.elements.CategoryElementsActivity;
import com.rennenia.auguri.operations.Lib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * This activity class manages the whole app. From here we switch on/off audio, perform in-app purchase,
 * go to name day activity or openCategoryElementsActivity
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**Root view of the main activity layout*/
    private RelativeLayout rootView;
    private Activity act = this;
    private Context activityContext = this;
    boolean isOpen = false;
    /**
     * Width and height in pixels, written by initLib from the array Lib.getDisplaySize returns;
     * both are 0 until initLib first runs.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**Set when another activity of the app is opened, so the music is not paused on leaving*/
    private boolean shouldntPauseMusic;

    /**
     * Static so other classes can read it; set from the app_language string resource in onCreate
     * and again on every configuration change.
     */
    public static String language;
    private Resources res;
    private SharedPreferences preferences;
    /**
     * Set by initDatabase and used for the name day and category queries; switchBackground opens
     * its own separate instance instead.
     */
    private DatabaseOperations databaseOperations;
    private Lib lib;
    private Button musicButton;
    private Button wishButton;
    private Button playButton;
    private RelativeLayout wishContainer;
    private TextView wishTitle;
    private TextView wishValue;
    private ImageView appLogo;
    private ImageButton shopButton;
    private static final int OTHER_APPS_POPUP_CODE = 2;
    private static final int POPUP_CODE = 3;

    /**
     * Public so other classes can name the same preference file; this class itself reads and
     * writes only the default shared preferences.
     */
    public static final String PREF_FILE_NAME = "PrefFile";

    private static int RATE_POPUP_CODE = 1;
    private static final int RATE_POPUP_FAIL_CODE = 1;
    private static final int RATE_POPUP_STATUS_CODE = 3;

    /**
     * Result code that onActivityResult treats as a request to finish this activity.
     */
    private static final int CLOSE_APP_CODE = 2;

    /**
     * Request code used when the categories screen is started from the play button.
     */
    private static final int SHOW_POPUP_CODE = 101;
    /**
     * Only results returned under this request code are inspected in onActivityResult.
     */
    private static final int REQ_CODE = 0;

    private boolean showPopUp = true;

    private ProgressDialog mConnectionProgressDialog;
    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;

    /**
     * Season flags shared across the app. Each branch of switchBackground that writes them sets
     * exactly one to true, and def marks the plain theme; when no venue condition matches, they
     * keep their earlier values.
     */
    public static boolean valentines = false;
    public static boolean christmas = false;
    public static boolean easter = false;
    public static boolean newyear = false;
    public static boolean def = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, 887, 0, 0);
        setContentView(R.layout.main_activity_layout);
        rootView = (RelativeLayout) findViewById(R.id.main_activity_parent);

        // Read before anything else so the static field is filled before other screens are opened.
        language = getString(R.string.app_language);

        // Must run before initializeButtons and playMusic, which read "music" with a default of
        // false; on the first launch this stores true, so the button shows music_on and the jingle
        // may start.
        setFirstTimeSettings();

        // initDatabase has to come before setNameDay, which queries the field it sets.
        initDatabase();
        initLib();
        // Buttons are bound before switchBackground, which writes to musicButton and appLogo;
        // rootView was found just above.
        initializeButtons();
        // Each step is wrapped on its own, so a failure in one, for example a month missing from
        // the database map, is only printed and does not stop the next step or playMusic.
        try {
            switchBackground();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            setNameDay();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Placed after switchBackground because that call sets the Christmas flag that playMusic
        // checks.
        playMusic();

        // Remove advertisement if ad block was bought
        if (Settings.isAdBlocked(this)) {
            try {
                // findViewById returns null when a view is absent from the layout; the resulting
                // exception is caught and logged instead of stopping onCreate.
                findViewById(R.id.layout_advert).setVisibility(View.GONE);
                findViewById(R.id.shop_button).setVisibility(View.GONE);
            } catch (Exception ignored) {
                Log.d("Zyczenia", "Advert and shop button not found");
            }
        }
    }

    /**
     * method used to set first time settings that should be added initially
     */
    private void setFirstTimeSettings() {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        SharedPreferences.Editor editor = prefs.edit();
        // "was_first_l" guards this block, so the music default is written only on the first
        // launch and a later choice made with the music button is never overwritten.
        if (!prefs.getBoolean("was_first_l", false)) {
            editor.putBoolean("was_first_l", true);
            editor.putBoolean("music", true);
            // commit writes synchronously, so the reads of "music" later in onCreate already see
            // the new value.
            editor.commit();
        }
    }

    /**
     * method that plays background sound/music
     */
    private void playMusic() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The first caller's context is the one the singleton keeps for creating its MediaPlayer.
        MusicPlayer musicPlayer = MusicPlayer.getInstance(this);
        // The jingle starts only while switchBackground has marked the Christmas period and music
        // is switched on.
        if (musicPlayer.isChristmasTime() && prefs.getBoolean("music", false)) {
            musicPlayer.playMusic();
        }
    }

    @Override
    protected boolean showBackPressAgainMessage() {
        return true;
    }

    @Override
    protected void adBlockBought() {
        // Besides BaseActivity's own handling, hides the advert and shop button;
        // onConfigurationChanged reuses this method, so the superclass part runs again each time.
        super.adBlockBought();
        try {
            findViewById(R.id.layout_advert).setVisibility(View.GONE);
            findViewById(R.id.shop_button).setVisibility(View.GONE);
        } catch (Exception ignored) {
            Log.d("Zyczenia", "Advert and shop button not found");
        }
    }

    /*
     * * (non-Javadoc)
	 *
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.
	 * Configuration)
	 */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Inflating the layout again replaces every view, so all view fields and listeners are
        // rebound, the theme and name day are applied anew, and once the ad block is bought the
        // advert and shop button are hidden again. Without this the new views would show the
        // layout's defaults. playMusic is not repeated, and the player is left untouched.
        setContentView(R.layout.main_activity_layout);
        rootView = (RelativeLayout) findViewById(R.id.main_activity_parent);

        language = getString(R.string.app_language);
        initDatabase();
        initLib();
        initializeButtons();
        try {
            switchBackground();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            setNameDay();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Reuses adBlockBought to hide the views of the newly inflated layout.
        if (Settings.isAdBlocked(this)) {
            adBlockBought();
        }
    }

    /**
     * initialize lib
     */
    private void initLib() {
        lib = new Lib();

        // The current width and height are passed in, 0 and 0 on the first call, and the returned
        // array holds width at index 0 and height at index 1.
        int[] screenSizeWH = lib.getDisplaySize(this, screenWidth,
                screenHeight);
        screenWidth = screenSizeWH[0];
        screenHeight = screenSizeWH[1];
        // Cached for later lookups of resources.
        res = getResources();
    }

    /**
     * initialize button view elements
     */
    private void initializeButtons() {

        // Every view bound here sends its clicks to onClick, which dispatches on the view id.
        shopButton = (ImageButton) findViewById(R.id.shop_button);
        shopButton.setOnClickListener(this);

        musicButton = (Button) findViewById(R.id.music_button);
        musicButton.setOnClickListener(this);
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The drawable mirrors the stored preference; a missing key counts as off.
        if (prefs.getBoolean("music", false)) {
            musicButton.setBackgroundResource(R.drawable.music_on);
        } else {
            musicButton.setBackgroundResource(R.drawable.music_off);
        }

        appLogo = (ImageView) findViewById(R.id.app_logo_img);

        playButton = (Button) findViewById(R.id.play_button);
        playButton.setOnClickListener(this);

        // The button, its container, the title and the value all lead to the same action, so a tap
        // anywhere on the name-day block opens the name-day screen.
        wishButton = (Button) findViewById(R.id.name_day_button);
        wishButton.setOnClickListener(this);
        wishContainer = (RelativeLayout) findViewById(R.id.name_day_container);
        wishContainer.setOnClickListener(this);

        wishTitle = (TextView) findViewById(R.id.name_day_title);
        wishTitle.setOnClickListener(this);

        wishValue = (TextView) findViewById(R.id.name_day_value);
        wishValue.setOnClickListener(this);
    }

    /**
     * Returns the text with its first letter in upper case,
     * or an empty string for null or empty text
     *
     * @param title text to capitalize
     * @return capitalized text
     */
    private String capitalize(String title) {
        if (title == null || title.length() == 0) {
            return "";
        }
        char first = title.charAt(0);
        if (Character.isUpperCase(first)) {
            return title;
        } else {
            // Only the first character changes: "auguri" becomes "Auguri", while "Auguri" is
            // returned as given.
            return Character.toUpperCase(first) + title.substring(1);
        }
    }

    @Override
    public void onClick(View button) {
        // Ids without a case fall through and the click is ignored.
        switch (button.getId()) {
            case R.id.shop_button: {
                // Starts the ad-block purchase through the buyAdblock method inherited from
                // BaseActivity.
                buyAdblock();
            }
            break;
            case R.id.music_button: {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = prefs.edit();
                // Flips the stored value. Turning music off stops and releases the player, so
                // turning it on again creates a fresh one. Turning it on starts the jingle at
                // once, whatever the Christmas flag is.
                if (prefs.getBoolean("music", false)) {
                    editor.putBoolean("music", false);
                    musicButton.setBackgroundResource(R.drawable.music_off);
                    MusicPlayer musicPlayer = MusicPlayer.getInstance(this);
                    if (musicPlayer.isPlayingMusic()) {
                        musicPlayer.stopMusic();
                    }
                } else {
                    editor.putBoolean("music", true);
                    musicButton.setBackgroundResource(R.drawable.music_on);
                    MusicPlayer musicPlayer = MusicPlayer.getInstance(this);
                    musicPlayer.playMusic();
                }
                // Persists the new value for whichever branch ran.
                editor.commit();
            }
            break;
            case R.id.play_button: {
                // Set before the new activity starts, because onPause for this screen runs while
                // the categories screen opens, and it must see the flag to keep the jingle
                // playing.
                shouldntPauseMusic = true;
                Intent categoriesIntent = new Intent(this,
                        TabCategoryElements.class);
                // onActivityResult has no case for this request code, so whatever the categories
                // screen returns is ignored.
                startActivityForResult(categoriesIntent, SHOW_POPUP_CODE);
            }
            break;
            case R.id.name_day_container: {

                triggerNameDayWishActivity();
            }
            break;
            case R.id.name_day_title: {

                triggerNameDayWishActivity();
            }
            break;
            case R.id.name_day_value: {

                triggerNameDayWishActivity();
            }
            break;
            case R.id.name_day_button: {
                triggerNameDayWishActivity();
            }
            break;
        }
    }

    private void triggerNameDayWishActivity() {
        // Same reason as for the play button: the onPause that follows must not pause the jingle.
        shouldntPauseMusic = true;
        Intent nextActivityIntent = new Intent(this,
                CategoryElementsActivity.class);
        int i = 0;
        Log.d("DATABASE_STATE", i + "");
        // The fixed category 16 is looked up twice, once for its id and once for its name; the
        // concatenation with an empty string turns a null name into the text "null".
        int category_id = databaseOperations.getCategory(16).getId();
        nextActivityIntent.putExtra("CATEGORY_NAME", ""
                + databaseOperations.getCategory(16).getName());

        nextActivityIntent.putExtra("CATEGORY_ID", category_id);
        startActivity(nextActivityIntent);
    }

    /**
     * Method that initiates database for current activity
     */
    private void initDatabase() {
        // Uses the database named "database" at version 1.
        databaseOperations = new DatabaseOperations(getApplicationContext(),
                "database", null, 1);
        try {
            // An IOException is only printed and the activity carries on; if a later query fails
            // because of it, setNameDay's exception is caught in the lifecycle callers.
            databaseOperations.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * method shows today's date and name day and animates the name day button
     */
    private void setNameDay() {
        Calendar cal = Calendar.getInstance();
        int yearInt = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
        int monthInt = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthInt = cal.get(Calendar.DAY_OF_MONTH);
        String dayOfMonth = "";
        String month = "";

        // Day and month are padded to two digits; for the 5th of month 3 the label reads the year
        // followed by ".03.05 ".
        if (dayOfMonthInt < 10) {
            dayOfMonth = "0" + dayOfMonthInt;
        } else {
            dayOfMonth = dayOfMonthInt + "";
        }

        if (monthInt < 10) {
            month = "0" + monthInt;
        } else {
            month = monthInt + "";
        }

        // The rotate animation is loaded fresh on every call and started on the name-day button
        // below.
        Animation a = AnimationUtils.loadAnimation(this, R.anim.rotate);

        ((TextView) findViewById(R.id.name_day_date)).setText(
                yearInt + "." + month + "." + dayOfMonth + " ");
        ((TextView) findViewById(R.id.name_day_value))
                .setText(getNameDay().toUpperCase());
        ((Button) findViewById(R.id.name_day_button)).startAnimation(a);
    }

    /**
     * method returns name day value
     *
     * @return names celebrating today
     */
    private String getNameDay() {
        Calendar cal = Calendar.getInstance();
        // Passes month 1 to 12 and the day of the month to the database lookup of names celebrated
        // today.
        return databaseOperations.getNameday(cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Method that sets background image on app start and/or resume
     */
    private void switchBackground() {
        // A separate instance is opened and closed once for each query, so it stays apart from the
        // databaseOperations field.
        DatabaseOperations databseOperations = new DatabaseOperations(
                getApplicationContext(), "database", null, 1);
        databseOperations.openDataBase();
        ArrayList<Venue> venues = databseOperations.getVenues();
        databseOperations.close();

        databseOperations.openDataBase();
        // Maps the month number as a string, such as "12", to a Month holding its number of days.
        HashMap<String, Month> months = databseOperations.getMonths();
        databseOperations.close();

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        Log.d("DATABASE_STATE", "Current date (YYYY:MM:DD) is: " + currentYear
                + ":" + currentMonth + ":" + currentDay);
        int daysToSubtract = 0, daysToAdd = 0;

        for (Venue venue : venues) {
            Log.d("DATABASE_STATE", venue.getVenueName() + " "
                    + venue.getVenueDay() + " " + venue.getVenueMonthID() + "\n");
        }

        // Venues are checked in database order. A branch inside a holiday window returns at once,
        // but the plain-theme branches do not, so a later venue can still override them.
        for (int i = 0; i < venues.size(); i++) {

            Venue currentVenue = venues.get(i);
            daysToSubtract = 0;
            // Each venue is shown from daysToSubtract days before its day up to 2 days after it;
            // names not listed below get 0 days before.
            daysToAdd = 2;
            // Days shown before each holiday: "Auguri Natale" 25, "Auguri Pasqua" 15, "Auguri Anno
            // Nuovo" 6, "Auguri San Valentino" 7.
            if (currentVenue.getVenueName().equals("Auguri Natale")) {
                daysToSubtract = 25;
            }
            if (currentVenue.getVenueName().equals("Auguri Pasqua")) {
                daysToSubtract = 15;
            }
            if (currentVenue.getVenueName().equals("Auguri Anno Nuovo")) {
                Log.d("DATABASE_STATE", "EQUALS ANNO");
                daysToSubtract = 6;
            }
            if (currentVenue.getVenueName().equals("Auguri San Valentino")) {
                daysToSubtract = 7;
            }
            // Today is in the month before the venue, December for a venue in month 1. The key is
            // currentMonth, so this reads the length of the current month, and daysFromLastMonth
            // is the number of days left in it. Example: in a 30-day month, with today the 27th
            // and venue day 4, 4 + 3 = 7 fits a 7-day window.
            if (currentMonth % 12 == currentVenue.getVenueMonthID() - 1) {

                // The month key is built from the number as text; a missing key gives null, and
                // the exception that follows is caught by the caller.
                int daysFromLastMonth = months.get(
                        currentMonth + "")
                        .getMonthDays()
                        - currentDay;
                // Passes when the days left in this month plus the venue day fit in the window
                // before the holiday; with daysToSubtract at 0 the window is empty.
                if (currentVenue.getVenueDay() + daysFromLastMonth <= daysToSubtract) {

                    if (currentVenue.getVenueName().equals("Auguri Natale")) {

                        // The Christmas branch alone also shows the music button and marks the
                        // Christmas period on the shared player; the return stops the scan so no
                        // later venue can reset the theme.
                        MusicPlayer musicPlayer = MusicPlayer.getInstance(this);
                        musicPlayer.setIsChristmasTime(true);

                        musicButton.setVisibility(View.VISIBLE);
                        appLogo.setImageResource(R.drawable.logo_christmas);
                        rootView.setBackgroundResource(R.drawable.bg_christmas);
                        MainActivity.easter = false;
                        MainActivity.christmas = true;
                        MainActivity.valentines = false;
                        MainActivity.newyear = false;
                        MainActivity.def = false;
                        return;
                    }
                    if (currentVenue.getVenueName().equals("Auguri Pasqua")) {

                        appLogo.setImageResource(R.drawable.logo_easter);
                        rootView.setBackgroundResource(R.drawable.bg_easter);

                        MainActivity.valentines = false;
                        MainActivity.easter = true;
                        MainActivity.newyear = false;
                        MainActivity.christmas = false;
                        MainActivity.def = false;
                        return;
                    }
                    if (currentVenue.getVenueName().equals("Auguri Anno Nuovo")) {
                        appLogo.setImageResource(R.drawable.logo_christmas);
                        rootView.setBackgroundResource(R.drawable.bg_newyear);

                        MainActivity.valentines = false;
                        MainActivity.easter = false;
                        MainActivity.newyear = true;
                        MainActivity.christmas = false;
                        MainActivity.def = false;
                        return;
                    }
                    if (currentVenue.getVenueName().equals("Auguri Anno Nuovo")) {
                        appLogo.setImageResource(R.drawable.logo_christmas);
                        rootView.setBackgroundResource(R.drawable.bg_newyear);

                        MainActivity.valentines = false;
                        MainActivity.easter = false;
                        MainActivity.newyear = true;
                        MainActivity.christmas = false;
                        MainActivity.def = false;
                        return;
                    }
                    if (currentVenue.getVenueName().equals("Auguri San Valentino")) {
                        appLogo.setImageResource(R.drawable.logo);
                        rootView.setBackgroundResource(R.drawable.bg_valentines);

                        MainActivity.valentines = true;
                        MainActivity.easter = false;
                        MainActivity.newyear = false;
                        MainActivity.christmas = false;
                        MainActivity.def = false;
                        return;
                    }
                } else {

                    // Outside the window the plain theme is applied, but the loop goes on so a
                    // later venue may still match.
                    rootView.setBackgroundResource(R.drawable.bg);
                    appLogo.setImageResource(R.drawable.logo);
                    MainActivity.valentines = false;
                    MainActivity.easter = false;
                    MainActivity.newyear = false;
                    MainActivity.christmas = false;
                    MainActivity.def = true;

                }
            }
            // Same month: the window runs from venueDay - daysToSubtract to venueDay + 2, both
            // ends included. For a venue on day 14 with 7 days before, days 7 through 16 match.
            if (currentMonth == currentVenue.getVenueMonthID()) {
                Log.d("DATABASE_STATE", "months equal");
                if (currentDay >= currentVenue.getVenueDay() - daysToSubtract
                        && currentDay <= currentVenue.getVenueDay()
                        + daysToAdd) {

                    Log.d("DATABASE_STATE", "inside period: "
                            + currentVenue.getVenueName());
                    // The same Christmas handling as in the month-before case, applied when today
                    // falls in the venue's own month.
                    if (currentVenue.getVenueName().equals("Auguri Natale")) {
                        musicButton.setVisibility(View.VISIBLE);
                        MusicPlayer musicPlayer = MusicPlayer.getInstance(this);
                        musicPlayer.setIsChristmasTime(true);
                        appLogo.setImageResource(R.drawable.logo_christmas);
                        rootView.setBackgroundResource(R.drawable.bg_christmas);

                        MainActivity.valentines = false;
                        MainActivity.christmas = true;
                        MainActivity.newyear = false;
                        MainActivity.easter = false;
                        MainActivity.def = false;
                        return;
                    }
                    if (currentVenue.getVenueName().equals("Auguri Pasqua")) {

                        appLogo.setImageResource(R.drawable.logo_easter);
                        rootView.setBackgroundResource(R.drawable.bg_easter);

                        MainActivity.valentines = false;
                        MainActivity.easter = true;
                        MainActivity.newyear = false;
                        MainActivity.christmas = false;
                        MainActivity.def = false;
                        return;
                    }
                    if (currentVenue.getVenueName().equals("Auguri Anno Nuovo")) {
                        appLogo.setImageResource(R.drawable.logo_christmas);
                        rootView.setBackgroundResource(R.drawable.bg_newyear);

                        MainActivity.valentines = false;
                        MainActivity.easter = false;
                        MainActivity.newyear = true;
                        MainActivity.christmas = false;
                        MainActivity.def = false;
                        return;
                    }
                    if (currentVenue.getVenueName().equals("Auguri Anno Nuovo")) {
                        appLogo.setImageResource(R.drawable.logo_christmas);
                        rootView.setBackgroundResource(R.drawable.bg_newyear);

                        MainActivity.valentines = false;
                        MainActivity.easter = false;
                        MainActivity.newyear = true;
                        MainActivity.christmas = false;
                        MainActivity.def = false;
                        return;
                    }
                    if (currentVenue.getVenueName().equals("Auguri San Valentino")) {
                        appLogo.setImageResource(R.drawable.logo);
                        rootView.setBackgroundResource(R.drawable.bg_valentines);

                        MainActivity.valentines = true;
                        MainActivity.easter = false;
                        MainActivity.newyear = false;
                        MainActivity.christmas = false;
                        MainActivity.def = false;
                        return;
                    }
                } else {
                    // In the venue's month but outside its window, the plain theme is applied and
                    // the loop continues.
                    Log.d("DATABASE_STATE", "beyond period: "
                            + currentVenue.getVenueName());
                    rootView.setBackgroundResource(R.drawable.bg);
                    appLogo.setImageResource(R.drawable.logo);
                    MainActivity.valentines = false;
                    MainActivity.easter = false;
                    MainActivity.newyear = false;
                    MainActivity.christmas = false;
                    MainActivity.def = true;
                }
            }
            // Month after the venue, covering the 2 days after it that spill into the next month.
            if (currentMonth == currentVenue.getVenueMonthID() + 1) {

                // Days from the venue day to the end of its month. For a venue on day 30 of a
                // 31-day month this gives 1, so day 1 matches (1 + 1 = 2) and day 2 does not (3 >
                // 2).
                int daysFromCurrentMonth = months.get((currentMonth - 1) + "")
                        .getMonthDays()
                        - currentVenue.getVenueDay();

                if (currentDay + daysFromCurrentMonth <= 2) {
                    if (currentVenue.getVenueName().equals("Auguri Natale")) {
                        musicButton.setVisibility(View.VISIBLE);
                        MusicPlayer musicPlayer = MusicPlayer.getInstance(this);
                        musicPlayer.setIsChristmasTime(true);
                        appLogo.setImageResource(R.drawable.logo_christmas);
                        rootView.setBackgroundResource(R.drawable.bg_christmas);

                        MainActivity.valentines = false;
                        MainActivity.christmas = true;
                        MainActivity.newyear = false;
                        MainActivity.easter = false;
                        MainActivity.def = false;
                        return;
                    }
                    if (currentVenue.getVenueName().equals("Auguri Pasqua")) {

                        appLogo.setImageResource(R.drawable.logo_easter);
                        rootView.setBackgroundResource(R.drawable.bg_easter);

                        MainActivity.valentines = false;
                        MainActivity.easter = true;
                        MainActivity.newyear = false;
                        MainActivity.christmas = false;
                        MainActivity.def = false;
                        return;
                    }
                    if (currentVenue.getVenueName().equals("Sylwester")) {
                        appLogo.setImageResource(R.drawable.logo_christmas);
                        rootView.setBackgroundResource(R.drawable.bg_newyear);

                        MainActivity.valentines = false;
                        MainActivity.easter = false;
                        MainActivity.newyear = true;
                        MainActivity.christmas = false;
                        MainActivity.def = false;
                        return;
                    }
                    if (currentVenue.getVenueName().equals("Auguri Anno Nuovo")) {
                        appLogo.setImageResource(R.drawable.logo_christmas);
                        rootView.setBackgroundResource(R.drawable.bg_newyear);

                        MainActivity.valentines = false;
                        MainActivity.easter = false;
                        MainActivity.newyear = true;
                        MainActivity.christmas = false;
                        MainActivity.def = false;
                        return;
                    }
                    if (currentVenue.getVenueName().equals("Auguri San Valentino")) {
                        appLogo.setImageResource(R.drawable.logo);
                        rootView.setBackgroundResource(R.drawable.bg_valentines);

                        MainActivity.valentines = true;
                        MainActivity.easter = false;
                        MainActivity.newyear = false;
                        MainActivity.christmas = false;
                        MainActivity.def = false;
                        return;
                    }
                } else {
                    // Past that spill-over, the plain theme is applied and the scan continues.
                    rootView.setBackgroundResource(R.drawable.bg);
                    appLogo.setImageResource(R.drawable.logo);
                    MainActivity.valentines = false;
                    MainActivity.easter = false;
                    MainActivity.newyear = false;
                    MainActivity.christmas = false;
                    MainActivity.def = true;
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The Christmas flag is cleared before switchBackground, so it is true only when this pass
        // again finds the Christmas period; otherwise it would carry over from an earlier run.
        MusicPlayer musicPlayer = MusicPlayer.getInstance(this);
        musicPlayer.setIsChristmasTime(false);
        try {
            switchBackground();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            setNameDay();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // After onCreate has already started the jingle, isPlayingMusic is true and nothing
        // happens here; resumeMusic creates a player when none exists, as after the music button
        // stopped it.
        if (musicPlayer.isChristmasTime()
                && prefs.getBoolean("music", false)
                && !musicPlayer.isPlayingMusic()) {
            musicPlayer.resumeMusic();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        MusicPlayer musicPlayer = MusicPlayer.getInstance(this);
        // While the jingle can be playing, it is paused on leaving this screen, except for the one
        // pause right after another activity of the app was opened.
        if (musicPlayer.isChristmasTime() && prefs.getBoolean("music", false)) {
            if (shouldntPauseMusic) {
                shouldntPauseMusic = false;
            } else {
                musicPlayer.pauseMusic();
            }
        }
        // The flag is for this pause alone, also when no music was playing.
        shouldntPauseMusic = false;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the activity's own teardown the process is killed, which also ends the MusicPlayer
        // singleton, its jingle and every static flag of this class.
        System.runFinalization();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are skipped before the request code is looked at.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {

                case REQ_CODE: {
                    switch (resultCode) {
                        // Only the result code CLOSE_APP_CODE returned under REQ_CODE closes this
                        // screen; all other combinations do nothing.
                        case CLOSE_APP_CODE: {
                            try {
                                finish();
                            } catch (Exception exc) {
                                exc.printStackTrace();
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
}
