package app.video.view.bridge

import com.youku.child.tv.video.view.KVideoView

class ProgramDetailAttachTask(val view: KVideoView) : Runnable {
    override fun run() {
        // Does nothing if the view's program was reset before this runs.
        view.program?.let { view.notifyProgramDetailAttached(it) }
    }
}
