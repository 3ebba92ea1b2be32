package com.rennenia.auguri;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Class used to manage background Christmas jingle
 */
public class MusicPlayer {

    private static MusicPlayer musicPlayer;

    private MediaPlayer mediaPlayer;
    private Context context;
    private boolean isChristmasTime;
    /**
     * One-shot flag: when set, the next pauseMusic is skipped and the flag is cleared.
     */
    private boolean shouldntPause;

    public boolean shouldntPause() {
        return shouldntPause;
    }

    public void setShouldntPause(boolean shouldntPause) {
        this.shouldntPause = shouldntPause;
    }

    /**
     * Constructor
     *
     * @param context context used to create the media player
     */
    private MusicPlayer(Context context) {
        this.context = context;
    }

    /**
     * Returns the single Music Player instance,
     * creating it if it was not created yet
     */
    public static MusicPlayer getInstance(Context context) {
        // The context from the first call is kept for every later playMusic, and contexts passed
        // in later calls are ignored.
        if (musicPlayer == null) {
            musicPlayer = new MusicPlayer(context);
        }
        return musicPlayer;
    }

    public void setIsChristmasTime(boolean isChristmasTime) {
        this.isChristmasTime = isChristmasTime;
    }

    public boolean isChristmasTime() {
        return isChristmasTime;
    }

    public boolean isPlayingMusic() {
        // False while no MediaPlayer exists: before the first playMusic and after stopMusic.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Creates a new player and starts the jingle in a loop
     */
    public void playMusic() {
        // A player from an earlier call is released before the new one takes its place.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, R.raw.jingle_bells);
        mediaPlayer.setLooping(true);
        // MediaPlayer.create returns an already prepared player, so prepare may be rejected, and
        // the catch lets start still run.
        try {
            mediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }

    /**
     * resume music play
     */
    public void resumeMusic() {
        // With no player, before the first play or after a stop, this creates one. Otherwise the
        // existing player continues from where it paused.
        if (mediaPlayer == null) {
            playMusic();
        } else {
            mediaPlayer.start();
        }
    }

    /** Pauses music, unless a single pause should be skipped */
    public void pauseMusic() {

        if (shouldntPause) {
            shouldntPause = false;
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
    }

    /** Stops music and releases the player, which could not start again */
    public void stopMusic() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
