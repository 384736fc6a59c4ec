/*
 * Relays player UT events, with the event code and possibly null map, to the view's
 * notifyOnPlayerUT.
 */
package app.video.view.bridge

import com.youku.child.tv.video.view.BaseKVideoView
import com.yunos.tv.player.listener.OnPlayerUTListener

class PlayerUtForwarder(val view: BaseKVideoView) : OnPlayerUTListener {
    override fun onPlayerEvent(event: Int, map: HashMap<String, String>?) {
        view.notifyOnPlayerUT(event, map)
    }
}
