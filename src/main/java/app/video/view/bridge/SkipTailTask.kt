/*
 * Runnable that notifies the view of a tail skip, then runs its completion handling with the
 * current media player.
 */
package app.video.view.bridge

import app.core.log.LogFacade
import com.youku.child.tv.video.view.KVideoView

class SkipTailTask(val view: KVideoView) : Runnable {
    override fun run() {
        LogFacade.debug(KVideoView.TAG, "execute mSkipTailTask, call onCompletion")
        view.notifySkipTail()
        view.onCompletion(view.mediaPlayer)
    }
}
