/*
 * Relays player errors to the view's notifyOnError and returns its Boolean result to the player
 * unchanged.
 */
package app.video.view.bridge

import com.youku.child.tv.video.view.BaseKVideoView
import com.yunos.tv.player.error.IMediaError
import com.yunos.tv.player.media.IMediaPlayer

class VideoErrorForwarder(val view: BaseKVideoView) : IMediaPlayer.OnErrorListener {
    override fun onError(error: IMediaError?): Boolean {
        return view.notifyOnError(error)
    }
}
