/*
 * Classic video item built on the common selection-driven player. It adds a 21dp title offset and
 * a default play count of 3. When the item's extra JSON has a "reasonList" array with more than
 * one entry, binding unmutes the video and clears the mute time limit. It also inflates a rolling
 * list from a ViewStub once and fills it with those lines. The list appears on the first video
 * frame and rolls only when it has more than 3 lines. It is stopped and hidden when the component
 * is deselected.
 */
package com.youku.uikit.item.impl.video;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ResUtil;
import com.youku.uikit.R;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.widget.AutoRollAdapter;
import com.youku.uikit.widget.AutoRollRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通的视频项容器类
 */
public class ItemVideoClassic extends ItemVideoCommon {
    public static final String TAG = "ItemVideoClassic";

    /**
     * Returned by getTitleHeightOffset, so the common base pads the selector and info holder by
     * this amount when the item has a title.
     */
    public final int DEFAULT_VALUE_INFO_OFFSET = ResourceKit.getGlobalInstance().dpToPixel(21.0F); //标题占的偏移

    public boolean mShowRecommendItems;
    public AutoRollRecyclerView mAutoRollRecyclerView;
    public AutoRollAdapter mAutoRollAdapter;

    /**
     * Computed in initViews and used as the bottom spacing of each row in the rolling list.
     */
    public int m6DP;

    public ItemVideoClassic(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemVideoClassic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoClassic(Context context) {
        super(context);
    }

    public ItemVideoClassic(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);
        // Reset on every binding so a list from an earlier node is not shown for a node without
        // reasons.
        mShowRecommendItems = false;

        if(!isItemDataValid(node)){
            return;
        }

        EUnknown extra = ((EItemClassicData)node.data.s_data).extra;
        IXJsonObject mItemXJO = null;
        if (extra != null) {
            mItemXJO = extra.xJsonObject;
        }

        if (mItemXJO != null) {
            try {
                IXJsonArray recommendString = mItemXJO.optJSONArray("reasonList");
                // At least two reasons are needed; a single reason, or none, leaves the list off.
                if (recommendString != null && recommendString.length() > 1) {
                    mShowRecommendItems = true;
                    // Videos showing reasons play with sound and no mute countdown.
                    mVideoMute = false;
                    mMuteMaxTime = 0;

                    List<String> lines = new ArrayList<String>();
                    int size = recommendString.length();

                    for (int i = 0; i < size; ++i) {
                        // Each array element is turned into text with String.valueOf, whatever its
                        // JSON type.
                        lines.add(String.valueOf(recommendString.get(i)));
                    }

                    // The stub is inflated only on the first qualifying binding; later bindings
                    // reuse the same view with a new adapter.
                    if (mAutoRollRecyclerView == null) {
                        ViewStub stub = (ViewStub) this
                                .findViewById(R.id.recommend_items);
                        mAutoRollRecyclerView = (AutoRollRecyclerView) stub
                                .inflate();
                    }

                    mAutoRollAdapter = new AutoRollAdapter(lines, 0);
                    // Removing the decoration before adding it keeps rebinding from stacking
                    // several copies of the 6dp spacing.
                    mAutoRollRecyclerView.removeItemDecoration(mItemDecoration);
                    mAutoRollRecyclerView.addItemDecoration(mItemDecoration);
                    mAutoRollRecyclerView.setLayoutManager(new LinearLayoutManager(mRaptorContext.getContext()));
                    mAutoRollRecyclerView.setAdapter(mAutoRollAdapter);
                } else {
                    mShowRecommendItems = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        m6DP = ResUtil.dp2px(6.0F);
    }

    @Override
    public int getTitleHeightOffset() {
        return DEFAULT_VALUE_INFO_OFFSET;
    }

    @Override
    public int getDefaultMaxPlayCount(){
        return 3;
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        setVideoBizSrc("ItemVideoClassic");
    }

    @Override
    public void onComponentSelectedChanged(boolean isSelected) {
        super.onComponentSelectedChanged(isSelected);

        // Hiding the list on deselect lets onFirstFrame show it again, because onFirstFrame acts
        // only while the view is GONE.
        if(!isSelected){
            if (null != mAutoRollRecyclerView && mAutoRollRecyclerView.getVisibility() == View.VISIBLE) {
                mAutoRollRecyclerView.stop();
                mAutoRollRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFirstFrame() {
        super.onFirstFrame();

        // The list is shown only if it was inflated, this binding has reasons, and it is currently
        // hidden.
        if (null != mAutoRollRecyclerView && mShowRecommendItems && mAutoRollRecyclerView.getVisibility() == View.GONE) {
            mAutoRollRecyclerView.setVisibility(View.VISIBLE);
            // Example: 3 reasons are shown without rolling, while 4 start auto-rolling.
            if (mAutoRollAdapter.getItemSize()> 3){
                mAutoRollRecyclerView.start();
            }
        }
    }

    public RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every row gets the same bottom gap; no other sides are set.
            outRect.bottom = m6DP;
        }
    };
}
