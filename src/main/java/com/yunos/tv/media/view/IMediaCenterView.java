/*
 * Declares what the player's center view offers to the controller and the playback manager. That
 * covers showing and hiding the loading, pause and error views, the pause plugin, window mode and
 * focus, error commits and teardown. Only two animation flags and the pause show callback are kept
 * here. Subclasses set the flags, and the controller reads them through dolbyAnimationRunning and
 * ZRealAnimationRunning to keep its bar away during those animations. The visibility listener is
 * passed in through setOnVisibilityChange, whose implementation lives in subclasses.
 */
package com.yunos.tv.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yunos.tv.media.ITvVideo;
import com.yunos.tv.player.ad.paused.PausePlugin;

/**
 * The view in the middle of the player that gathers its loading, error and pause views, as the
 * controller and the playback manager drive it. It keeps whether its Dolby or Z-Real transition
 * animation is running (the controller bar is not shown over it), the listener that may veto its
 * showing and is told when all is hidden, and the callback told when the pause view shows.
 */
public abstract class IMediaCenterView extends FrameLayout {

    /**
     * Asked before the center view shows, and told when all of its views are hidden.
     */
    public interface OnVisibilityChange {
        /**
         * Returning false is the veto.
         */
        boolean canShow();

        void onHidden();
    }

    /**
     * The controller's listener of the center view's visibility.
     */
    public interface OnVisibilityChangeListener extends OnVisibilityChange {
    }

    /**
     * Told when the pause view shows.
     */
    public interface IPauseShowCallback {
        void onShow();
    }

    /**
     * Public, so subclasses and callers may write it directly. The getter below only reads it.
     */
    public boolean mDolbyAnimationRunning;
    public boolean mZRealAnimationRunning;
    /**
     * Null until set. The public field and setIPauseShowCallback write the same reference.
     */
    public IPauseShowCallback mIPauseShowCallback;

    public IMediaCenterView(Context context) {
        super(context);
    }

    public IMediaCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMediaCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean dolbyAnimationRunning() {
        return mDolbyAnimationRunning;
    }

    public boolean ZRealAnimationRunning() {
        return mZRealAnimationRunning;
    }

    public void setIPauseShowCallback(IPauseShowCallback callback) {
        mIPauseShowCallback = callback;
    }

    public abstract void setPlayer(ITvVideo player);

    public abstract void setOnVisibilityChange(OnVisibilityChange onVisibilityChange);

    public abstract void setWindowMode(String windowMode);

    public abstract void setSmallVideoHasFocus(boolean hasFocus);

    public abstract void setNeedHangeShowPause(boolean needHange);

    public abstract void setAdRemainTitle(String title);

    public abstract void addToParent();

    public abstract void requestParentAndLayoutParams();

    public abstract boolean isShowing();

    /**
     * The delay's unit is set by implementations.
     */
    public abstract void showLoading(int delay);

    public abstract void showPause();

    public abstract void cancelPause();

    public abstract boolean isPauseShowing();

    public abstract boolean isPauseIcon(View pauseIcon);

    public abstract PausePlugin getPausePlugin();

    public abstract boolean isBuyCenterViewShow();

    public abstract boolean isShowError();

    public abstract boolean isNeedCommitError();

    public abstract void commitError();

    public abstract void clearCurrFocus();

    public abstract void hideAll();

    public abstract void updateState();

    /**
     * Called when the player goes away.
     */
    public abstract void onDestroy();
}
