/*
 * Checks at run time that the error frame and the full-screen error layout are both shown, and
 * only then requests focus for the full-screen error button.
 */
package app.video.view.bridge;

import android.view.View;

import com.youku.child.tv.video.view.VideoInfoView;

public class ErrorLayoutFocusRunnable implements Runnable {
    public final VideoInfoView videoInfoView;

    public ErrorLayoutFocusRunnable(VideoInfoView videoInfoView) {
        this.videoInfoView = videoInfoView;
    }


    @Override
    public void run() {
        if (this.videoInfoView.mFramelayoutError.getVisibility() == View.VISIBLE &&
                this.videoInfoView.mFullScreenErrorLayout.getVisibility() == View.VISIBLE) {
            this.videoInfoView.mFullScreenFocusButtonError.requestFocus();
        }
    }
}
