/*
 * Runnable that seeks the given video view to a fixed int position, which is captured when the
 * task is built.
 */
package app.detail.asr.ui;

import com.youku.child.tv.video.view.KVideoView;

public class SeekToPositionTask implements Runnable {

    public final DetailAsrPlayDirective owner;
    public final KVideoView view;
    public final int position;

    public SeekToPositionTask(final DetailAsrPlayDirective directive, final KVideoView view, final int position) {
        this.owner = directive;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        // The view must be non-null; it is passed to seekTo exactly as stored.
        this.view.seekTo(position);
    }
}
