/*
 * The contract for a controller bar that is bound to an ITvVideo and anchored to a view. Both
 * dispatch methods return a boolean, so the view can tell whether the controller consumed the key
 * or touch. showOnFirstPlay has a second form that takes a delay, and dispose ends the
 * controller's use.
 */
package com.yunos.tv.player.media;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.yunos.tv.media.ITvVideo;

/**
 * The controller bar of a video view: it is anchored to the view, drives the player it is given
 * and takes the keys and touches that the view hands it (the int tells where a key comes from).
 */
public interface IMediaController {
    void setMediaPlayer(ITvVideo player);

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    boolean isShowing();

    void show();

    void hide();

    void showOnFirstPlay();

    void showOnFirstPlay(int delay);

    boolean playerMenuIsShowing();

    boolean dispatchKeyEvent(int isFromVideoView, KeyEvent event);

    boolean dispatchTouchEvent(MotionEvent ev);

    void onAudio(int audioType);

    void dispose();
}
