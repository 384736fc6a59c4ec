/*
 * Runnable that calls play on the given video view when it runs; the view must be non-null then.
 */
package app.detail.asr.ui;

import com.youku.child.tv.video.view.KVideoView;

public class VideoPlayTask implements Runnable {
    public final DetailAsrPlayDirective owner;
    public final KVideoView view;

    public VideoPlayTask(DetailAsrPlayDirective directive, KVideoView view) {
        this.owner = directive;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.play();// play
    }
}
