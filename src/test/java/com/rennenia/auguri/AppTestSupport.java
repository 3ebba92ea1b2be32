package com.rennenia.auguri;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

/**
 * Shared set-up of the tests: each starts as a new process would, and may move the shipped
 * venues around today to pick a theme.
 */
public abstract class AppTestSupport {

    @Before
    public void newProcess() throws Exception {
        // The process ends in MainActivity.onDestroy on a device; here its statics are reset.
        Field player = MusicPlayer.class.getDeclaredField("musicPlayer");
        player.setAccessible(true);
        player.set(null, null);
        MainActivity.christmas = MainActivity.easter = MainActivity.newyear = false;
        MainActivity.valentines = MainActivity.def = false;
        // Host set-up: Robolectric's media player needs to be told the jingle's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The wishes database as the app unzipped it. */
    static SQLiteDatabase wishes(Context context) {
        String path = context.getDatabasePath("wishes_it").getAbsolutePath() + "wishes_it";
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    static void sql(Context context, String sql, Object... args) {
        SQLiteDatabase db = wishes(context);
        db.execSQL(sql, args);
        db.close();
    }

    /**
     * Puts the fixed venue of that name on today plus offset days, and the other venues six
     * months away, with Easter out of reach.
     */
    static void placeVenue(Context context, String name, int offset) {
        Calendar today = Calendar.getInstance();
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH) + offset;
        sql(context, "UPDATE CONST_VENUES SET month_id = ? WHERE name <> ?", (month + 5) % 12 + 1, name);
        sql(context, "UPDATE VAR_VENUES SET day = 100");
        sql(context, "UPDATE CONST_VENUES SET month_id = ?, day = ? WHERE name = ?", month, day, name);
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        // A frame's time, so that views shown since the last layout are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
