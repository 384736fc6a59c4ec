/*
 * Removes the popup's root layout from its content view; when either of them is null it does
 * nothing.
 */
package app.ott.message.ui.listener;

import com.youku.message.ui.view.MsgBaseView;

/**
 * Takes the hidden popup out of the page's container.
 */
public class HideViewRunnable implements Runnable {
    public final MsgBaseView view;

    public HideViewRunnable(MsgBaseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.mContentView != null && view.mRootLayout != null) {
            view.mContentView.removeView(view.mRootLayout);
        }
    }
}
