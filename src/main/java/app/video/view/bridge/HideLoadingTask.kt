/*
 * Runnable that hides the view's loading indicator, doing nothing when the info view is null.
 */
package app.video.view.bridge

import com.youku.child.tv.video.view.KVideoView

class HideLoadingTask(val view: KVideoView) : Runnable {
    override fun run() {
        view.mVideoInfoView?.hideLoading()
    }
}
