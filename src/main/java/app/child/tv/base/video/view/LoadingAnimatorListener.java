/*
 * Listener for the fade-out of a video info view's loading layout. When the animation ends, the
 * layout is hidden and its alpha is set back to 1, so it can be shown again without first
 * resetting its opacity.
 */
package app.child.tv.base.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.youku.child.tv.video.view.VideoInfoView;

/**
 * End of the loading fade-out: the loading layout leaves the screen and gets its full opacity
 * back for the next time loading shows.
 */
public class LoadingAnimatorListener extends AnimatorListenerAdapter {
    public final VideoInfoView view;

    public LoadingAnimatorListener(VideoInfoView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled fade also ends here, so the layout is hidden either way; a missing layout
        // means nothing is done.
        if (view.mLoadingRootLayout != null) {
            view.mLoadingRootLayout.setVisibility(View.GONE);
            view.mLoadingRootLayout.setAlpha(1f);
        }
    }
}
