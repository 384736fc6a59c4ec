/*
 * Reports which items of a scrolling list have been shown. Subclasses supply the list view and an
 * ItemScrollAdapter mapping view positions to data indexes. initViews attaches a scroll listener;
 * when scrolling stops a runnable is posted to the main-looper handler to run exposureItems after
 * ITEM_EXPOSURED_INTERVAL, and any new scroll cancels it. exposureItems reads the visible range on
 * the calling thread, then on the reporter's thread converts it to indexes, calls onExposure on
 * visible child items and reports their nodes in one batch. mExposuredIndexList lets
 * scroll-triggered passes skip indexes already seen.
 */
package com.youku.uikit.item;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ItemScrollExposure<T extends BaseGridView> extends ItemBase {

    public static final String TAG = "ItemScrollExposure";
    /**
     * Milliseconds the list must stay idle before the scroll-triggered report runs.
     */
    public static final int ITEM_EXPOSURED_INTERVAL = 1000;

    /**
     * Indexes already handled by exposureItems; added to on the reporter thread and cleared from
     * the view's callbacks, so each access locks on this list.
     */
    public ArrayList<Integer> mExposuredIndexList = new ArrayList<>();


    /**
     * 使用此方法判断是否为横滑组件上报
     */
    public static boolean isScrollExposureComponent(String type) {
        // The numeric type codes are compared as strings, so a type must match one of them
        // exactly.
        return "scroll".equals(type)
                || "264".equals(type)
                || "265".equals(type)
                || "277".equals(type);
    }

    /**
     * View positions may map to indexes out of order, which the wrap-around case in exposureItems
     * expects; getRealCount gives the data size used there.
     */
    public interface ItemScrollAdapter {
        public int getRealCount();
        public int findAdapterIndexByPosition(int position);
        public ENode getItemDataByIndex(int index);
    }

    public WeakHandler mExposureHandler = new WeakHandler(Looper.getMainLooper(), new WeakHandler.IHandleMessage() {
        @Override
        public void handleMessage(Message msg) {
        }
    });

    /**
     * Only a list that stays idle for the full interval reports, because every non-idle state
     * removes the pending runnable.
     */
    public RecyclerView.OnScrollListener mOnScrollStateChangedListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mHasSetItemReachEdgeListener = false;
                updateItemReachEdgeListener();
                postExposureItemsRunnable();
            } else {
                cancelExposureItemsRunnable();
            }
        }
    };

    public ItemScrollExposure(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemScrollExposure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemScrollExposure(Context context) {
        super(context);
    }

    public ItemScrollExposure(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public abstract T getScrollListView();

    public abstract ItemScrollAdapter getContentAdapter();

    @Override
    public void onExposure() {
        // A whole-item exposure passes exposeAll true, so every visible index is reported again
        // even if already recorded.
        exposureItems(true);
    }

    public void postExposureItemsRunnable() {
        if (mExposureHandler != null &&
                runnableExposureItems != null) {
            mExposureHandler.postDelayed(runnableExposureItems, ITEM_EXPOSURED_INTERVAL);
        }
    }

    public void cancelExposureItemsRunnable() {
        if (mExposureHandler != null) {
            mExposureHandler.removeCallbacks(runnableExposureItems);
        }
    }

    public Runnable runnableExposureItems = new Runnable() {
        @Override
        public void run() {
            exposureItems(false);
        }
    };

    public void exposureItems(final boolean exposeAll) {
        if (getScrollListView() != null && getContentAdapter() != null) {

            // The range is read before the hop to the reporter thread and captured as finals, so
            // the worker uses what was visible at call time.
            final int first = getScrollListView().getFirstVisiblePos();
            final int last = getScrollListView().getLastVisiblePos();
            exposureItems(exposeAll, first, last);

        }
    }

    public void exposureItems(final boolean exposeAll, final int first, final int last) {
        UTReporter.getGlobalInstance().runOnUTThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getScrollListView() == null || getContentAdapter() == null) {
                        return;
                    }
                    int first_index = getContentAdapter().findAdapterIndexByPosition(first);
                    int last_index = getContentAdapter().findAdapterIndexByPosition(last);
                    int selected = getScrollListView().getSelectedPosition();
                    int selected_index = getContentAdapter().findAdapterIndexByPosition(selected);
                    if (DebugConfig.isDebug()) {
                        Log.d(TAG, "exposureItems, first: " + first_index + ", last: " + last_index
                                + ", selected: " + selected_index + ", all: " + exposeAll);
                    }

                    ArrayList<Integer> exposuredIndexList = new ArrayList<>();
                    // Wrap-around case: with real count 10, first index 8 and last index 1, the
                    // indexes become 8, 9, 0, 1.
                    if (first_index > last_index) {
                        for (int i = first_index; i < getContentAdapter().getRealCount(); i++) {
                            exposuredIndexList.add(i);
                        }
                        for (int i = 0; i <= last_index; i ++) {
                            exposuredIndexList.add(i);
                        }
                    } else {
                        for (int i = first_index; i <= last_index; i++) {
                            exposuredIndexList.add(i);
                        }
                    }

                    ArrayList<ENode> itemNodes = new ArrayList<>();
                    for (int index : exposuredIndexList) {
                        boolean needExposure = true;
                        if (exposeAll) {
                            needExposure = true;
                        } else {
                            synchronized (mExposuredIndexList) {
                                for (int e : mExposuredIndexList) {
                                    if (e == index) {
                                        needExposure = false;
                                        break;
                                    }
                                }
                            }
                        }
                        if (needExposure) {
                            RecyclerView.ViewHolder holder = null;
                            // Scans view positions in the visible range for the first one mapping
                            // to this index; if none matches, only the node is reported and no
                            // child onExposure runs.
                            for (int p = first; p <= last; p++) {
                                if (getContentAdapter().findAdapterIndexByPosition(p) == index) {
                                    holder = getScrollListView().findViewHolderForAdapterPosition(p);
                                    break;
                                }
                            }
                            if (holder != null && holder.itemView instanceof ItemBase) {
                                ((ItemBase) holder.itemView).onExposure();
                            }
                            ENode itemNode = getContentAdapter().getItemDataByIndex(index);
                            if (itemNode != null) {
                                itemNodes.add(itemNode);
                            }
                        }
                        // Recorded after the check, so later passes with exposeAll false skip this
                        // index until clearExposured runs.
                        synchronized (mExposuredIndexList) {
                            mExposuredIndexList.add(index);
                        }
                    }

                    // Subclasses add report fields by overriding getExtraProperties; the selected
                    // position's adapter index is stored under "selected_pos".
                    ConcurrentHashMap<String, String> extraArgs = getExtraProperties();
                    MapUtils.putValue(extraArgs, "selected_pos", selected_index);
                    mRaptorContext.getReporter().reportItemNodesExposure(itemNodes, getTbsInfo(), extraArgs, false);
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        Log.w(TAG, "exposureItems", e);
                    }
                }
            }
        });
    }

    public ConcurrentHashMap<String, String> getExtraProperties() {
        return new ConcurrentHashMap<>();
    }

    public void clearExposured() {
        if (mExposuredIndexList == null) {
            return;
        }
        synchronized (mExposuredIndexList) {
            mExposuredIndexList.clear();
        }
    }

    @Override
    @CallSuper
    public void initViews() {
        if (getScrollListView() != null) {
            getContentAdapter();
            getScrollListView().addOnScrollListener(mOnScrollStateChangedListener);
        }
    }

    @Override
    @CallSuper
    public void bindData(ENode nodeData) {
        super.bindData(nodeData);
        // Newly bound data makes recorded indexes refer to different items, so the history is
        // reset.
        clearExposured();
    }

    @Override
    public void doActionOnPageResume() {
        super.doActionOnPageResume();
        clearExposured();
    }

    @Override
    public void unbindData() {
        // With no data bound there is no pending report or history to drop, so only the superclass
        // unbind runs.
        if (mData != null) {
            cancelExposureItemsRunnable();
            clearExposured();
        }
        super.unbindData();
    }
}
