/*
 * measure tries three sources in order and calls the listener once, with the first positive width
 * and height it finds. The sources are the current size, then fixed pixel sizes in the layout
 * params, then the size seen by a pre-draw listener.
 */
package image.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Finds the size of the view an image is loaded for: its laid-out size, else the fixed size of its
 * layout params, else the size it gets at its next layout (waiting for the next draw).
 */
public class ViewImageLoader {

    /** Hears the size of the view. */
    public interface OnMeasuredListener {
        void onMeasured(int width, int height);
    }

    public final View view;

    public ViewImageLoader(View view) {
        this.view = view;
    }

    public void measure(final OnMeasuredListener listener) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            listener.onMeasured(view.getWidth(), view.getHeight());
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so only fixed pixel sizes pass
        // this check.
        if (params != null && params.width > 0 && params.height > 0) {
            listener.onMeasured(params.width, params.height);
            return;
        }
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = view.getWidth();
                int height = view.getHeight();
                // While the size is still zero the listener stays registered for a later pass;
                // returning true lets the draw go on.
                if (width <= 0 || height <= 0) {
                    return true;
                }
                // The observer captured earlier may be dead after the view was re-attached, and
                // removing from a dead observer throws, so the view's current observer is used
                // instead.
                ViewTreeObserver current = observer.isAlive() ? observer : view.getViewTreeObserver();
                // Removed before the callback, so the listener fires only once.
                current.removeOnPreDrawListener(this);
                listener.onMeasured(width, height);
                return true;
            }
        });
    }
}
