/*
 * Shows a bottom block with a tip line and up to two buttons taken from the node's child nodes.
 * The views come from a layout looked up by id in initViews, and each button is initialised with
 * the context before any binding. bindData shows a button only when its matching child node is
 * valid, and unbindData clears the tip and both buttons. onExposure reports an exposure event that
 * adds the page's channel id and name.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.R;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.page.EPageData;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ItemBottom extends ItemBase {
    public static final String TAG = "ItemBottom";
    public ItemBottomBtn mItemBtn1;
    public ItemBottomBtn mItemBtn2;
    public TextView mBottomTip;

    public ItemBottom(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemBottom(Context context) {
        super(context);
    }

    public ItemBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        this.mLayoutFrozen = true;
    }

    @Override
    public void initViews() {
        // Expects an inflated layout holding bottom_btn1, bottom_btn2 and bottom_tip; the casts
        // throw if those ids hold views of other types.
        this.mItemBtn1 = (ItemBottomBtn) findViewById(R.id.bottom_btn1);
        this.mItemBtn1.init(this.mRaptorContext);
        this.mItemBtn2 = (ItemBottomBtn) findViewById(R.id.bottom_btn2);
        this.mItemBtn2.init(this.mRaptorContext);
        this.mBottomTip = (TextView) findViewById(R.id.bottom_tip);
    }

    @Override
    public void bindData(ENode data) {
        if (!isItemDataValid(data)) {
            return;
        }
        super.bindData(data);
        EItemClassicData item_data = (EItemClassicData) data.data.s_data;
        // An empty title leaves the tip's previous text in place; only unbindData blanks it.
        if (!TextUtils.isEmpty(item_data.title)) {
            this.mBottomTip.setText(item_data.title);
        }
        // Child nodes map by position: index 0 goes to the first button and index 1 to the second.
        // A missing or invalid child hides its button with GONE, and children past the second are
        // ignored.
        List<ENode> subNodes = data.nodes;
        if (subNodes.size() > 0 && isItemDataValid(subNodes.get(0))) {
            this.mItemBtn1.bindData(subNodes.get(0));
            this.mItemBtn1.setVisibility(View.VISIBLE);
        } else {
            this.mItemBtn1.setVisibility(View.GONE);
        }
        if (subNodes.size() > 1 && isItemDataValid(subNodes.get(1))) {
            this.mItemBtn2.bindData(subNodes.get(1));
            this.mItemBtn2.setVisibility(View.VISIBLE);
        } else {
            this.mItemBtn2.setVisibility(View.GONE);
        }
    }

    @Override
    public void unbindData() {
        if (this.mData != null) {
            this.mBottomTip.setText("");
            this.mItemBtn1.unbindData();
            this.mItemBtn2.unbindData();
        }
        super.unbindData();
    }

    @Override
    public void onExposure() {
        // Starts from a copy of the node's own report entries, if any, so the additions below
        // leave the node's map unchanged.
        ConcurrentHashMap<String, String> reportMap = new ConcurrentHashMap<>();
        if (this.mData != null && this.mData.report != null && this.mData.report.map != null) {
            reportMap.putAll(this.mData.report.map);
        }
        EPageData pageData = getPageNodeData(this.mData);
        if (pageData != null) {
            MapUtils.putValue(reportMap, "channel_id", pageData.channelId);
            String channelName = pageData.channelName;
            // When the page data has no channel name, the channel_name entry of the page node's
            // report map is used instead, and it may also be absent.
            if (TextUtils.isEmpty(channelName)) {
                EReport report = getPageNodeReport(this.mData);
                if (report != null) {
                    channelName = report.getMap().get("channel_name");
                }
            }
            MapUtils.putValue(reportMap, "channel_name", channelName);
        }
        this.mRaptorContext.getReporter().reportExposureEvent("exp_top", reportMap, getPageName(), getTbsInfo());
    }
}
