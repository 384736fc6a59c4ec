package app.activity.tasks;

import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.tv.common.activity.PageActivity;

/**
 * Runnable that smoothly scrolls a list view back to its first item. A null view makes the task a
 * no-op.
 */
public class RecyclerScrollToTop implements Runnable {

    public final PageActivity activity;
    public final RecyclerView view;

    public RecyclerScrollToTop(PageActivity activity, RecyclerView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        if (this.view != null) {
            this.view.smoothScrollToPosition(0);
        }
    }
}
