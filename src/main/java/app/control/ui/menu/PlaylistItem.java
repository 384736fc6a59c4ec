/*
 * Pairs a ProgramDetail with a position in its playlist; getVideo resolves that position through
 * the detail and returns null when there is no detail.
 */
package app.control.ui.menu;

import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramVideo;

public class PlaylistItem {
    public int index;
    public ProgramDetail detail;

    public PlaylistItem(ProgramDetail video, int index) {
        this.detail = video;
        this.index = index;
    }

    public ProgramVideo getVideo() {
        return detail != null ? detail.getPlayVideo(index) : null;
    }
}
