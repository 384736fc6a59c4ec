/*
 * Base RecyclerView adapter that reports which items are visible on screen. performExposure
 * restarts a 1000 ms delay, and each scroll-state change and layout change does the same while
 * auto exposure is on. When that delay ends, ExposureCheckRunnable finds the first and last
 * children at least two-thirds visible in each dimension. It then calls onItemsExposure with their
 * adapter positions. mAttachedRecyclerView is set and cleared by the attach and detach callbacks.
 * startAutoExposure may be called before or after attachment, because listener hookup is deferred
 * until a RecyclerView exists.
 */
package app.ui.recycler.exposure;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ViewUtil;
import com.yunos.lego.LegoApp;

/**
 * Should extend this adapter for exposure feature.
 * 1, {@link #onItemsExposure(int, int)} is called with both end of visible items.
 * 2, Call {@link #performExposure()} manually if needed.
 *
 * 开启自动曝光后,RecyclerView布局变化和滚动状态变化都会触发曝光检查
 */
public abstract class ExposureAdapter extends RecyclerView.Adapter {
    /**
     * Delay in milliseconds. Because each trigger cancels the pending check first, a check runs
     * only after 1000 ms with no newer trigger.
     */
    public static final int EXPOSURE_DELAY = 1000;

    /**
     * Null while detached. Position lookups then return -1 and the check skips.
     */
    public RecyclerView mAttachedRecyclerView;

    /**
     * One shared instance is needed so that removeCallbacks can find and cancel the pending post.
     */
    public final Runnable mDelayCheckExposureRunnable = new ExposureCheckRunnable(this);

    /**
     * Read on attach to decide whether to hook the listener into a newly attached RecyclerView.
     */
    public boolean mNeedAutoExposure;
    /**
     * Created lazily by startAutoExposure and kept after stopping, so a restart reuses it.
     */
    public ExposureScrollListener mExposureListener;

    String tag() {
        return LogEx.tag("SimpleRecyclerViewAdapter", this);
    }

    // 可见区域宽高都不小于2/3时才算可见
    private boolean treatAsVisibleView(View view) {
        Rect rect = new Rect();
        return view != null && ViewUtil.getGlobalVisibleRect(view, rect)
                && rect.width() >= view.getWidth() * 2 / 3
                && rect.height() >= view.getHeight() * 2 / 3;
    }

    @NonNull
    public RecyclerView attachedRecyclerView() {
        return mAttachedRecyclerView;
    }

    @NonNull
    public <T extends RecyclerView> T attachedRecyclerView(Class<T> clazz) {
        // Class.cast throws ClassCastException when the RecyclerView is not of the requested type.
        return clazz.cast(mAttachedRecyclerView);
    }

    /**
     * Returns the adapter position of the first child, by child index from 0, that passes
     * treatAsVisibleView. It returns -1 when detached, when the adapter is empty, when no child
     * qualifies, or when the child has no adapter position.
     */
    public int getFirstFullVisibleItemPositionIf() {
        if (!hasAttachedRecyclerView()) {
            LogEx.d(tag(), "skip for no attached recycler view");
            return -1;
        }

        if (getItemCount() <= 0) {
            LogEx.d(tag(), "skip for no item");
            return -1;
        }

        View visibleView = null;
        boolean hasVisible = false;
        // Stops at the first qualifying child; later children are not examined.
        for (int i = 0; i < mAttachedRecyclerView.getChildCount(); i++) {
            View view = mAttachedRecyclerView.getChildAt(i);
            if (treatAsVisibleView(view)) {
                visibleView = view;
                hasVisible = true;
                break;
            }
        }

        if (!hasVisible) {
            LogEx.d(tag(), "skip for no visible view");
            return -1;
        }

        int visibleItem = attachedRecyclerView().getChildAdapterPosition(visibleView);
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a child without a
        // bound position, for example one being removed.
        if (visibleItem < 0) {
            LogEx.d(tag(), "skip for invalid visible pos");
            return -1;
        }

        return visibleItem;
    }

