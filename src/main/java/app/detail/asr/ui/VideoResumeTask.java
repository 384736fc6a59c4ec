/*
 * Runnable that calls resume on the given video view when it runs; the view must be non-null then.
 */
package app.detail.asr.ui;

import com.youku.child.tv.video.view.KVideoView;

public class VideoResumeTask implements Runnable {
    public final DetailAsrPlayDirective owner;
    public final KVideoView view;

    public VideoResumeTask(DetailAsrPlayDirective directive, KVideoView view) {
        this.owner = directive;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.resume();
    }
}
