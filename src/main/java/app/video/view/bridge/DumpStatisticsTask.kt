/*
 * Runnable that asks the view to dump its play statistics when run.
 */
package app.video.view.bridge

import com.youku.child.tv.video.view.KVideoView

class DumpStatisticsTask(val view: KVideoView) : Runnable {
    override fun run() {
        view.dumpPlayStatistics()
    }
}
