/*
 * At the end of the hide animator, clears mZRealAnimationRunning, passes the visibility fixed at
 * construction to switchVisibilityChange, then logs the flag. Unlike ZRealHideEndListener it does
 * not call hideZRealTransitionAnimation; like HideEndListener it completes a visibility switch.
 */
package app.media.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaCenterView;

/**
 * Ends the Z-Real hide animation and switches the view's visibility
 */
public class ZRealHideListener extends AnimatorListenerAdapter {

    public final MediaCenterView view;
    public final boolean visible;

    public ZRealHideListener(MediaCenterView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (DebugConfig.isDebug()) {
            Log.i("MediaCenterView", " hide animation end all ");
        }

        view.mZRealAnimationRunning = false;
        view.switchVisibilityChange(visible);
        // Logged even when DebugConfig.isDebug is false, unlike the log above.
        Log.i("MediaCenterView", " hideZRealTransitionAnimation transition success mZRealAnimationRunning : " + view.mZRealAnimationRunning);
    }
}
