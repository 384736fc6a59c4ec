/*
 * Static relay keyed by Activity. Player code registers one WeexCommandListener and one
 * ActivityObserver per activity. Other code then calls the static forwarders with an activity, and
 * each forwarder looks up the registered object and calls the matching method. Every method first
 * checks mIsTalveLixEnable, which is fixed at class load from the lite-app flag; when it is false,
 * registration is ignored and forwarders return nothing, null or false. Both maps hold strong
 * references to their activities, so each register call must be matched by its unRegister call or
 * the activity stays reachable from static state.
 */
package com.yunos.tv.manager;

import android.app.Activity;
import android.util.Log;

import com.youku.android.mws.provider.env.RunningEnvProxy;

import java.util.HashMap;

/**
 * WeexDialog相关的监听和回调都通过这个类转发，LiteApp中不启用
 */
public class TalveLixProxy {
    public static final String TAG = "TalveLixProxy";

    /**
     * Read once when the class initializes, so a later change in the environment is not seen
     * unless this public field is reassigned. Every method reads it on each call.
     */
    public static boolean mIsTalveLixEnable = !RunningEnvProxy.getProxy().isLiteApp();

    /**
     * Holds at most one listener per activity: registering again for the same activity replaces
     * the previous listener. Null keys and null values are never stored.
     */
    public static HashMap<Activity, WeexCommandListener> mWeexCommandListener = new HashMap<Activity, TalveLixProxy.WeexCommandListener>();
    /**
     * Follows the same rules as the listener map: one observer per activity, a later registration
     * replaces the earlier one, and no null entries.
     */
    public static HashMap<Activity, ActivityObserver> mActivityObservers = new HashMap<Activity, ActivityObserver>();


    /**
     * A null activity or listener only logs a warning and leaves any existing registration for
     * that activity in place.
     */
    public static void registerWeexCommandListener(Activity activity, WeexCommandListener listener) {
        if (!mIsTalveLixEnable) return;

        if (activity != null && listener != null) {
            Log.i(TAG, "registerWeexCommandListener activity:" + activity + " weexCommandListener:" + listener);
            mWeexCommandListener.put(activity, listener);
        } else {
            Log.w(TAG, "registerWeexCommandListener activity or weexCommandListener null!");
        }
    }

    /**
     * Removing an activity that was never registered leaves the map unchanged.
     */
    public static void unRegisterWeexCommandListener(Activity activity) {
        if (!mIsTalveLixEnable) return;

        if (activity == null) {
            Log.w(TAG, "unRegisterWeexCommandListener activity null!");
            return;
        }

        Log.i(TAG, "unRegisterWeexCommandListener activity:" + activity);
        mWeexCommandListener.remove(activity);
    }

    /**
     * Returns null when disabled, when nothing is registered for the activity, or for a null
     * activity, since null keys are never stored.
     */
    public static WeexCommandListener getWeexCommandListener(Activity activity) {
        if (!mIsTalveLixEnable) return null;

        return mWeexCommandListener.get(activity);
    }

    /**
     * Commands implemented by the player side. The static forwarders at the end of this class
     * reach them and drop the call when no listener is registered.
     */
    public interface WeexCommandListener {
        /**
         * 缩小播放
         *
         * @param scaleType 缩小的方式
         * @return true：播放器已缩小  false：没有缩小
         */
        boolean enterScaleDownMode2(int scaleType);

        /**
         * 退出缩小，填充全屏
         */
        void exitScaleDownMode2();

        /**
         * 状态回传接口
         *
         * @return 播放相关的状态
         */
        Object getVideoState2();

        /**
         * 降级到H5
         */
        void setDowngradeToH52(boolean useH5);

        /**
         * 通知播放窗口重新获取Focus
         */
        void showActivityFocus2();

        /**
         * 通知播放窗口想要释放Focus
         */
        void hideActivityFocus2();

    }

    /**
     * Callbacks delivered by the onActivity*, onPlayingStateChanged and onFullScreenChanged
     * forwarders, for the activity the observer was registered with.
     */
    public interface ActivityObserver {
        void onCreate();

        void onDestroy();

        void onPause();

        void onResume();

        void onStop();

        // 播放状态改变 true：playing false : pause
        void onPlayingStateChanged(boolean isPlaying);

        void onFullScreenChanged(boolean isFull);
    }

    /**
     * The activity is the key that the lifecycle forwarders use to find this observer. A null
     * observer or activity only logs a warning.
     */
    public static void registerActivityObserver(Activity activity, ActivityObserver observer) {
        if (!mIsTalveLixEnable) return;

        if (observer == null || activity == null) {
            Log.w(TAG, "registerActivityObserver observer or activity null!");
            return;
        }

        Log.i(TAG, "registerActivityObserver activity:" + activity + " observer:" + observer);
        mActivityObservers.put(activity, observer);
    }

