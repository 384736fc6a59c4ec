/*
 * Relays each of the four full-screen transition callbacks, before and after entering or leaving
 * full screen, to the view's matching notify method, adding no logic or state of its own.
 */
package app.video.view.bridge

import com.youku.child.tv.video.view.BaseKVideoView
import com.yunos.tv.player.listener.FullScreenChangedListener

class FullScreenForwarder(val view: BaseKVideoView) : FullScreenChangedListener {
    override fun onAfterFullScreen() {
        view.notifyAfterFullScreen()
    }

    override fun onAfterUnFullScreen() {
        view.notifyAfterUnFullScreen()
    }

    override fun onBeforeFullScreen() {
        view.notifyBeforeFullScreen()
    }

    override fun onBeforeUnFullScreen() {
        view.notifyBeforeUnFullScreen()
    }
}
