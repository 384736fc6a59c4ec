package app.activity.tasks;

import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.tv.common.activity.PageActivity;

/**
 * Runnable that smoothly scrolls a list view forward along its vertical axis by a fixed pixel
 * offset.
 */
public class RecyclerScrollForward implements Runnable {

    public final PageActivity activity;
    public final RecyclerView view;
    public final int offset;

    public RecyclerScrollForward(PageActivity activity, RecyclerView view, int offset) {
        this.activity = activity;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public void run() {
        if (this.view != null) {
            // dy equals the offset, so an offset of 300 scrolls 300 pixels forward. A null view
            // makes the task a no-op.
            this.view.smoothScrollBy(0, this.offset);
        }
    }
}
