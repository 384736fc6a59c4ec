/*
 * Runnable that sets the video view's dimension mode to the int value captured at construction.
 */
package app.detail.asr.ui;

import com.youku.child.tv.video.view.KVideoView;

public class SetDimensionTask implements Runnable {

    public final DetailAsrPlayDirective owner;
    public final KVideoView view;
    public final int dimensionMode;

    public SetDimensionTask(final DetailAsrPlayDirective directive, final KVideoView view, final int mode) {
        this.owner = directive;
        this.view = view;
        this.dimensionMode = mode;
    }

    @Override
    public void run() {
        // The mode value is forwarded unchanged; the view decides what each value means.
        this.view.setDimensionMode(dimensionMode);
    }
}
