/*
 * Shows a horizontal banner that seems endless: the adapter reports Integer.MAX_VALUE positions
 * and maps each one onto a real node by taking it modulo the real node count. initViews must run
 * before bindData, because bindData uses mList and mAdapter. bindData loads the nodes, keeps any
 * current selection, or else starts deep inside the virtual range. adjustReport builds an exposure
 * list for the parent component from the children on screen. mExposedList is shared by bindData
 * (recreated), adjustReport (skips nodes already reported) and unbindData (cleared).
 */
package com.youku.child.tv.home.widget.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.childmode.res.ViewIds;
import app.decor.FixInMidDecoration;
import app.home.topbar.listener.item.ItemChildPbBannerScrollListener;
import child.lifecycle.AppConfig;

import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.list.adapter.ScrollContentAdapter;
import com.youku.uikit.reporter.BusinessReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ItemChildPbBanner extends ItemBase implements BaseGridView.OnItemClickListener {

    /**
     * Offset added to the start position. Because the base position is a multiple of the real
     * count, the first selected item is real index 2 % count: index 2 when there are three or more
     * nodes, and 0 when there is only one.
     */
    public static final int C_POS = 1 + 1;

    public static final int ITEM_MARGIN = 32;
    public static final float ITEM_NORMAL_SCALE = 0.68f;
    public static final float ITEM_FOCUSED_SCALE = UIKitConfig.DEFAULT_ITEM_SCALE_VALUE;

    public PbBannerAdapter mAdapter;
    public HorizontalGridView mList;
    public ArrayList<ENode> mExposedList;
    public RecyclerView.OnScrollListener mOnScrollListener = new ItemChildPbBannerScrollListener(this);

    public ItemChildPbBanner(RaptorContext context) {
        super(context);
    }

    public ItemChildPbBanner(Context context) {
        super(context);
    }

    public ItemChildPbBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemChildPbBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        if (data == null || !data.hasNodes()) {
            return;
        }

        if (AppConfig.DEBUG){
            Log.d(TAG, "bind pb size:" + data.nodes.size());
        }

        // A fresh list on each bind means that every node can be reported again after a rebind.
        mExposedList = new ArrayList<>(data.nodes.size());

        // Read before setAdapter so that a rebind keeps the current position. It is negative when
        // nothing has been selected yet.
        int selected = mList.getSelectedPosition();
        mAdapter.setData(data.nodes);
        mList.setAdapter(mAdapter);
        // With 5 nodes, MAX_VALUE / 2 = 1073741823, and 1073741823 % 5 = 3, so the base is
        // 1073741820 and the selection is 1073741822, which maps to real index 2.
        if (selected < 0) {
            // start near the middle of the virtual range, aligned to the first real item
            selected = ((Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % mAdapter.getRealCount())) + C_POS;
        }
        mList.setSelectedPosition(selected);
    }

    @Override
    public void initViews() {
        mAdapter = new PbBannerAdapter(mRaptorContext);
        mList = (HorizontalGridView) findViewById(ViewIds.child_content_list);
        mList.setOnItemClickListener(this);
        mList.addOnScrollListener(mOnScrollListener);

        int itemMargin = mRaptorContext.getResourceKit().dpToPixel(ITEM_MARGIN);
        // The margin is given in dp and converted to pixels before it reaches the decoration.
        mList.addItemDecoration(new FixInMidDecoration(ITEM_NORMAL_SCALE, ITEM_FOCUSED_SCALE, itemMargin));
    }

    @Override
    public void unbindData() {
        mAdapter.setData(null);
        mList.setAdapter(null);
        if (mExposedList != null) {
            mExposedList.clear();
            mExposedList = null;
        }
        super.unbindData();
    }

    /**
     * Maps each virtual position to its real position, wrapping around, so the list can scroll in
     * either direction without reaching an end.
     */
    static class PbBannerAdapter extends ScrollContentAdapter {

        public PbBannerAdapter(RaptorContext raptorContext) {
            super(raptorContext);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int index) {
            int count = super.getItemCount();
            if (count > 0) {
                final View itemView = holder.itemView;
                // A recycled view keeps the scale from its last use, so the scale is set again on
                // every bind to match the current focus.
                if (itemView.isFocused()) {
                    itemView.setScaleY(ITEM_FOCUSED_SCALE);
                    itemView.setScaleX(ITEM_FOCUSED_SCALE);
                } else {
                    itemView.setScaleX(ITEM_NORMAL_SCALE);
                    itemView.setScaleY(ITEM_NORMAL_SCALE);
                }
                // For example, virtual position 1073741822 with 5 real items binds real item 2.
                super.onBindViewHolder(holder, index%count);
            }
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemHolder holder = super.onCreateViewHolder(parent, viewType);
            final Item item = (Item)holder.itemView;
            // Sets the resting scale for the focus animation, so a view that loses focus shrinks
            // back to 0.68.
            item.getFocusParams().getScaleParam().setNormalScale(ITEM_NORMAL_SCALE, ITEM_NORMAL_SCALE);
            return holder;
        }

        @Override
        public int getItemViewType(int index) {
            int count = super.getItemCount();
            if (count > 0) {
                return super.getItemViewType(index%count);
            }
            // With no real data every position reports type 0.
            return 0;
        }

        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public int getRealCount() {
            return super.getItemCount();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        if (view instanceof Item) {
            ((Item)view).onClick(view);
        }
    }

    @Override
    public void adjustReport() {
        if (mData == null || mList == null) {
            //just ignore
            return;
        }
        if (mAdapter == null || mAdapter.getRealCount() <= 0) {
            return;
        }
        // Exposure is recorded on the parent component node, not on this item.
        ENode parentModule = mData.parent;
        if (parentModule == null || !parentModule.isComponentNode()) {
            //invalid
            return;
        }

        // The report is replaced on each call, so it holds only the nodes that became visible
        // since the last report.
        parentModule.report = new EReport();
        Map<String, String> exposure = parentModule.report.getMap();
        List<ConcurrentHashMap<String, String>> validList = new ArrayList<>();
        // The node list size is used as the modulus, so it must match the adapter's real count.
        int realCount = mData.nodes.size();
        int count = mList.getChildCount();
        for (int idx = 0; idx<count; idx++) {
            int absPos = mList.getChildAdapterPosition(mList.getChildAt(idx));
            // A child not yet laid out returns RecyclerView.NO_POSITION (-1), which gives -1 here
            // and is skipped by the check below.
            int relPos = absPos % realCount;
            if (relPos >= 0) {
                ENode e = mData.nodes.get(relPos);
                if (e != null && mExposedList != null && !mExposedList.contains(e)) {
                    ConcurrentHashMap<String, String> stats = BusinessReporter.getItemProperties(e, true);
                    // "p" records the real index, not the virtual position.
                    MapUtils.putValue(stats, "p", relPos);
                    validList.add(stats);
                    mExposedList.add(e);
                }
            }
        }

        if (validList.size() > 0) {
            // Set only when something new was exposed. Otherwise the new report stays empty.
            exposure.put("itempropertylist", XJson.getGlobalInstance().toJson(validList));
        }
    }


}