    public static void unRegisterActivityObserver(Activity activity) {
        if (!mIsTalveLixEnable) return;

        if (activity == null) {
            Log.w(TAG, "unRegisterActivityObserver activity null!");
            return;
        }

        Log.i(TAG, "unRegisterActivityObserver activity:" + activity);
        mActivityObservers.remove(activity);
    }


    // all these call back is from activity
    public static void onPlayingStateChanged(Activity activity, boolean isPlaying) {
        // Each observer forwarder drops the event when disabled, when the activity is null, or
        // when no observer is registered. Activities that never registered may therefore call it.
        if (!mIsTalveLixEnable) return;

        if (activity != null) {
            ActivityObserver observer = mActivityObservers.get(activity);
            if (observer != null)
                observer.onPlayingStateChanged(isPlaying);
        }
    }

    /**
     * Only notifies: the observer stays registered until unRegisterActivityObserver is called for
     * this activity.
     */
    public static void onActivityDestroy(Activity activity) {
        if (!mIsTalveLixEnable) return;

        if (activity != null) {
            ActivityObserver observer = mActivityObservers.get(activity);
            if (observer != null)
                observer.onDestroy();
        }
    }

    public static void onActivityCreate(Activity activity) {
        if (!mIsTalveLixEnable) return;

        if (activity != null) {
            ActivityObserver observer = mActivityObservers.get(activity);
            if (observer != null)
                observer.onCreate();
        }
    }

    public static void onActivityPause(Activity activity) {
        if (!mIsTalveLixEnable) return;

        if (activity != null) {
            ActivityObserver observer = mActivityObservers.get(activity);
            if (observer != null)
                observer.onPause();
        }
    }

    public static void onActivityResume(Activity activity) {
        if (!mIsTalveLixEnable) return;

        if (activity != null) {
            ActivityObserver observer = mActivityObservers.get(activity);
            if (observer != null)
                observer.onResume();
        }
    }

    public static void onActivityStop(Activity activity) {
        if (!mIsTalveLixEnable) return;

        if (activity != null) {
            ActivityObserver observer = mActivityObservers.get(activity);
            if (observer != null)
                observer.onStop();
        }
    }

    public static void onFullScreenChanged(Activity activity, boolean isFull) {
        if (!mIsTalveLixEnable) return;

        if (activity != null) {
            ActivityObserver observer = mActivityObservers.get(activity);
            if (observer != null)
                observer.onFullScreenChanged(isFull);
        }
    }

    ///// WeexCommandListener proxy
    public static void setDowngradeToH5(Activity activity, boolean useH5) {
        // Unlike the observer forwarders, these command forwarders pass the activity straight to
        // the map. A null activity still finds nothing, because registration refuses null keys.
        if (!mIsTalveLixEnable) return;

        WeexCommandListener listener = mWeexCommandListener.get(activity);
        if (listener != null) {
            listener.setDowngradeToH52(useH5);
        }
    }

    public static void showActivityFocus(Activity activity) {
        if (!mIsTalveLixEnable) return;

        WeexCommandListener listener = mWeexCommandListener.get(activity);
        if (listener != null) {
            listener.showActivityFocus2();
        }
    }

    public static void hideActivityFocus(Activity activity) {
        if (!mIsTalveLixEnable) return;

        WeexCommandListener listener = mWeexCommandListener.get(activity);
        if (listener != null) {
            listener.hideActivityFocus2();
        }
    }

    public static void exitScaleDownMode(Activity activity) {
        if (!mIsTalveLixEnable) return;

        WeexCommandListener listener = mWeexCommandListener.get(activity);
        if (listener != null) {
            listener.exitScaleDownMode2();
        }
    }

    /**
     * Returns false both when the listener reports no scale-down and when disabled or
     * unregistered, so false alone does not show whether a listener was asked.
     */
    public static boolean enterScaleDownMode(Activity activity, int scaleType) {
        if (!mIsTalveLixEnable) return false;

        WeexCommandListener listener = mWeexCommandListener.get(activity);
        if (listener != null) {
            return listener.enterScaleDownMode2(scaleType);
        }
        return false;
    }

    /**
     * Null likewise covers disabled, unregistered, and a listener that itself returns null.
     */
    public static Object getVideoState(Activity activity) {
        if (!mIsTalveLixEnable) return null;

        WeexCommandListener listener = mWeexCommandListener.get(activity);
        if (listener != null) {
            return listener.getVideoState2();
        }
        return null;
    }



}
