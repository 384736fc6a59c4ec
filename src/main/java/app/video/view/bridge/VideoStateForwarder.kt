/*
 * Relays each player state change code to the view's notifyOnVideoStateChange.
 */
package app.video.view.bridge

import com.youku.child.tv.video.view.BaseKVideoView
import com.yunos.tv.player.media.IVideo

class VideoStateForwarder(val view: BaseKVideoView) : IVideo.VideoStateChangeListener {
    override fun onStateChange(state: Int) {
        view.notifyOnVideoStateChange(state)
    }
}
