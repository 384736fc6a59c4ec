package c.o.e.a.d.B.listview;

import com.youku.child.tv.base.widget.entertainment.AliHorizontalListView;

/**
 * Clears the list view's pending flag and lets it perform the reset.
 */
public class ResetFlagRunnable implements Runnable {
    public final AliHorizontalListView listView;

    public ResetFlagRunnable(AliHorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // Cleared before performReset runs, so the list no longer reports a reset as pending while
        // it runs.
        listView.pendingReset = false;
        listView.performReset();
    }
}
