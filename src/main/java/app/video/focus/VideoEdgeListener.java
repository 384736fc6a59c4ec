/*
 * Logs a warning on reaching an edge and returns true for any direction, focus view or root,
 * holding the given video controller in a final field.
 */
package app.video.focus;

import android.view.View;

import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.tv.common.video.VideoMediaController;
import com.youku.tv.uiutils.log.Log;

public class VideoEdgeListener implements EdgeAnimManager.OnReachEdgeListener {
    public final VideoMediaController controller;

    public VideoEdgeListener(VideoMediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onReachEdge(int direction,
                               int focusView,
                               View root) {
        Log.w("VideoMediaController", "onReachEdge childGroup.");
        return true;
    }
}
