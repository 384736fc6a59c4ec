/*
 * Runnable that pauses the given video view when it runs, for example after it is posted to
 * another thread.
 */
package app.detail.asr.ui;

import com.youku.child.tv.video.view.KVideoView;

/**
 * The view is fixed at construction and must be non-null when run executes.
 */
public class VideoPauseTask implements Runnable {

    public final DetailAsrPlayDirective owner;
    public final KVideoView view;

    public VideoPauseTask(final DetailAsrPlayDirective directive, final KVideoView view) {
        this.owner = directive;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.pause();
    }
}
