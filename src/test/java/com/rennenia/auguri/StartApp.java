package com.rennenia.auguri;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * The app's start on its host, Robolectric: launches MainActivity as a launcher would, prints
 * what the main screen shows and saves a picture of it as target/main-screen.png. It is kept
 * out of the test run; the README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Host set-up: Robolectric's media player needs to be told the jingle's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Date: " + text(activity, R.id.name_day_date));
        System.out.println("Name day: " + text(activity, R.id.name_day_value));
        System.out.println("Theme: christmas=" + MainActivity.christmas + " easter=" + MainActivity.easter
                + " newyear=" + MainActivity.newyear + " valentines=" + MainActivity.valentines
                + " default=" + MainActivity.def);
        System.out.println("Music button shown: "
                + (activity.findViewById(R.id.music_button).getVisibility() == View.VISIBLE)
                + ", jingle playing: " + MusicPlayer.getInstance(activity).isPlayingMusic());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/main-screen.png");
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
