/*
 * A process-wide singleton that holds one screen wake lock, switched on and off by
 * setScreenAlwaysOn. It also records the time of the last notifyPlaying(true).
 */
package app.tv.player.common.data;

import android.content.Context;
import android.os.PowerManager;

import com.youku.raptor.framework.Raptor;

/**
 * Keeps the device awake while a video plays: the screen stays on as long as the playback asks
 * for it, and the time of the last full-screen play is kept.
 */
public class FavoriteManager {
    private static final FavoriteManager sInstance = new FavoriteManager();

    private PowerManager.WakeLock mWakeLock;
    /**
     * Volatile because it is written without the lock that guards the wake lock.
     */
    private volatile long mLastPlayingTime;

    public static FavoriteManager getInstance() {
        return sInstance;
    }

    /**
     * Only a true call updates the time. A false call keeps the last playing time.
     */
    public void notifyPlaying(boolean playing) {
        if (playing) {
            mLastPlayingTime = System.currentTimeMillis();
        }
    }

    @SuppressWarnings("deprecation")
    public synchronized void setScreenAlwaysOn(boolean on) {
        if (on) {
            if (mWakeLock == null) {
                Context context = Raptor.getAppCxt();
                PowerManager pm = context != null ? (PowerManager) context.getSystemService(Context.POWER_SERVICE) : null;
                // With no app context or power service the method just returns, and the screen is
                // not kept on.
                if (pm == null) {
                    return;
                }
                mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "player:screen");
                // Not reference counted, so repeated acquires are undone by one release.
                mWakeLock.setReferenceCounted(false);
            }
            mWakeLock.acquire();
        } else if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }
}
