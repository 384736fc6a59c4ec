/*
 * Runnable that sets the width of a VerticalOneTopicList's focused view to the width fixed at
 * construction.
 */
package app.child.widget.helpers;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.child.tv.widget.VerticalOneTopicList;

public class FocusWidthUpdater implements Runnable {
    public final VerticalOneTopicList list;
    public final int width;

    public FocusWidthUpdater(VerticalOneTopicList list, int width) {
        this.list = list;
        this.width = width;
    }

    @Override
    public void run() {
        // The cast requires the focused view to have FrameLayout params; any other params type
        // throws ClassCastException.
        ViewGroup.LayoutParams layoutParams = list.mFocusedView.getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).width = width;
    }
}
