/*
 * When run, moves focus to the full-screen error button only if the error frame and the
 * full-screen error layout are both visible at that moment; otherwise it does nothing.
 */
package app.video.view.bridge;

import android.view.View;

import com.youku.child.tv.video.view.VideoInfoView;

public class ErrorFocusRunnable implements Runnable {
    public final VideoInfoView videoInfoView;

    public ErrorFocusRunnable(VideoInfoView videoInfoView) {
        this.videoInfoView = videoInfoView;
    }

    @Override
    public void run() {
        if (this.videoInfoView.mFramelayoutError.getVisibility() == View.VISIBLE
                && this.videoInfoView.mFullScreenErrorLayout.getVisibility()
                == View.VISIBLE) {
            this.videoInfoView.mFullScreenFocusButtonError.requestFocus();
        }

    }
}
