/*
 * Runnable that seeks the given video view to a fixed position, which is captured when the task is
 * built.
 */
package app.detail.asr.ui;

import com.youku.child.tv.video.view.KVideoView;

public class SeekToOffsetTask implements Runnable {

    public final DetailAsrPlayDirective owner;
    public final KVideoView view;
    public final int position;

    public SeekToOffsetTask(final DetailAsrPlayDirective directive, final KVideoView view, final int position) {
        this.owner = directive;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        // The position is the int passed at construction, used as given with no bounds check here.
        this.view.seekTo(this.position);
    }
}
