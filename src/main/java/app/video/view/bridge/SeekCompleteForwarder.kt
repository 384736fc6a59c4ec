/*
 * Relays the player's seek-complete callback to the view's notifyOnSeekComplete.
 */
package app.video.view.bridge

import com.youku.child.tv.video.view.BaseKVideoView
import com.yunos.tv.player.media.IMediaPlayer

class SeekCompleteForwarder(val view: BaseKVideoView) : IMediaPlayer.OnSeekCompleteListener {
    override fun onSeekComplete() {
        view.notifyOnSeekComplete()
    }
}
