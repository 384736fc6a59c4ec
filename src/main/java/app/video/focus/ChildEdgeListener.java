/*
 * Edge listener that only logs a warning when focus reaches an edge and returns true whatever the
 * direction, focus view or root. It holds the video controller given at construction.
 */
package app.video.focus;

import android.view.View;

import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.tv.common.video.VideoMediaController;
import com.youku.tv.uiutils.log.Log;

public class ChildEdgeListener implements EdgeAnimManager.OnReachEdgeListener {
    public final VideoMediaController controller;

    public ChildEdgeListener(VideoMediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onReachEdge(int direction,
                               int focusView,
                               View root) {
        Log.w("VideoMediaController", "onReachEdge child childGroup.");
        return true;
    }
}
