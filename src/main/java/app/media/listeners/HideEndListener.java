/*
 * When the hide animation ends, passes the visibility flag fixed at construction to
 * switchVisibilityChange, so each listener instance completes one direction of the change.
 */
package app.media.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaCenterView;

/**
 * Hide End Listener
 */
public class HideEndListener extends AnimatorListenerAdapter {

    public final MediaCenterView view;
    /**
     * Captured when the listener is created and read only at the animation's end.
     */
    public final boolean visible;

    public HideEndListener(MediaCenterView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (DebugConfig.isDebug()) {
            Log.i("MediaCenterView", " hide animation end all ");
        }

        view.switchVisibilityChange(visible);
    }
}
