/*
 * Global layout listener that compares the root view's height with the visible window frame on
 * every layout pass. It reports only changes of keyboard state to its listener. attach builds the
 * watcher and registers it on the container's tree observer. The first measured pass always
 * reports, since the last state starts unknown.
 */
package app.plugin.feature.vip.res.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Watches a page's root for the soft keyboard: when the keyboard takes more than a quarter of the
 * root's height the listener is told to hide the page's upsell, and to show it again when the
 * keyboard goes.
 */
public class Masthead implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface IOnMastheadListener {
        void setUpsellHidden(boolean hidden);
    }

    public final Activity activity;
    public final FrameLayout container;
    public final IOnMastheadListener listener;
    public final Rect visibleFrame = new Rect();
    /**
     * Null until the first measured pass, so the first state is reported whatever it is.
     */
    public Boolean keyboardShown;

    public Masthead(Activity activity, FrameLayout container, IOnMastheadListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    public static Masthead attach(Activity activity, FrameLayout container, IOnMastheadListener listener) {
        Masthead masthead = new Masthead(activity, container, listener);
        container.getViewTreeObserver().addOnGlobalLayoutListener(masthead);
        return masthead;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.isFinishing() || listener == null) {
            return;
        }
        int rootHeight = container.getRootView().getHeight();
        // A root with no height yet is skipped and leaves the state unknown.
        if (rootHeight <= 0) {
            return;
        }
        container.getWindowVisibleDisplayFrame(visibleFrame);
        // For example, a 1080 px root with a 600 px visible frame hides 480 px, which is more than
        // 270, so the keyboard counts as shown.
        boolean shown = rootHeight - visibleFrame.height() > rootHeight / 4;
        if (keyboardShown == null || keyboardShown != shown) {
            keyboardShown = shown;
            listener.setUpsellHidden(shown);
        }
    }
}
