/*
 * Lays out a RecyclerView's adapter positions as an ordered list of chunks. Each chunk is placed
 * by the LayoutHelper whose range holds its first position, and mChunks is the only record of what
 * is placed. onLayoutChildren picks an anchor, scraps item views, fills forwards and then
 * backwards, closes gaps at either end, recycles distant chunks and tells every helper the shown
 * positions. scrollBy grows the same chunk list at one end, shifts all children and recycles.
 * Background views from the factory live beside the items in mOffFlowViews, ignored by
 * RecyclerView and skipped by every position lookup. Helper ranges come from setLayoutHelpers, and
 * a position outside every range is laid out alone at full size.
 */
package com.youku.raptor.vLayout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.vLayout.layout.LayoutChunkResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A LayoutManager whose adapter positions are split into ranges, each laid out by its own
 * LayoutHelper (one row, a grid, absolutely placed items...), all in one scrolling list.
 *
 * Layout works in "chunks": a chunk is what one helper.doLayout call placed, always filled in the
 * forward direction. Filling towards the end appends chunks after the last one; filling towards
 * the start lays out the whole range of the preceding helper at a temporary offset and then
 * shifts it in front of the first chunk. Chunks that leave the visible area (plus the extra
 * recycle space) are recycled whole.
 */
public class VirtualLayoutManager extends RecyclerView.LayoutManager implements LayoutManagerHelper {
    private static final String TAG = "VirtualLayoutManager";

    /**
     * These reuse OrientationHelperEx's values, so an orientation can go straight to
     * createOrientationHelper.
     */
    public static final int HORIZONTAL = OrientationHelperEx.HORIZONTAL;
    public static final int VERTICAL = OrientationHelperEx.VERTICAL;

    /** Layout direction towards the end / the start. */
    public static final int LAYOUT_END = 1;
    /** Whether prefetching runs apart from layout (read by the page code; kept for it). */
    public static boolean sEnablePrefetchSeparated = false;

