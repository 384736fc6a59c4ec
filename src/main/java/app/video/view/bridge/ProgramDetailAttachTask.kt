package app.video.view.bridge

import com.youku.child.tv.video.view.KVideoView

class ProgramDetailAttachTask(val view: KVideoView) : Runnable {
    override fun run() {
        // Throws if the view's program is null when this runs.
        view.notifyProgramDetailAttached(view.program!!)
    }
}
