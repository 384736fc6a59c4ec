/*
 * Runs when the hide animator ends: it calls hideDolbyTransitionAnimation first and only then
 * clears mDolbyAnimationRunning, so that call still finds the flag set.
 */
package app.media.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaCenterView;

public class DolbyHideListener extends AnimatorListenerAdapter {

    public final MediaCenterView view;

    public DolbyHideListener(MediaCenterView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (DebugConfig.isDebug()) {
            Log.i("MediaCenterView", " hide animation end");
        }
        view.hideDolbyTransitionAnimation();
        view.mDolbyAnimationRunning = false;
    }
}
