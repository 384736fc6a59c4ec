package app.activity.tasks;

import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.tv.common.activity.PageActivity;

/**
 * Runnable that smoothly scrolls a list view to its last item. Nothing happens if the view or its
 * adapter is missing.
 */
public class RecyclerScrollToEnd implements Runnable {

    public final PageActivity activity;
    public final RecyclerView view;

    public RecyclerScrollToEnd(PageActivity activity, RecyclerView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // Any exception thrown by the scroll is printed and swallowed, so a failed scroll never
        // reaches the caller.
        try {
            if (this.view != null && this.view.getAdapter() != null) {
                // The target is the last index; an adapter with 10 items scrolls to position 9.
                this.view.smoothScrollToPosition(this.view.getAdapter().getItemCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
