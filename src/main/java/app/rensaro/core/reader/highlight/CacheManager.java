/*
 * Wraps one SoundPool, built in the constructor for media use and speech content. pause and resume
 * act on all its streams at once. release frees the pool and nulls it, so later calls do nothing.
 */
package app.rensaro.core.reader.highlight;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The picture book's pool of short sound clips, kept decoded in memory: it pauses and resumes
 * all of its clips with the player, and frees them when the player is released.
 */
public class CacheManager {
    /**
     * At most four clips can sound together.
     */
    private static final int MAX_STREAMS = 4;

    private final Context mContext;
    private SoundPool mSoundPool;

    public CacheManager(Context context) {
        mContext = context;
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(MAX_STREAMS)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .build();
    }

    public void pause() {
        if (mSoundPool != null) {
            mSoundPool.autoPause();
        }
    }

    public void resume() {
        if (mSoundPool != null) {
            mSoundPool.autoResume();
        }
    }

    public void release() {
        if (mSoundPool != null) {
            // Nulling after release turns pause, resume and a second release into no-ops.
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
