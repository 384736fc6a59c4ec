/*
 * Relays the player's first-frame callback to the view's notifyOnFirstFrame.
 */
package app.video.view.bridge

import com.youku.child.tv.video.view.BaseKVideoView
import com.yunos.tv.player.media.IBaseVideo

class FirstFrameForwarder(val view: BaseKVideoView) : IBaseVideo.OnFirstFrameListener {
    override fun onFirstFrame() {
        view.notifyOnFirstFrame()
    }
}
