/*
 * Does one exposure check for an ExposureAdapter when the delay posted by performExposure ends. It
 * validates attachment and item count, gets the first and last visible positions, and passes them
 * to onItemsExposure only when both are valid and in order.
 */
package app.ui.recycler.exposure;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class ExposureCheckRunnable implements Runnable {
    public final ExposureAdapter adapter;

    public ExposureCheckRunnable(ExposureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // These early returns match the lookups' own checks but log a message specific to the
        // exposure check.
        if (!adapter.hasAttachedRecyclerView()) {
            LogEx.d(adapter.tag(), "skip exposure for no attached recycler view");
            return;
        }

        if (adapter.getItemCount() <= 0) {
            LogEx.d(adapter.tag(), "skip exposure for no item");
            return;
        }

        int fromPos = adapter.getFirstFullVisibleItemPositionIf();
        // A negative result covers all of the lookup's failure cases, so nothing is reported.
        if (fromPos < 0) {
            LogEx.w(adapter.tag(), "invalid fromPos, cancel");
            return;
        }
        AssertEx.logic(fromPos < adapter.getItemCount());

        int toPos = adapter.getLastFullVisibleItemPositionIf();
        if (toPos < 0) {
            LogEx.w(adapter.tag(), "invalid toPos, cancel");
            return;
        }
        AssertEx.logic(toPos < adapter.getItemCount());

        // A reversed range is dropped here rather than passed on, because onItemsExposure asserts
        // that from is not after to.
        if (fromPos > toPos) {
            LogEx.w(adapter.tag(), "invalid, fromPos " + fromPos + ", toPos " + toPos);
            return;
        }

        adapter.onItemsExposure(fromPos, toPos);
    }
}
