package app.activity.tasks;

import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.tv.common.activity.PageActivity;

/**
 * Runnable that smoothly scrolls a list view back along its vertical axis by a fixed pixel offset.
 */
public class RecyclerScrollBackward implements Runnable {

    public final PageActivity activity;
    public final RecyclerView view;
    public final int offset;

    public RecyclerScrollBackward(PageActivity activity, RecyclerView view, int offset) {
        this.activity = activity;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public void run() {
        if (this.view != null) {
            // The offset is negated, so an offset of 300 becomes dy -300. A null view makes the
            // task a no-op.
            this.view.smoothScrollBy(0, -this.offset);
        }
    }
}
