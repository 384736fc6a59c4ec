/*
 * Asks the MediaCenterView to run requestParentAndLayoutParams each time the listened view is
 * attached to a window; detaching does nothing.
 */
package app.media.listeners;

import android.view.View;

import com.yunos.tv.media.view.MediaCenterView;

/**
 * Attach request layout listener
 */
public class AttachRequestLayoutListener implements View.OnAttachStateChangeListener {

    public final MediaCenterView view;

    public AttachRequestLayoutListener(MediaCenterView view) {
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        view.requestParentAndLayoutParams();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Ignored
    }
}
