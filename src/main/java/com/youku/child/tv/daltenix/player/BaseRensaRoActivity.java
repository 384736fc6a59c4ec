/*
 * Relays the activity's lifecycle, key, configuration, focus, multi-window and picture-in-picture
 * callbacks to one ActivityCallbackDispatcher, to which attachPlayerContext registers a
 * RensaRoContext. Outside multi-window mode, pause and resume follow onPause and onResume. In
 * multi-window mode, resume is sent from onStart and pause from onStop, and wasInMultiWindow keeps
 * either from being sent twice.
 */
package com.youku.child.tv.daltenix.player;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import c.o.l.c.callback.PluginMarker;
import c.o.l.c.callback.ActivityCallbackDispatcher;

import com.youku.child.tv.app.activity.ChildBaseActivity;
import com.youku.pbplayer.player.RensaRoContext;

/**
 * The Base Player Activity
 *
 */
public class BaseRensaRoActivity extends ChildBaseActivity implements PluginMarker {

    /**
     * onMultiWindowModeChanged sets this flag, and onStart or the next onResume clears it. While
     * it is true, onPause and onResume dispatch even in multi-window mode.
     */
    public boolean wasInMultiWindow;

    public ActivityCallbackDispatcher lifecycleDelegate;

    /**
     * The dispatcher is created at construction, so it exists before onCreate, and
     * attachPlayerContext may be called at any point after that.
     */
    public BaseRensaRoActivity() {
        lifecycleDelegate = new ActivityCallbackDispatcher();
    }

    public final void startLifecycle() {
        lifecycleDelegate.onActivityStart();
    }

    public final void stopLifecycle() {
        lifecycleDelegate.onActivityStop();
    }

    public final void pauseLifecycle() {
        lifecycleDelegate.onActivityPause();
    }

    public final void resumeLifecycle() {
        lifecycleDelegate.onActivityResume();
    }

    public void attachPlayerContext(RensaRoContext context) {
        lifecycleDelegate.registerContext(context);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean isInMultiWindowMode() {
        // Multi-window does not exist below Android N, so this reports false there without calling
        // the superclass method.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && super.isInMultiWindowMode();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycleDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleDelegate.onActivityCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleDelegate.onActivityDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dispatcher sees each key first, and when it reports the key handled, the activity's
        // default handling is skipped.
        if (lifecycleDelegate.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (lifecycleDelegate.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        lifecycleDelegate.onMultiWindowModeChanged(isInMultiWindowMode);

        wasInMultiWindow = isInMultiWindowMode;
    }

    @Override
    public void onPause() {
        super.onPause();

        // In multi-window mode with the flag cleared by onStart, this pause is skipped and onStop
        // sends it instead.
        if (!isInMultiWindowMode()) {
            //非多窗口模式
            pauseLifecycle();
        } else if (wasInMultiWindow) {
            //多窗口模式，且onPause前，是多窗口
            pauseLifecycle();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        lifecycleDelegate.onPictureInPictureModeChanged2(isInPictureInPictureMode);
    }

    @Override
    public void onResume() {
        super.onResume();

        // In multi-window mode, onStart has already resumed and cleared the flag, so this branch
        // runs only if the mode was entered after that. This avoids a second resume.
        if (!isInMultiWindowMode()) {
            //非多窗口模式
            resumeLifecycle();
        } else if (wasInMultiWindow) {
            //多窗口模式，且onPause前，是多窗口
            resumeLifecycle();

            //重置标志位
            wasInMultiWindow = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startLifecycle();

        if (isInMultiWindowMode()) {
            //多窗口模式下在onStart中即恢复
            wasInMultiWindow = false;
            resumeLifecycle();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the resume sent in onStart, so a multi-window session ends with pause and
        // then stop.
        if (isInMultiWindowMode()) {
            pauseLifecycle();
        }
        stopLifecycle();
    }

    /**
     * Called when the window has gained or lost focus.
     *
     * @param hasFocus Whether the window of this Activity has focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        lifecycleDelegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public String getPageName() {
        return "rensaro_detail";
    }
}
