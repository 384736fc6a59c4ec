/*
 * Passes the player's completion callback, with its argument unchanged, to the view's
 * notifyOnCompletion.
 */
package app.video.view.bridge

import com.youku.child.tv.video.view.BaseKVideoView
import com.yunos.tv.player.media.IMediaPlayer

class CompletionForwarder(val view: BaseKVideoView) : IMediaPlayer.OnCompletionListener {
    override fun onCompletion(obj: Any?) {
        view.notifyOnCompletion(obj)
    }
}
