/*
 * Relays every IVideoListener callback to the view's matching notify method: definition changes,
 * inserted and pause ads, and video start and stop with their flag and result code. It keeps no
 * state and adds no logic, so each callback reaches the view as the player calls it.
 */
package app.video.view.bridge

import com.youku.child.tv.video.view.BaseKVideoView
import com.yunos.tv.player.entity.DefinitionChangingInfo
import com.yunos.tv.player.listener.IVideoListener

class VideoListenerForwarder(val view: BaseKVideoView) : IVideoListener {
    override fun onDefinitionChanging(definitionChangingInfo: DefinitionChangingInfo) {
        view.notifyOnDefinitionChanging(definitionChangingInfo)
    }

    override fun onInsertAdPlay() {
        view.notifyOnInsertAdPlay()
    }

    override fun onInsertAdWillPlay() {
        view.notifyOnInsertAdWillPlay()
    }

    override fun onPauseAdHide() {
        view.notifyOnPauseAdHide()
    }

    override fun onPauseAdShow() {
        view.notifyOnPauseAdShow()
    }

    override fun onVideoStart(isStart: Boolean, resultCode: Int) {
        view.notifyOnVideoStart(isStart, resultCode)
    }

    override fun onVideoStop(isStop: Boolean, resultCode: Int) {
        view.notifyOnVideoStop(isStop, resultCode)
    }
}
