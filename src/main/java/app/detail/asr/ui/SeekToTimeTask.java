/*
 * Runnable that seeks the video view to a position held as a long and applied when the task runs.
 */
package app.detail.asr.ui;

import com.youku.child.tv.video.view.KVideoView;

public class SeekToTimeTask implements Runnable {

    public final DetailAsrPlayDirective owner;
    public final KVideoView view;
    public final long position;

    public SeekToTimeTask(final DetailAsrPlayDirective directive, final KVideoView view, final long position) {
        owner = directive;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        // The stored long is cast to int before it is passed to seekTo.
        view.seekTo((int) position);
    }
}
