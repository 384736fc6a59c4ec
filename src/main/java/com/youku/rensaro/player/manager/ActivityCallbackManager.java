/*
 * Passes the activity callbacks that arrive through PlayerCallback on to three listener lists.
 * Lifecycle, key, back, multi-window and picture-in-picture events go to
 * ActivityLifeCycleListeners, configuration changes go to ConfigChangeListeners, and focus changes
 * go to WindowFocusListeners, each in the order the listeners were added. Nothing removes
 * listeners. Key and back events stop at the first listener that returns true. isOnPause tracks
 * pause and resume, and isDestroyed limits destroy dispatch to one round, while activity results,
 * new intents, low memory and search are not forwarded.
 */
package com.youku.rensaro.player.manager;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;

import app.rensaro.core.control.callback.ActivityLifeCycleListener;
import c.o.l.c.callback.ConfigChangeListener;
import c.o.l.c.callback.PlayerCallback;
import c.o.l.c.callback.WindowFocusListener;

import com.youku.kubus.NoProguard;

import java.util.ArrayList;
import java.util.List;

@NoProguard
public class ActivityCallbackManager implements PlayerCallback {

    public static final String TAG = "ActivityCallbackManager";

    public List<ActivityLifeCycleListener> mActivityLifeCycleListeners = new ArrayList<ActivityLifeCycleListener>();
    public List<WindowFocusListener> mWindowFocusChangeListeners = new ArrayList<WindowFocusListener>();
    public List<ConfigChangeListener> mConfigurationChangeListeners = new ArrayList<ConfigChangeListener>();
    /**
     * Becomes true after the first onDestroy dispatch finishes and is never reset here, so later
     * onDestroy calls notify no one.
     */
    public boolean isDestroyed = false;
    /**
     * Starts false, becomes true in onPause and becomes false again in onResume, so it reads false
     * before the first pause.
     */
    public boolean isOnPause = false;

    /**
     * There is no duplicate check, so a listener added twice receives every event twice.
     */
    public void addActivityLifeCycleListener(ActivityLifeCycleListener activityLifeCycleListener) {
        mActivityLifeCycleListeners.add(activityLifeCycleListener);
    }

    public void addConfigurationChangeListener(ConfigChangeListener configurationChangeListener) {
        mConfigurationChangeListeners.add(configurationChangeListener);
    }

    public void addWindowFocusChangeListener(WindowFocusListener windowFocusChangeListener) {
        mWindowFocusChangeListeners.add(windowFocusChangeListener);
    }

    public boolean isOnPause() {
        return isOnPause;
    }

    @Override
    public void onActivityMultiWindowModeChanged(boolean isInMultiWindowMode) {
        for (ActivityLifeCycleListener l : mActivityLifeCycleListeners) {
            l.onActivityMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logged; no listener receives activity results.
        Log.d(TAG, "onActivityResult:" + requestCode + " " + resultCode + " " + data);

    }

    @Override
    public boolean onBackPressed() {
        // The first listener that returns true consumes the press and later listeners are not
        // asked. With no listeners the result is false.
        for (ActivityLifeCycleListener l : mActivityLifeCycleListeners) {
            if (l.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (ConfigChangeListener l : mConfigurationChangeListeners) {
            l.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        for (ActivityLifeCycleListener l : mActivityLifeCycleListeners) {
            l.onActivityCreate();
        }
    }


    @Override
    public void onDestroy() {
        if (!isDestroyed) {
            for (ActivityLifeCycleListener l : mActivityLifeCycleListeners) {
                l.onActivityDestroy();
            }
            // This is set after the loop, so if a listener throws, the flag stays false and a
            // later onDestroy notifies every listener again.
            isDestroyed = true;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same first-true-wins rule as onBackPressed, and onKeyUp below does the same.
        for (ActivityLifeCycleListener l : mActivityLifeCycleListeners) {
            if (l.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        for (ActivityLifeCycleListener l : mActivityLifeCycleListeners) {
            if (l.onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent:" + intent);

    }

    @Override
    public void onPause() {
        // The flag is set before the loop, so a listener that calls isOnPause() inside
        // onActivityPause already sees true.
        isOnPause = true;
        for (ActivityLifeCycleListener l : mActivityLifeCycleListeners) {
            l.onActivityPause();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        for (ActivityLifeCycleListener l : mActivityLifeCycleListeners) {
            l.onActivityPictureInPictureModeChanged(isInPictureInPictureMode);
        }
    }

    @Override
    public void onResume() {
        // Cleared before the loop, so listeners that query isOnPause() during onActivityResume see
        // false.
        isOnPause = false;
        for (ActivityLifeCycleListener l : mActivityLifeCycleListeners) {
            l.onActivityResume();
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Always false, so a search request is never reported as handled here.
        return false;
    }

    @Override
    public void onStart() {
        for (ActivityLifeCycleListener l : mActivityLifeCycleListeners) {
            l.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        for (ActivityLifeCycleListener l : mActivityLifeCycleListeners) {
            l.onActivityStop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the focus listeners get this event; lifecycle listeners are not told about focus
        // changes.
        for (WindowFocusListener l : mWindowFocusChangeListeners) {
            l.onWindowFocusChanged(hasFocus);
        }
    }
}
