/*
 * Relays the ready video info, possibly null, from the player to the view's notifyOnVideoInfo.
 */
package app.video.view.bridge

import com.youku.child.tv.video.view.BaseKVideoView
import com.yunos.tv.player.entity.OttVideoInfo
import com.yunos.tv.player.listener.OnVideoInfoListener

class VideoInfoForwarder(val view: BaseKVideoView) : OnVideoInfoListener {
    override fun onVideoInfoReady(ottVideoInfo: OttVideoInfo?) {
        view.notifyOnVideoInfo(ottVideoInfo)
    }
}