    /** Layout parameters of the items: RecyclerView's plus an optional aspect ratio. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        /** Width / height ratio; NaN when the size comes from width and height alone. */
        public float mAspectRatio = Float.NaN;
        public int positionOffset = 0;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        /**
         * Copies both extra fields, which the RecyclerView.LayoutParams constructor alone would
         * leave at their defaults.
         */
        public LayoutParams(LayoutParams source) {
            super((RecyclerView.LayoutParams) source);
            mAspectRatio = source.mAspectRatio;
            positionOffset = source.positionOffset;
        }
    }

    /** The state a helper reads while laying out: where to put the next view and which one. */
    public static class LayoutStateWrapper {
        /**
         * Next adapter position a helper takes through next(); layoutChunk compares it afterwards
         * with the start position to learn which items the helper placed.
         */
        int mCurrentPosition;
        /**
         * Pixel offset on the scroll axis where the chunk begins: the previous chunk's bottom, or
         * 0 while prepending at a temporary offset.
         */
        int mOffset;
        int mLayoutDirection = LAYOUT_END;
        int mItemDirection = 1;
        /**
         * Pixels from mOffset up to the end fill limit (end after padding plus extra layout
         * space).
         */
        int mAvailable;
        int mExtra;
        final VirtualLayoutManager mManager;
        /** Index at which added views are inserted; -1 to append. */
        int mInsertIndex = -1;

        LayoutStateWrapper(VirtualLayoutManager manager) {
            mManager = manager;
        }

        public int getCurrentPosition() {
            return mCurrentPosition;
        }

        public int getOffset() {
            return mOffset;
        }

        public int getLayoutDirection() {
            return mLayoutDirection;
        }

        public int getExtra() {
            return mExtra;
        }

        /**
         * Checks against the item count of the current layout pass.
         */
        public boolean hasMore(RecyclerView.State state) {
            return mCurrentPosition >= 0 && mCurrentPosition < state.getItemCount();
        }

        /** The view for the current position (advancing it), or null past the end. */
        public View next(RecyclerView.Recycler recycler) {
            // Outside the adapter it returns null instead of asking the recycler for a position it
            // cannot bind.
            if (mCurrentPosition < 0 || mCurrentPosition >= mManager.getItemCount()) {
                return null;
            }
            View view = recycler.getViewForPosition(mCurrentPosition);
            // Advances by mItemDirection, which layoutChunk always sets to 1.
            mCurrentPosition += mItemDirection;
            return view;
        }

    }

    /** Hears the end of each layout pass. */
    public interface LayoutCallBack {
        void onLayoutCompleted(RecyclerView.State state);
    }

    /** Positions [start, end) laid out together, occupying [top, bottom) along the scroll axis. */
    static final class Chunk {
        /**
         * start is inclusive and end exclusive, so a chunk holds end - start items; in mChunks
         * each chunk's start equals the previous one's end.
         */
        int start;
        int end;
        /**
         * Pixel span on the scroll axis; fills place each chunk at the previous bottom, so the
         * spans are adjacent.
         */
        int top;
        int bottom;
        /**
         * Null for a position that no helper owns.
         */
        LayoutHelper helper;
    }

    private int mOrientation = VERTICAL;
    private OrientationHelperEx mOrientationHelper;
    private OrientationHelperEx mSecondaryOrientationHelper;
    /**
     * One layout state and one chunk result serve every chunk, so layoutChunk resets both each
     * time and chunks are laid out strictly one after another.
     */
    private final LayoutStateWrapper mLayoutState = new LayoutStateWrapper(this);
    private final LayoutChunkResult mChunkResult = new LayoutChunkResult();
    private final List<LayoutHelper> mHelpers = new ArrayList<LayoutHelper>();
    /**
     * Chunks in ascending position order. They are cleared whenever layout must start over, and
     * read by scrolling, anchoring, focus search and the scroll-bar estimates.
     */
    private final List<Chunk> mChunks = new ArrayList<Chunk>();
    /**
     * Background views stay attached through scrapping and are excluded from position lookups,
     * recycling and prepend shifting.
     */
    private final List<View> mOffFlowViews = new ArrayList<View>();
    private LayoutViewFactory mLayoutViewFactory;
    private RecyclerView mRecyclerView;
    /**
     * The last recycler seen in layout or scrolling, returned by getRecycler.
     */
    private RecyclerView.Recycler mRecycler;
    private LayoutCallBack mLayoutCallBack;

    /**
     * Set by scrollToPositionWithOffset and used by exactly one onLayoutChildren.
     */
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;
    private int mPendingScrollOffset = 0;
    /**
     * Position and offset of the first chunk after each layout or scroll, with the offset measured
     * from the start padding; used when no chunks exist.
     */
    private int mAnchorPosition = 0;
    private int mAnchorOffset = 0;
    private boolean mRecycleChildrenOnDetach;
    private boolean mEnableRecycleCache = true;
    protected int mExtraLayoutSpace = 0;
    protected int mExtraRecycleSpace = 0;
    private int mInitialPrefetchItemCount = 2;
    private final Rect mDecorInsets = new Rect();

    public VirtualLayoutManager(Context context) {
        this(context, VERTICAL);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        setOrientation(orientation);
    }

    // ------------------------------------------------------------------ configuration

    public void setOrientation(int orientation) {
        // Any value other than HORIZONTAL is taken as VERTICAL.
        mOrientation = orientation == HORIZONTAL ? HORIZONTAL : VERTICAL;
        mOrientationHelper = OrientationHelperEx.createOrientationHelper(this, mOrientation);
        // The secondary helper covers the cross axis and is used to size items across the list.
        mSecondaryOrientationHelper = OrientationHelperEx.createOrientationHelper(this,
                mOrientation == VERTICAL ? HORIZONTAL : VERTICAL);
        requestLayout();
    }

    @Override
    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public OrientationHelperEx getMainOrientationHelper() {
        return mOrientationHelper;
    }

    @Override
    public OrientationHelperEx getSecondaryOrientationHelper() {
        return mSecondaryOrientationHelper;
    }

    public void setLayoutViewFactory(LayoutViewFactory factory) {
        mLayoutViewFactory = factory;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutCallBack(LayoutCallBack callBack) {
        mLayoutCallBack = callBack;
    }

    public void setRecycleChildrenOnDetach(boolean recycle) {
        mRecycleChildrenOnDetach = recycle;
    }

    public void setInitialPrefetchItemCount(int count) {
        mInitialPrefetchItemCount = count;
    }

    /** Whether scrapped views may go to the view cache (kept for the page code). */
    public void enableRecycleCache(boolean enable) {
        mEnableRecycleCache = enable;
    }

    /** Space laid out beyond the visible area, in pixels. */
    public void setExtraLayoutSpace(int extraLayoutSpace) {
        // Negative values become 0.
        mExtraLayoutSpace = Math.max(0, extraLayoutSpace);
    }

    /** Space beyond the visible area in which views are kept when scrolling. */
    public void setExtraRecycleSpace(int extraRecycleSpace) {
        // Negative values become 0, as with the layout space.
        mExtraRecycleSpace = Math.max(0, extraRecycleSpace);
    }

    public RecyclerView.Recycler getRecycler() {
        return mRecycler;
    }

    /** Forgets the scroll state: the next layout starts at the first item. */
    public void reset() {
        // No layout is requested; the next one finds no chunks and no pending scroll and starts at
        // position 0, right after the start padding.
        mAnchorPosition = 0;
        mAnchorOffset = 0;
        mPendingScrollPosition = RecyclerView.NO_POSITION;
        mPendingScrollOffset = 0;
        mChunks.clear();
    }

    /** The helpers, in position order; each helper's range is set from the item counts. */
    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        // Helpers missing from the new list get clear(this) so they can remove what they added;
        // helpers kept in it are left as they are.
        for (LayoutHelper old : mHelpers) {
            if (helpers == null || !helpers.contains(old)) {
                old.clear(this);
            }
        }
        mHelpers.clear();
        if (helpers != null) {
            int start = 0;
            for (LayoutHelper h : helpers) {
                // Null entries are skipped and take no positions.
                if (h == null) {
                    continue;
                }
                // Ranges are assigned back to back from 0 by item count: counts 3 and 5 give [0,
                // 2] and [3, 7]; a negative count is taken as 0.
                int count = Math.max(0, h.getItemCount());
                h.setRange(start, start + count - 1);
                start += count;
                mHelpers.add(h);
            }
        }
        // Existing chunks refer to the old ranges, so they are dropped and a fresh layout is
        // requested.
        mChunks.clear();
        requestLayout();
    }

    /** The helper owning the position, or null. */
    public LayoutHelper findLayoutHelperByPosition(int position) {
        // Linear search in list order; the first helper whose range holds the position wins.
        for (LayoutHelper h : mHelpers) {
            if (!h.isOutOfRange(position)) {
                return h;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ layout params

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // An item with no size of its own fills the row of a vertical page.
        return new LayoutParams(mOrientation == VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // The subclass test must come first so aspect ratio and position offset survive,
        // MarginLayoutParams keeps margins, and anything else keeps only width and height.
        if (lp instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) lp);
        } else if (lp instanceof RecyclerView.LayoutParams) {
            return new LayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Only this class's LayoutParams pass, so RecyclerView converts other params through
        // generateLayoutParams.
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With predictive animations off, onLayoutChildren returns at once on the pre-layout pass.
        return false;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    // ------------------------------------------------------------------ LayoutManagerHelper

    @Override
    public int getChildMeasureSpec(int parentSize, int childSize, boolean canScroll) {
        // No padding is subtracted: the parent size given is used whole.
        return getChildMeasureSpec(parentSize, 0, childSize, canScroll);
    }

    /** Measure spec for a child dimension inside parentSize minus padding. */
    public static int getChildMeasureSpec(int parentSize, int padding, int childDimension, boolean canScroll) {
        // With parent 1080 and padding 40, a 300 child gets EXACTLY 300. MATCH_PARENT gets EXACTLY
        // 1040 and WRAP_CONTENT gets AT_MOST 1040, while any negative size on a scrolling axis
        // gets UNSPECIFIED 0.
        int size = Math.max(0, parentSize - padding);
        if (childDimension >= 0) {
            return View.MeasureSpec.makeMeasureSpec(childDimension, View.MeasureSpec.EXACTLY);
        }
        // On the scroll axis only an explicit size limits the child; MATCH_PARENT and WRAP_CONTENT
        // both become unbounded.
        if (canScroll) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
    }

    @Override
    public void measureChildWithMargins(View view, int widthSpec, int heightSpec) {
        // Margins and item-decoration insets are taken off both specs, so the margined, decorated
        // view fits the space the helper offered.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        calculateItemDecorationsForChild(view, mDecorInsets);
        // AT_MOST 1000 with margins of 20 on each side and no insets measures the view with
        // AT_MOST 960.
        view.measure(shrink(widthSpec, lp.leftMargin + lp.rightMargin + mDecorInsets.left + mDecorInsets.right),
                shrink(heightSpec, lp.topMargin + lp.bottomMargin + mDecorInsets.top + mDecorInsets.bottom));
    }

    private static int shrink(int spec, int by) {
        int mode = View.MeasureSpec.getMode(spec);
        // UNSPECIFIED specs carry no size and pass through unchanged; otherwise the size drops by
        // the given amount, never below 0, and the mode is kept.
        if (mode == View.MeasureSpec.UNSPECIFIED || by == 0) {
            return spec;
        }
        int size = Math.max(0, View.MeasureSpec.getSize(spec) - by);
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    @Override
    public void addChildView(LayoutStateWrapper layoutState, View view) {
        addChildView(layoutState, view, layoutState.mInsertIndex);
    }

    @Override
    public void addChildView(LayoutStateWrapper layoutState, View view, int index) {
        // A valid index advances the insert index past the new view: starting at 2, three views go
        // to 2, 3 and 4 in order.
        if (index >= 0) {
            addView(view, index);
            layoutState.mInsertIndex = index + 1;
        } else {
            // A negative index appends at the end of the child list.
            addView(view);
        }
    }

    @Override
    public void layoutChildWithMargins(View view, int left, int top, int right, int bottom) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The given bounds include margins; taking them off here and letting layoutDecorated apply
        // the decoration insets puts the content inside both.
        layoutDecorated(view, left + lp.leftMargin, top + lp.topMargin, right - lp.rightMargin, bottom - lp.bottomMargin);
    }

    @Override
    public int getContentWidth() {
        // The full width, padding included; layoutChunk subtracts the padding itself.
        return getWidth();
    }

    @Override
    public int getContentHeight() {
        return getHeight();
    }

    @Override
    public int getPosition(View view) {
        // Background views are not items, so they report NO_POSITION and helpers skip them.
        if (mOffFlowViews.contains(view)) {
            return RecyclerView.NO_POSITION;
        }
        return super.getPosition(view);
    }

    @Override
    public View findViewByPosition(int position) {
        // Linear scan over the children, skipping background views before asking for an adapter
        // position.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && !mOffFlowViews.contains(child) && super.getPosition(child) == position) {
                return child;
            }
        }
        return null;
    }

    @Override
    public View generateLayoutView() {
        // Needs both a factory and a RecyclerView, which supplies the Context; otherwise it
        // returns null.
        if (mLayoutViewFactory == null || mRecyclerView == null) {
            return null;
        }
        View view = mLayoutViewFactory.generateLayoutView(mRecyclerView.getContext());
        if (view == null) {
            return null;
        }
        // Both dimensions are MATCH_PARENT; the helper that asked for the view lays it out itself.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // RecyclerView expects each child's params to hold a ViewHolder, so the view is returned
        // only when one could be attached.
        if (!attachViewHolder(lp, new LayoutViewHolder(view))) {
            return null;
        }
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void addOffFlowView(View view, boolean head) {
        if (view == null || mOffFlowViews.contains(view)) {
            return;
        }
        mOffFlowViews.add(view);
        // With head set the view goes to index 0, so it draws beneath the items; -1 appends it.
        addView(view, head ? 0 : -1);
        // ignored views are neither scrapped, recycled nor animated by RecyclerView
        ignoreView(view);
    }

    @Override
    public void removeChildView(View view) {
        if (view == null) {
            return;
        }
        // remove reports whether the view was a background view, and only those stop being ignored
        // before removeView.
        boolean offFlow = mOffFlowViews.remove(view);
        // A view that has no parent is only dropped from the list.
        if (view.getParent() != null) {
            if (offFlow) {
                stopIgnoringView(view);
            }
            removeView(view);
        }
    }

    /** Holder of a background view; never recycled. */
    static final class LayoutViewHolder extends RecyclerView.ViewHolder {
        LayoutViewHolder(View itemView) {
            super(itemView);
            // Never returned to the recycled view pool.
            setIsRecyclable(false);
        }
    }

    /**
     * Cached reflective handle to the private mViewHolder field of RecyclerView.LayoutParams,
     * looked up on first use.
     */
    private static Field sViewHolderField;

    /** Gives a background view a holder so RecyclerView accepts it as a child. */
    private static boolean attachViewHolder(RecyclerView.LayoutParams lp, RecyclerView.ViewHolder holder) {
        try {
            if (sViewHolderField == null) {
                sViewHolderField = RecyclerView.LayoutParams.class.getDeclaredField("mViewHolder");
                sViewHolderField.setAccessible(true);
            }
            sViewHolderField.set(lp, holder);
            return true;
        } catch (Exception e) {
            // Any reflection failure is logged, and generateLayoutView then returns null.
            Log.w(TAG, "background views are not supported", e);
            return false;
        }
    }

    // ------------------------------------------------------------------ layout

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Only fills in the RecyclerView when setRecyclerView was not called first.
        if (mRecyclerView == null) {
            mRecyclerView = view;
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // When enabled, everything is torn down so the next attach lays out from scratch;
        // otherwise views and chunks survive detaching.
        if (mRecycleChildrenOnDetach) {
            removeOffFlowViews();
            removeAndRecycleAllViews(recycler);
            recycler.clear();
            mChunks.clear();
        }
    }

    private void removeOffFlowViews() {
        for (LayoutHelper h : mHelpers) {
            h.clear(this);
        }
        for (View v : new ArrayList<View>(mOffFlowViews)) {
            removeChildView(v);
        }
        mOffFlowViews.clear();
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        for (LayoutHelper h : mHelpers) {
            h.onItemsChanged(this);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Kept for getRecycler before anything else, even on the pre-layout pass.
        mRecycler = recycler;
        if (state.isPreLayout()) {
            return;
        }
        final int itemCount = state.getItemCount();
        // An empty adapter removes background views, recycles every item and forgets the chunks;
        // nothing else runs.
        if (itemCount == 0) {
            removeOffFlowViews();
            removeAndRecycleAllViews(recycler);
            mChunks.clear();
            return;
        }
        int start = mOrientationHelper.getStartAfterPadding();
        int anchorPos;
        int anchorOffset;
        // The anchor is chosen from the pending scroll, then the current first chunk (which holds
        // the screen steady on relayout), then the remembered anchor. The first and last offsets
        // are relative to the start padding; first.top is already absolute.
        if (mPendingScrollPosition != RecyclerView.NO_POSITION) {
            // Targets past the data are clamped: scrolling to 50 with 20 items aims at 19.
            anchorPos = Math.max(0, Math.min(mPendingScrollPosition, itemCount - 1));
            anchorOffset = start + mPendingScrollOffset;
        } else if (!mChunks.isEmpty()) {
            Chunk first = mChunks.get(0);
            anchorPos = first.start;
            anchorOffset = first.top;
        } else {
            anchorPos = Math.max(0, Math.min(mAnchorPosition, itemCount - 1));
            anchorOffset = start + mAnchorOffset;
        }
        // a chunk always starts at its helper's range start or right after a previous chunk; for
        // a scroll to a position start at the helper's first position
        LayoutHelper anchorHelper = findLayoutHelperByPosition(anchorPos);
        if (mPendingScrollPosition != RecyclerView.NO_POSITION) {
            if (anchorHelper != null) {
                // With a helper range of [3, 7], scrolling to 6 lays out from 3, placing position
                // 3's chunk at the requested offset.
                anchorPos = anchorHelper.getRange().getLower();
            }
        }
        // The request is consumed here, so it applies to one layout only.
        mPendingScrollPosition = RecyclerView.NO_POSITION;
        mPendingScrollOffset = 0;
        anchorPos = Math.max(0, Math.min(anchorPos, itemCount - 1));

        for (LayoutHelper h : mHelpers) {
            // Helpers hear of the pass before any view is scrapped.
            h.beforeLayout(recycler, state, this);
        }
        // background views stay attached; the helpers move them after layout
        detachAndScrapNonOffFlow(recycler);
        // The old chunks were read above for the anchor; from here they are rebuilt from scratch.
        mChunks.clear();

        // The order matters: filling backwards needs the first chunk from the forward fill, and
        // fixGaps needs both ends before it shifts anything.
        fillTowardsEnd(recycler, state, anchorPos, anchorOffset);
        fillTowardsStart(recycler, state);
        fixGaps(recycler, state);
        recycleOutOfBounds(recycler);
        afterLayout(recycler, state, 0);

        // views left in the scrap are removed and recycled by RecyclerView after this pass
        rememberAnchor();
    }

    private void detachAndScrapNonOffFlow(RecyclerView.Recycler recycler) {
        // Goes backwards so detaching does not shift indices still to be visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == null || mOffFlowViews.contains(child)) {
                continue;
            }
            detachAndScrapView(child, recycler);
        }
    }

    /**
     * Called by RecyclerView once a layout pass completed (its adapter changes applied); tells the callback. The
     * RecyclerView's first pass counts as complete only once its onLayout returns, so that one is told just after.
     */
    public void onLayoutCompleted(final RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // A RecyclerView not yet laid out is in its first pass, so the notification is posted to
        // run after its onLayout.
        if (mRecyclerView != null && !mRecyclerView.isLaidOut()) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    dispatchLayoutCompleted(state);
                }
            });
        } else {
            dispatchLayoutCompleted(state);
        }
    }

    private void dispatchLayoutCompleted(RecyclerView.State state) {
        if (mLayoutCallBack != null) {
            try {
                // A throwing callback is logged and swallowed, so the layout pass still completes.
                mLayoutCallBack.onLayoutCompleted(state);
            } catch (Exception e) {
                Log.w(TAG, "layout callback failed", e);
            }
        }
    }

    private int fillLimitEnd() {
        // Height 1000, no padding and extra 200 give 1200.
        return mOrientationHelper.getEndAfterPadding() + mExtraLayoutSpace;
    }

    private int fillLimitStart() {
        // With the same figures the start limit is -200.
        return mOrientationHelper.getStartAfterPadding() - mExtraLayoutSpace;
    }

    /** Appends chunks from position pos at offset until the end limit (or the data) is reached. */
    private void fillTowardsEnd(RecyclerView.Recycler recycler, RecyclerView.State state, int pos, int offset) {
        final int itemCount = state.getItemCount();
        // Each chunk's end and bottom become the next position and offset, until items run out or
        // the offset reaches the limit.
        while (pos < itemCount && offset < fillLimitEnd()) {
            Chunk chunk = layoutChunk(recycler, state, pos, offset, -1);
            if (chunk == null) {
                // A null chunk placed nothing, so the loop stops instead of retrying the same
                // position.
                break;
            }
            mChunks.add(chunk);
            offset = chunk.bottom;
            pos = chunk.end;
        }
    }

    /** Prepends whole helper ranges before the first chunk until the start limit is reached. */
    private void fillTowardsStart(RecyclerView.Recycler recycler, RecyclerView.State state) {
        while (!mChunks.isEmpty()) {
            Chunk first = mChunks.get(0);
            // Stops at position 0, or once the first chunk reaches the start limit; a failed
            // prepend also stops it.
            if (first.start <= 0 || first.top <= fillLimitStart()) {
                break;
            }
            if (!prependBefore(recycler, state, first)) {
                break;
            }
        }
    }

    /**
     * Lays out the items in front of {@code first}: from the start of the preceding helper's range
     * (or of first's own helper when first starts inside it) up to first.start, then shifts them to
     * end at first.top.
     */
    private boolean prependBefore(RecyclerView.Recycler recycler, RecyclerView.State state, Chunk first) {
        int endPos = first.start;
        // The helper of the item just before first decides how far back to go; if first starts
        // inside a range, that is first's own helper, restarted from its lower bound.
        LayoutHelper helper = findLayoutHelperByPosition(endPos - 1);
        // Without a helper, only the single preceding position is laid out.
        int startPos = helper != null ? Math.max(0, helper.getRange().getLower()) : endPos - 1;
        // Identity set of the children already attached, so new views can be told apart by
        // reference.
        java.util.Set<View> before = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<View, Boolean>());
        int insertIndex = 0;
        // insertIndex ends one past the last background view in child order, so the new item views
        // go ahead of the existing items.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            before.add(v);
            if (mOffFlowViews.contains(v)) {
                insertIndex = i + 1;
            }
        }
        List<Chunk> added = new ArrayList<Chunk>();
        // Laid out from a temporary offset of 0 and shifted afterwards, because helpers only fill
        // forwards.
        int offset = 0;
        int pos = startPos;
        int addedViews = 0;
        while (pos < endPos) {
            int childCountBefore = getChildCount();
            // insertIndex plus addedViews places each chunk's views after those of the chunk
            // before it.
            Chunk c = layoutChunk(recycler, state, pos, offset, insertIndex + addedViews);
            if (c == null) {
                break;
            }
            addedViews += getChildCount() - childCountBefore;
            // A helper may go past endPos into positions already shown; those new copies are
            // removed and the chunk is cut back to endPos.
            if (c.end > endPos) {
                // the helper also placed items that are already shown: drop those new copies
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    View v = getChildAt(i);
                    if (v != null && !before.contains(v) && !mOffFlowViews.contains(v) && super.getPosition(v) >= endPos) {
                        removeAndRecycleViewAt(i, recycler);
                        // Keeps the running insert position correct after a removal.
                        addedViews--;
                    }
                }
                c.end = endPos;
            }
            added.add(c);
            offset = c.bottom;
            pos = c.end;
        }
        if (added.isEmpty()) {
            return false;
        }
        // If the new items span 0 to 450 and first.top is 100, the shift is -350, placing them at
        // -350 to 100, right against first.
        int shift = first.top - offset;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Only the newly added item views move; existing items and background views keep their
            // places.
            if (v == null || before.contains(v) || mOffFlowViews.contains(v)) {
                continue;
            }
            if (mOrientation == VERTICAL) {
                v.offsetTopAndBottom(shift);
            } else {
                v.offsetLeftAndRight(shift);
            }
        }
        for (Chunk c : added) {
            c.top += shift;
            c.bottom += shift;
        }
        // Inserted at the front, so mChunks stays in position order.
        mChunks.addAll(0, added);
        return true;
    }

    /**
     * Lays out one chunk at pos / offset through its helper; insertIndex &gt;= 0 inserts the views
     * there. Returns null when nothing was laid out.
     */
    private Chunk layoutChunk(RecyclerView.Recycler recycler, RecyclerView.State state, int pos, int offset, int insertIndex) {
        LayoutHelper helper = findLayoutHelperByPosition(pos);
        LayoutStateWrapper ls = mLayoutState;
        ls.mCurrentPosition = pos;
        ls.mOffset = offset;
        ls.mLayoutDirection = LAYOUT_END;
        ls.mItemDirection = 1;
        // Counts to the end fill limit even while prepending at a temporary offset.
        ls.mAvailable = fillLimitEnd() - offset;
        ls.mExtra = mExtraLayoutSpace;
        ls.mInsertIndex = insertIndex;
        // The shared result is cleared so no earlier chunk's consumed space leaks in.
        mChunkResult.resetInternal();
        if (helper == null) {
            // position without a helper: lay it out as a full-width single item
            View v = ls.next(recycler);
            if (v == null) {
                return null;
            }
            addChildView(ls, v);
            // For a vertical list the width is exactly the content width minus padding and the
            // height comes from the item's params, explicit or unbounded; a horizontal list
            // mirrors this.
            measureChildWithMargins(v, getChildMeasureSpec(getContentWidth() - getPaddingLeft() - getPaddingRight(),
                    mOrientation == VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT : v.getLayoutParams().width, mOrientation == HORIZONTAL),
                    getChildMeasureSpec(getContentHeight() - getPaddingTop() - getPaddingBottom(),
                            mOrientation == HORIZONTAL ? ViewGroup.LayoutParams.MATCH_PARENT : v.getLayoutParams().height, mOrientation == VERTICAL));
            int size = mOrientationHelper.getDecoratedMeasurement(v);
            if (mOrientation == VERTICAL) {
                // Placed at the start padding across, from offset to offset + size along the
                // scroll axis.
                layoutChildWithMargins(v, getPaddingLeft(), offset, getPaddingLeft() + mSecondaryOrientationHelper.getDecoratedMeasurement(v), offset + size);
            } else {
                layoutChildWithMargins(v, offset, getPaddingTop(), offset + size, getPaddingTop() + mSecondaryOrientationHelper.getDecoratedMeasurement(v));
            }
            mChunkResult.mConsumed = size;
        } else {
            helper.doLayout(recycler, state, ls, mChunkResult, this);
        }
        // An unchanged position means the helper took no item.
        if (ls.mCurrentPosition == pos) {
            // the helper placed nothing
            if (helper != null && mChunkResult.mConsumed > 0) {
                // A helper that used space without taking items gets a chunk over the rest of its
                // range: range [3, 7], pos 5, 40 px consumed gives [5, 8) that is 40 px tall.
                // Otherwise null ends the fill.
                Chunk empty = new Chunk();
                empty.start = pos;
                empty.end = helper.getRange().getUpper() + 1;
                empty.top = offset;
                empty.bottom = offset + mChunkResult.mConsumed;
                empty.helper = helper;
                return empty.end > empty.start ? empty : null;
            }
            return null;
        }
        Chunk chunk = new Chunk();
        chunk.start = pos;
        chunk.end = ls.mCurrentPosition;
        chunk.top = offset;
        // mIgnoreConsumed gives the chunk zero height, so the next one starts at the same offset;
        // a negative consumed is taken as 0.
        chunk.bottom = offset + Math.max(0, mChunkResult.mIgnoreConsumed ? 0 : mChunkResult.mConsumed);
        chunk.helper = helper;
        return chunk;
    }

    /** Closes a gap at the end (when the data ends early) or at the start (before position 0). */
    private void fixGaps(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mChunks.isEmpty()) {
            return;
        }
        int startLimit = mOrientationHelper.getStartAfterPadding();
        int endLimit = mOrientationHelper.getEndAfterPadding();
        Chunk last = mChunks.get(mChunks.size() - 1);
        Chunk first = mChunks.get(0);
        // First case: the data ends before the end padding while content is hidden before the
        // start, so everything moves towards the end.
        if (last.end >= state.getItemCount() && last.bottom < endLimit
                && (first.start > 0 || first.top < startLimit)) {
            int shift = endLimit - last.bottom;
            if (first.start == 0) {
                // When position 0 is shown the shift is capped to leave no gap at the start:
                // last.bottom 800, end 1000 and first.top -50 give min(200, 50) = 50.
                shift = Math.min(shift, startLimit - first.top);
            }
            if (shift > 0) {
                offsetAll(shift);
                // Moving towards the end may uncover space at the start, which prepending fills.
                fillTowardsStart(recycler, state);
                first = mChunks.get(0);
            }
        }
        // Second case: position 0 sits past the start padding, for example first.top 30 with start
        // 0, so everything moves by -30 and the end is refilled.
        if (first.start == 0 && first.top > startLimit) {
            offsetAll(startLimit - first.top);
            last = mChunks.get(mChunks.size() - 1);
            fillTowardsEnd(recycler, state, last.end, last.bottom);
        }
    }

    private void offsetAll(int amount) {
        // Moves every attached child, background views included, and keeps the chunk spans in step
        // with them.
        mOrientationHelper.offsetChildren(amount);
        for (Chunk c : mChunks) {
            c.top += amount;
            c.bottom += amount;
        }
    }

    /** Recycles chunks completely outside the visible area plus the extra recycle space. */
    private void recycleOutOfBounds(RecyclerView.Recycler recycler) {
        // The larger margin is used, so chunks just laid out in the extra layout space are not
        // recycled at once.
        recycleBeyond(recycler, Math.max(mExtraRecycleSpace, mExtraLayoutSpace));
    }

    /** Recycles chunks lying completely more than {@code extra} pixels outside the visible area. */
    protected void recycleBeyond(RecyclerView.Recycler recycler, int extra) {
        if (recycler == null) {
            return;
        }
        // With start 0, end 1000 and extra 200, a chunk with bottom -250 or top 1250 is recycled,
        // while one with bottom -150 is kept.
        int startLimit = mOrientationHelper.getStartAfterPadding() - extra;
        int endLimit = mOrientationHelper.getEndAfterPadding() + extra;
        // size > 1 always keeps at least one chunk as a reference for anchoring and scrolling.
        while (mChunks.size() > 1 && mChunks.get(0).bottom < startLimit) {
            recycleChunk(mChunks.remove(0), recycler);
        }
        while (mChunks.size() > 1 && mChunks.get(mChunks.size() - 1).top > endLimit) {
            recycleChunk(mChunks.remove(mChunks.size() - 1), recycler);
        }
    }

    private void recycleChunk(Chunk chunk, RecyclerView.Recycler recycler) {
        // Views are matched by adapter position within [start, end); the loop goes backwards
        // because removal shifts later indices.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View v = getChildAt(i);
            if (v == null || mOffFlowViews.contains(v)) {
                continue;
            }
            int p = super.getPosition(v);
            if (p >= chunk.start && p < chunk.end) {
                removeAndRecycleViewAt(i, recycler);
            }
        }
    }

    private void afterLayout(RecyclerView.Recycler recycler, RecyclerView.State state, int scrolled) {
        // Inclusive first and last positions, or -1 with no chunks: chunks [3, 8) and [8, 12) give
        // 3 and 11.
        int first = mChunks.isEmpty() ? -1 : mChunks.get(0).start;
        int last = mChunks.isEmpty() ? -1 : mChunks.get(mChunks.size() - 1).end - 1;
        for (LayoutHelper h : mHelpers) {
            try {
                h.afterLayout(recycler, state, first, last, scrolled, this);
            } catch (Exception e) {
                // A failing helper is logged and the remaining helpers still run.
                Log.w(TAG, "afterLayout failed", e);
            }
        }
    }

    private void rememberAnchor() {
        if (!mChunks.isEmpty()) {
            Chunk first = mChunks.get(0);
            mAnchorPosition = first.start;
            // The offset is stored relative to the start padding; onLayoutChildren adds the
            // padding back.
            mAnchorOffset = first.top - mOrientationHelper.getStartAfterPadding();
        }
    }

    // ------------------------------------------------------------------ focus

    /**
     * No focusable view in the direction among the laid out ones: lays out up to five more chunks
     * beyond the end (or before the start) and searches again.
     */
    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mChunks.isEmpty() || mRecyclerView == null) {
            return null;
        }
        // Only directions along the scroll axis count; cross-axis and FOCUS_FORWARD or
        // FOCUS_BACKWARD searches return null.
        boolean forward = mOrientation == VERTICAL
                ? direction == View.FOCUS_DOWN
                : direction == View.FOCUS_RIGHT;
        boolean backward = mOrientation == VERTICAL
                ? direction == View.FOCUS_UP
                : direction == View.FOCUS_LEFT;
        if (!forward && !backward) {
            return null;
        }
        // Each round adds one chunk at the end or one prepended range at the start, then searches
        // again from the RecyclerView; five rounds bound the extra layout.
        for (int i = 0; i < 5; i++) {
            if (forward) {
                Chunk last = mChunks.get(mChunks.size() - 1);
                if (last.end >= state.getItemCount()) {
                    break;
                }
                Chunk c = layoutChunk(recycler, state, last.end, last.bottom, -1);
                if (c == null) {
                    break;
                }
                mChunks.add(c);
            } else {
                if (mChunks.get(0).start <= 0 || !prependBefore(recycler, state, mChunks.get(0))) {
                    break;
                }
            }
            View next = android.view.FocusFinder.getInstance().findNextFocus(mRecyclerView, focused, direction);
            if (next != null) {
                // Helpers learn the new position range before focus moves.
                afterLayout(recycler, state, 0);
                return next;
            }
        }
        // Helpers learn the range even when nothing was found; no recycling happens here, so the
        // extra chunks stay until the next scroll or layout.
        afterLayout(recycler, state, 0);
        return null;
    }

    // ------------------------------------------------------------------ scrolling

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    /**
     * A positive delta shows later items. The return value is the pixels actually scrolled, which
     * RecyclerView compares with delta to detect the edges.
     */
    protected int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mRecycler = recycler;
        // With nothing laid out there is nothing to move.
        if (delta == 0 || mChunks.isEmpty() || getChildCount() == 0) {
            return 0;
        }
        int startLimit = mOrientationHelper.getStartAfterPadding();
        int endLimit = mOrientationHelper.getEndAfterPadding();
        int scrolled;
        if (delta > 0) {
            Chunk last = mChunks.get(mChunks.size() - 1);
            // Appends chunks until the last one would still reach past the end limit plus extra
            // space after moving by delta.
            while (last.end < state.getItemCount() && last.bottom - delta < endLimit + mExtraLayoutSpace) {
                Chunk c = layoutChunk(recycler, state, last.end, last.bottom, -1);
                if (c == null) {
                    break;
                }
                mChunks.add(c);
                last = c;
            }
            // At the data end the scroll is clamped to the content left past the end: last.bottom
            // 1100, end 1000 and delta 300 give 100.
            scrolled = last.end >= state.getItemCount() ? Math.min(delta, Math.max(0, last.bottom - endLimit)) : delta;
        } else {
            Chunk first = mChunks.get(0);
            // The mirror case: prepends ranges until the first chunk, once moved, would start
            // before the start limit minus extra space.
            while (first.start > 0 && first.top - delta > startLimit - mExtraLayoutSpace) {
                if (!prependBefore(recycler, state, first)) {
                    break;
                }
                first = mChunks.get(0);
            }
            // At position 0 the scroll stops at the start: first.top -80, start 0 and delta -200
            // give -80.
            scrolled = first.start <= 0 ? Math.max(delta, Math.min(0, first.top - startLimit)) : delta;
        }
        if (scrolled != 0) {
            // Content moves opposite to the scroll.
            offsetAll(-scrolled);
        }
        recycleOutOfBounds(recycler);
        afterLayout(recycler, state, scrolled);
        // The anchor is refreshed after every scroll, so a later layout without chunks restores
        // this point.
        rememberAnchor();
        return scrolled;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    /** Puts {@code position} at {@code offset} pixels from the start on the next layout. */
    public void scrollToPositionWithOffset(int position, int offset) {
        // During layout the position is clamped to the data and moved back to its helper's range
        // start.
        mPendingScrollPosition = position;
        mPendingScrollOffset = offset;
        // Chunks are dropped so the next layout rebuilds everything around the target.
        mChunks.clear();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // RecyclerView's linear smooth scroller, which asks this manager which way to go.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public android.graphics.PointF computeScrollVectorForPosition(int targetPosition) {
                return VirtualLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public android.graphics.PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0 || mChunks.isEmpty()) {
            return null;
        }
        // Only a direction is given: -1 when the target precedes the first chunk, otherwise 1.
        int dir = targetPosition < mChunks.get(0).start ? -1 : 1;
        return mOrientation == VERTICAL ? new android.graphics.PointF(0, dir) : new android.graphics.PointF(dir, 0);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mOrientation == VERTICAL ? computeScrollOffset(state) : 0;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? computeScrollOffset(state) : 0;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        // The extent is the visible span between the paddings.
        return mOrientation == VERTICAL ? mOrientationHelper.getTotalSpace() : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? mOrientationHelper.getTotalSpace() : 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mOrientation == VERTICAL ? computeScrollRange(state) : 0;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? computeScrollRange(state) : 0;
    }

    /** Estimated from the average chunk size per item. */
    private int computeScrollOffset(RecyclerView.State state) {
        if (mChunks.isEmpty()) {
            return 0;
        }
        Chunk first = mChunks.get(0);
        // Chunks holding 10 items over 2000 px average 200 px; first.start 10 at top -50 with
        // start 0 gives 2000 + 50 = 2050. Negative results become 0.
        return Math.max(0, (int) (first.start * averageItemSize()) + mOrientationHelper.getStartAfterPadding() - first.top);
    }

    private int computeScrollRange(RecyclerView.State state) {
        if (mChunks.isEmpty()) {
            return 0;
        }
        // At 200 px per item, 100 items give a range of 20000.
        return (int) (state.getItemCount() * averageItemSize());
    }

    private float averageItemSize() {
        Chunk first = mChunks.get(0);
        Chunk last = mChunks.get(mChunks.size() - 1);
        // At least 1, so the division never divides by zero.
        int items = Math.max(1, last.end - first.start);
        return (last.bottom - first.top) / (float) items;
    }

    // ------------------------------------------------------------------ visible positions

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisible(true, true);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true);
    }

    private int findVisible(boolean first, boolean completely) {
        int start = mOrientationHelper.getStartAfterPadding();
        int end = mOrientationHelper.getEndAfterPadding();
        int result = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v == null || mOffFlowViews.contains(v)) {
                continue;
            }
            int s = mOrientationHelper.getDecoratedStart(v);
            int e = mOrientationHelper.getDecoratedEnd(v);
            // Completely means the whole outer span lies between the paddings; otherwise any
            // overlap counts.
            boolean visible = completely ? (s >= start && e <= end) : (s < end && e > start);
            if (!visible) {
                continue;
            }
            int p = super.getPosition(v);
            // Child order need not follow position order, so the lowest or highest matching
            // position is kept.
            if (result == RecyclerView.NO_POSITION || (first ? p < result : p > result)) {
                result = p;
            }
        }
        return result;
    }

}