    /**
     * Mirrors the first-position lookup but scans children from the highest index down, giving the
     * last qualifying child or -1 on the same failures.
     */
    public int getLastFullVisibleItemPositionIf() {
        if (!hasAttachedRecyclerView()) {
            LogEx.d(tag(), "skip for no attached recycler view");
            return -1;
        }

        if (getItemCount() <= 0) {
            LogEx.d(tag(), "skip for no item");
            return -1;
        }

        View visibleView = null;
        boolean hasVisible = false;
        for (int i = mAttachedRecyclerView.getChildCount() - 1; i >= 0; i--) {
            View view = mAttachedRecyclerView.getChildAt(i);
            if (treatAsVisibleView(view)) {
                visibleView = view;
                hasVisible = true;
                break;
            }
        }

        if (!hasVisible) {
            LogEx.d(tag(), "skip for no visible view");
            return -1;
        }

        int visibleItem = attachedRecyclerView().getChildAdapterPosition(visibleView);
        if (visibleItem < 0) {
            LogEx.d(tag(), "skip for invalid visible pos");
            return -1;
        }

        return visibleItem;
    }

    public boolean hasAttachedRecyclerView() {
        return mAttachedRecyclerView != null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Stored before hooking the listener because the check it schedules reads this field.
        mAttachedRecyclerView = recyclerView;

        // Covers startAutoExposure having been called while detached. The listener is non-null
        // here because startAutoExposure creates it before setting the flag.
        if (mNeedAutoExposure) {
            AssertEx.logic(mExposureListener != null);
            mExposureListener.attach(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Runs even when auto exposure was stopped. It cancels any pending check before the
        // reference below is dropped.
        if (mExposureListener != null) {
            mExposureListener.detach(recyclerView);
        }

        mAttachedRecyclerView = null;
    }

    /**
     * Receives an inclusive range, so (3,7) means items 3 through 7. The base version only asserts
     * that both ends are valid positions and in order; subclasses override it to act on the items.
     */
    public void onItemsExposure(int fromPosition, int toPosition) {
        AssertEx.logic(fromPosition >= 0 && fromPosition < getItemCount());
        AssertEx.logic(toPosition >= 0 && toPosition < getItemCount());
        AssertEx.logic(fromPosition <= toPosition);
    }

    /**
     * Debounces triggers. If triggers come at 0 ms and 400 ms, the first post is removed and a
     * single check runs at 1400 ms.
     */
    public void performExposure() {
        LegoApp.handler().removeCallbacks(mDelayCheckExposureRunnable);
        LegoApp.handler().postDelayed(mDelayCheckExposureRunnable, EXPOSURE_DELAY);
    }

    /**
     * Calling it again does nothing because the flag is already set. If detached, the hookup waits
     * for onAttachedToRecyclerView.
     */
    public void startAutoExposure() {
        if (mExposureListener == null) {
            mExposureListener = new ExposureScrollListener();
        }
        if (!mNeedAutoExposure) {
            mNeedAutoExposure = true;
            if (hasAttachedRecyclerView()) {
                mExposureListener.attach(attachedRecyclerView());
            }
        }
    }

    /**
     * Clears the flag even when detached, so a later attach won't hook the listener. It does
     * nothing further if auto exposure never started.
     */
    public void stopAutoExposureIf() {
        mNeedAutoExposure = false;
        if (hasAttachedRecyclerView() && mExposureListener != null) {
            mExposureListener.detach(attachedRecyclerView());
        }
    }

    /**
     * A non-static inner class so that its callbacks reach the enclosing adapter's performExposure
     * and shared runnable.
     */
    private final class ExposureScrollListener extends RecyclerView.OnScrollListener
            implements View.OnLayoutChangeListener {
        public ExposureScrollListener() {
        }

        public void attach(RecyclerView recyclerView) {
            recyclerView.addOnLayoutChangeListener(this);
            recyclerView.addOnScrollListener(this);
        }

        public void detach(RecyclerView recyclerView) {
            // Cancels the pending check first so that no check fires after the listener is
            // unhooked.
            LegoApp.handler().removeCallbacks(mDelayCheckExposureRunnable);
            recyclerView.removeOnScrollListener(this);
            recyclerView.removeOnLayoutChangeListener(this);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Every scroll-state transition, such as dragging, settling or idle, restarts the
            // delay, so the check lands after scrolling has been quiet for 1000 ms.
            performExposure();
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Layout changes also restart the delay, so items placed without scrolling are checked
            // too.
            performExposure();
        }
    }
}
