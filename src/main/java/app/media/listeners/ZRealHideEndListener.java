/*
 * At the end of the hide animator, clears mZRealAnimationRunning before calling
 * hideZRealTransitionAnimation, the reverse of DolbyHideListener's order, so that call already
 * finds the flag false.
 */
package app.media.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaCenterView;

/**
 * For Z-Real Animation Hide
 */
public class ZRealHideEndListener extends AnimatorListenerAdapter {

    public final MediaCenterView view;

    public ZRealHideEndListener(MediaCenterView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (DebugConfig.isDebug()) {
            Log.i("MediaCenterView", " hide animation end all ");
        }
        view.mZRealAnimationRunning = false;
        view.hideZRealTransitionAnimation();
    }
}
