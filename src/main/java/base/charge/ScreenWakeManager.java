/*
 * Process-wide holder of one full wake lock that keeps the screen on while any named holder asks
 * for it. Callers add or drop a holder name through setScreenAlwaysOn. The lock is acquired on
 * every request and released only when the holder set is empty. The single instance is created
 * lazily with double-checked locking.
 */
package base.charge;

import android.os.PowerManager;
import android.support.annotation.NonNull;

import app.core.context.AppContext;
import app.core.log.LogFacade;
import app.exception.ExceptionHandler;
import child.lifecycle.AppConfig;

import com.yunos.tv.player.log.SLog;

import java.util.HashSet;

public class ScreenWakeManager {
    public final static String TAG = "ScreenWakeManager";
    public static ScreenWakeManager instance = null;
    public PowerManager.WakeLock mWakeLock = null;
    /**
     * Set semantics: adding the same holder twice counts once, so one removal drops it.
     */
    public HashSet<String> holders = new HashSet<>(2);

    public ScreenWakeManager() {
        try {
            PowerManager pm = (PowerManager) AppContext.getContext().getSystemService("power");
            // FULL_WAKE_LOCK keeps the screen lit, ACQUIRE_CAUSES_WAKEUP turns it on at acquire,
            // and ON_AFTER_RELEASE keeps it on briefly after release; the tag is the class's
            // simple name.
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, com.calbetra.agileplugin.redirect.Class.getSimpleName(getClass()));
        } catch (Exception e) {
            // If creation fails, mWakeLock stays null, and acquireWakeLock and releaseWakeLock
            // then do nothing.
            if (SLog.isEnable()) {
                SLog.w(TAG, "get wakelock error!");
            }
            e.printStackTrace();
        }
    }

    public static ScreenWakeManager getInstance() {
        if (instance == null) {
            synchronized (ScreenWakeManager.class) {
                if (instance == null) {
                    instance = new ScreenWakeManager();
                }
            }
        }
        return instance;
    }

    public final void releaseWakeLock() {
        try {
            if (null != mWakeLock && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    public final void acquireWakeLock() {
        try {
            // Acquiring only when the lock is not held keeps its count at one, so a single release
            // frees it even after many requests.
            if (null != mWakeLock && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    public void setScreenAlwaysOn(boolean screenOn, @NonNull String holder) {
        if (SLog.isEnable()) {
            SLog.d(TAG, "setScreenAlwaysOn " + screenOn + ",  mWakeLock.isHeld():" + mWakeLock.isHeld());
        }

        // The set is guarded by the class lock, the same lock getInstance uses.
        synchronized (ScreenWakeManager.class) {
            if (screenOn) {
                holders.add(holder);
            } else {
                holders.remove(holder);
            }
        }

        if (AppConfig.DEBUG) {
            LogFacade.debug(TAG, "setScreenAlwaysOn:" + screenOn + ", Holder:" + holder + ", holders:" + holders.size());
        }

        if (screenOn) {
            acquireWakeLock();
        } else if (holders.isEmpty()) {
            releaseWakeLock();
        }
    }
}
