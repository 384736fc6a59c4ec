/*
 * Runnable calling the media controller's showOnFirstPlay, skipped when the view has no
 * controller.
 */
package app.video.view.bridge

import com.youku.child.tv.video.view.KVideoView

class ShowFirstPlayTask(val view: KVideoView) : Runnable {
    override fun run() {
        view.mediaController?.showOnFirstPlay()
    }
}
