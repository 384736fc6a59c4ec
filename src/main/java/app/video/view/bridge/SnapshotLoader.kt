/*
 * Fetches snapshot info for one video id with a blocking request and returns it to whoever calls
 * the Callable.
 */
package app.video.view.bridge

import app.exception.ExceptionHandler
import app.core.log.LogFacade
import app.core.mtop.ChildMtopApi
import app.video.SnapshotInfo
import com.youku.child.tv.base.mtop.MtopException
import com.youku.child.tv.video.view.KVideoView
import java.util.concurrent.Callable

class SnapshotLoader(val view: KVideoView, val vid: String) : Callable<SnapshotInfo?> {
    override fun call(): SnapshotInfo? {
        var snapshot: SnapshotInfo? = null
        try {
            snapshot = ChildMtopApi.videoSnapshot(vid).executeSync()
            // Stored only if the view still shows this vid and the snapshot has at least one
            // image; a snapshot with imageCount 0, or one arriving after the video changed, is
            // logged and not stored but is still returned.
            if (vid == view.getVideoInfo()?.videoId && snapshot != null && snapshot.imageCount > 0) {
                view.mVideoSnapshot = snapshot
                LogFacade.info(KVideoView.TAG, "vid:$vid videoSnapshotList thumbNum:${snapshot.imageCount}")
            } else {
                LogFacade.info(KVideoView.TAG, "videoSnapshotList invalid! vid：$vid programVid:${view.getVideoInfo()?.videoId}")
            }
        } catch (e: MtopException) {
            ExceptionHandler.handle(e)
        }
        return snapshot
    }
}
