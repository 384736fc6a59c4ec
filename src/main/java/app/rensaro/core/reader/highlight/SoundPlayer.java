/*
 * Wraps a single MediaPlayer that is rebuilt for each sound: play releases the old one, prepares a
 * new one synchronously and starts it, and the HighlightPlayer methods read its state. The volume
 * level is remembered across sounds and applied to each new player. Audio focus is requested on
 * each start through one focus listener and given back only in release.
 */
package app.rensaro.core.reader.highlight;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import app.reader.highlight.AudioFocusListener;
import app.reader.highlight.HighlightPlayer;
import app.util3.Logger2;

/**
 * Plays one sound file of a picture book at a time (the background sound, or the read-aloud
 * sounds one after the other) on Android's MediaPlayer, at a volume level, holding the audio
 * focus while it plays. The listener given is told when a sound ends.
 */
public class SoundPlayer implements HighlightPlayer {
    private static final String TAG = "SoundPlayer";

    private final Context mContext;
    private final MediaPlayer.OnCompletionListener mCompletionListener;
    /**
     * One listener instance is used for both the request and the abandon, since AudioManager
     * matches them by listener.
     */
    private final AudioFocusListener mFocusListener = new AudioFocusListener(this);
    private MediaPlayer mPlayer;
    private String mCurrentPath;
    private float mLevel = 1.0f;
    /**
     * False until prepare succeeds, and false again after release, so the state calls never touch
     * an unprepared player.
     */
    private boolean mPrepared;

    public SoundPlayer(Context context, MediaPlayer.OnCompletionListener listener) {
        mContext = context;
        mCompletionListener = listener;
    }

    /**
     * Readies the sound at that path and starts it; false when it cannot be played.
     */
    public boolean play(String path, boolean loop) {
        // The previous sound is released even when the new path is empty, so an empty path stops
        // playback.
        releasePlayer();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        mCurrentPath = path;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setLooping(loop);
            player.setVolume(mLevel, mLevel);
            if (mCompletionListener != null) {
                player.setOnCompletionListener(mCompletionListener);
            }
            // prepare blocks until the file is ready; on failure the new player is released and
            // mPlayer stays null.
            player.prepare();
        } catch (Exception e) {
            Logger2.error(TAG, "play " + path, e);
            player.release();
            return false;
        }
        mPlayer = player;
        mPrepared = true;
        return start();
    }

    /**
     * Starts (or goes on with) the readied sound; true when it plays.
     */
    public boolean start() {
        if (mPlayer == null || !mPrepared) {
            return false;
        }
        // Starting only when not already playing avoids asking for focus again for a running
        // sound.
        if (!mPlayer.isPlaying()) {
            requestFocus();
            mPlayer.start();
        }
        return true;
    }

    @Override
    public void pause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * Goes on with a paused sound; false when there is none.
     */
    @Override
    public boolean resume() {
        return start();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        // Without a prepared player the position reads as 0.
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public String getCurrentPath() {
        return mPlayer != null ? mCurrentPath : null;
    }

    public float getLevel() {
        return mLevel;
    }

    public void setVolume(float level) {
        // The level is stored even with no player, so the next play uses it.
        mLevel = level;
        if (mPlayer != null) {
            mPlayer.setVolume(level, level);
        }
    }

    public void release() {
        releasePlayer();
        AudioManager am = audioManager();
        if (am != null) {
            am.abandonAudioFocus(mFocusListener);
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mCurrentPath = null;
    }

    private void requestFocus() {
        AudioManager am = audioManager();
        if (am != null) {
            am.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private AudioManager audioManager() {
        return mContext != null ? (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE) : null;
    }
}
