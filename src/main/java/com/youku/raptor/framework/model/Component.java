/*
 * Keeps a page component's data node, selection flag and layout settings, and hands the settings
 * to the layout adapter that shows its items. The adapter comes from a subclass's init(), or
 * lazily from getLayoutAdapter. getLayoutAdapter then pushes every stored padding, margin, focus
 * offset, delegate and listener into the adapter. Each layout setter stores its values first, then
 * passes them on, creating the adapter if needed. getItemRange reads back where the adapter's
 * layout helper sits in the page list.
 */
package com.youku.raptor.framework.model;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.adapter.AbsoluteLayoutAdapter;
import com.youku.raptor.framework.model.adapter.BaseLayoutAdapter;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.interfaces.IDataHandleDelegate;
import com.youku.raptor.framework.model.interfaces.LayoutBackgroundListener;
import com.youku.raptor.vLayout.LayoutHelper;
import com.youku.raptor.vLayout.Range;

/**
 * A component (module row) of a page: the component node plus the layout adapter that shows its
 * items in the page list. Subclasses pick the layout adapter in init() (called from the
 * constructor) and hand the items to it in bindData.
 *
 * Layout padding, margins and the background listener are kept here as well, so they survive a
 * change of the adapter and are applied to it when it is created.
 */
public class Component {

    public RaptorContext mRaptorContext;
    /** The bound component node (null when unbound). */
    public ENode mData;
    /** Shows the items; set by init() of the subclasses (AbsoluteLayoutAdapter by default). */
    public BaseLayoutAdapter mLayoutAdapter;

    private boolean mComponentSelected;
    private boolean mBindDataPaused;
    private IDataHandleDelegate mDataHandleDelegate;
    private LayoutBackgroundListener mLayoutBackgroundListener;
    /**
     * Each array holds left, top, right and bottom in that order, matching applyLayoutParams.
     */
    private final int[] mPadding = new int[4];
    private final int[] mMargin = new int[4];
    private final int[] mFocusBoundOffset = new int[4];

    public Component(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
        // init() runs before any subclass field initializer or constructor body, so it cannot rely
        // on subclass fields being set.
        init();
    }

    /** Creates the layout adapter; subclasses call super.init() and then set mLayoutAdapter. */
    public void init() {
    }

    /** The layout adapter, created as an AbsoluteLayoutAdapter when no subclass set one. */
    public BaseLayoutAdapter getLayoutAdapter() {
        if (mLayoutAdapter == null) {
            // Built without the stored settings, which are applied right after.
            mLayoutAdapter = new AbsoluteLayoutAdapter(mRaptorContext);
            applyLayoutParams();
        }
        return mLayoutAdapter;
    }

    private void applyLayoutParams() {
        if (mLayoutAdapter == null) {
            return;
        }
        mLayoutAdapter.setPadding(mPadding[0], mPadding[1], mPadding[2], mPadding[3]);
        mLayoutAdapter.setMargin(mMargin[0], mMargin[1], mMargin[2], mMargin[3]);
        mLayoutAdapter.setFocusBoundOffset(mFocusBoundOffset[0], mFocusBoundOffset[1], mFocusBoundOffset[2], mFocusBoundOffset[3]);
        // The delegate is passed even when null, while a null listener is skipped.
        mLayoutAdapter.setDataHandleDelegate(mDataHandleDelegate);
        if (mLayoutBackgroundListener != null) {
            mLayoutAdapter.setLayoutBackgroundListener(mLayoutBackgroundListener);
        }
    }

    // ------------------------------------------------------------------ data

    /** Binds the component node (subclasses then pass its items to the layout adapter). */
    public void bindData(ENode node) {
        mData = node;
    }

    public void unbindData() {
        mData = null;
    }

    public ENode getData() {
        return mData;
    }

    public void setDataHandleDelegate(IDataHandleDelegate delegate) {
        // Stored even when there is no adapter yet, and applied when getLayoutAdapter creates one;
        // unlike the layout setters, this never creates the adapter.
        mDataHandleDelegate = delegate;
        if (mLayoutAdapter != null) {
            mLayoutAdapter.setDataHandleDelegate(delegate);
        }
    }

    /** Pauses (or resumes) binding work that may wait, such as background images. */
    public void setBindDataPaused(boolean pause) {
        mBindDataPaused = pause;
    }

    // ------------------------------------------------------------------ layout

    /** Padding inside the component's area (left, top, right, bottom, pixels). */
    public void setLayoutPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
        // getLayoutAdapter may create the adapter and already apply the stored values; setting
        // them again here changes nothing.
        getLayoutAdapter().setPadding(left, top, right, bottom);
    }

    public void setPaddingTop(int top) {
        // Only the top entry changes; the other sides keep their stored values.
        mPadding[1] = top;
        getLayoutAdapter().setPaddingTop(top);
    }

    /** Margins outside the component's area (left, top, right, bottom, pixels). */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        mMargin[0] = left;
        mMargin[1] = top;
        mMargin[2] = right;
        mMargin[3] = bottom;
        getLayoutAdapter().setMargin(left, top, right, bottom);
    }

    /** Offsets added to the area brought on screen when an item of this component takes focus. */
    public void setFocusBoundOffset(int left, int top, int right, int bottom) {
        mFocusBoundOffset[0] = left;
        mFocusBoundOffset[1] = top;
        mFocusBoundOffset[2] = right;
        mFocusBoundOffset[3] = bottom;
        getLayoutAdapter().setFocusBoundOffset(left, top, right, bottom);
    }

    /** Hears the component's background view being shown and removed. */
    public void setLayoutBackgroundListener(LayoutBackgroundListener listener) {
        mLayoutBackgroundListener = listener;
        getLayoutAdapter().setLayoutBackgroundListener(listener);
    }

    public LayoutBackgroundListener getLayoutBackgroundListener() {
        return mLayoutBackgroundListener;
    }

    /** Asks the background view to lay out again; false when there is nothing to do. */
    public boolean reLayoutBgView() {
        return false;
    }

    /** Positions of this component's items in the page list, or null before it is placed. */
    public Range<Integer> getItemRange() {
        // Never creates an adapter, unlike the setters.
        if (mLayoutAdapter == null) {
            return null;
        }
        LayoutHelper helper = mLayoutAdapter.getLayoutHelper();
        if (helper == null) {
            return null;
        }
        Range<Integer> range = helper.getRange();
        // Compared by identity with the shared empty range, which marks a helper that has no
        // positions yet.
        return range == LayoutHelper.RANGE_EMPTY ? null : range;
    }

    /** Index (inside the component) of the item to focus first; 0 by default. */
    public int getFirstItemPos() {
        return 0;
    }

    // ------------------------------------------------------------------ selection

    public boolean isComponentSelected() {
        return mComponentSelected;
    }

    /** The component became the selected (focused) one, or stopped being it. */
    public void onComponentSelectedChange(boolean selected) {
        // Only records the flag, so a subclass that overrides this must call super for
        // isComponentSelected to follow.
        mComponentSelected = selected;
    }
}
