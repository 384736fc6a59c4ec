/*
 * Shows a card with a background image and up to three task sub-views, each placed from its node's
 * layout values. bindData first copies the node's children into mRecommendDataList and takes the
 * card data from s_data. bindDataItemData then shows one sub-view per child and hides the rest,
 * restyling each shown view in resetLayout before placing it. initViews must run before any bind,
 * since it looks up the sub-views. On the "YingshiDetail" page the card also listens for
 * node_refresh events and rebinds itself from the matching component node.
 */
package com.youku.tv.usercenter.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.res.drawable.ColorRes2;
import app.res.drawable.DrawableIds;
import app.res.drawable.ResourceIds;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.usercenter.usertask.ItemUserTask;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.ItemButton;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.ArrayList;
import java.util.List;

public class ItemUserTrackContainer extends ItemBase {
    public static String TAG = "ItemUserTrackContainer";

    public UrlImageView iconBg;
    public EItemClassicData mItemClassicData;
    /**
     * Child nodes of the last bound node, in order; entry i drives sub-view i, and resetLayout
     * reads its size to pick the progress bar width.
     */
    public List<ENode> mRecommendDataList = new ArrayList<>();
    /**
     * Filled by initViews with one view per id from getUserTrackItemResIds, so it holds three
     * views and is null before initViews runs.
     */
    public ItemUserTask[] mRecommendItemViews;
    public int mRecommendItemCount;

    public ItemUserTrackContainer(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemUserTrackContainer(Context context) {
        super(context);
    }

    public ItemUserTrackContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemUserTrackContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs mItemClassicData set and the sub-views found; bindData sets the data right before
     * calling this.
     */
    private void bindDataItemData() {
        if (null == mItemClassicData) {
            return;
        }

        String bgPicUrl = mItemClassicData.bgPic;
        // An empty URL leaves whatever image was bound before.
        if (!TextUtils.isEmpty(bgPicUrl)) {
            iconBg.bind(bgPicUrl);
        }

        // With no children, the sub-views keep their earlier visibility and data and only a
        // warning is logged.
        if (null != mRecommendDataList && mRecommendDataList.size() != 0) {
            int size = mRecommendDataList.size();
            int viewSize = mRecommendItemCount;
            // Shown count is the smaller of children and views; for example 5 children and 3 views
            // shows 3, while 2 children shows 2 and hides the third.
            int s = Math.min(size, viewSize);
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "bindDataItemData=viewSize=" + viewSize + ",s=" + s);
            }
            for (int i = 0; i < viewSize; i++) {
                ItemUserTask view = mRecommendItemViews[i];
                if (i < s) {
                    view.removeFlag(View.GONE);
                    view.setOpenServerBackBg(true);
                    // Restyles the child widgets before the outer view is placed; the progress
                    // width chosen there depends on how many children there are.
                    resetLayout(view);
                    ENode itemNode = mRecommendDataList.get(i);
                    if (itemNode != null && itemNode.layout != null) {
                        // Layout values are divided by 1.5 before the dp-to-pixel conversion, so a
                        // marginLeft of 30 becomes 20 dp. A node without layout keeps the view's
                        // previous params.
                        int marginLeft = mRaptorContext.getResourceKit().dpToPixel(itemNode.layout.marginLeft / 1.5f);
                        int marginTop = mRaptorContext.getResourceKit().dpToPixel(itemNode.layout.marginTop / 1.5f);
                        int width = mRaptorContext.getResourceKit().dpToPixel(itemNode.layout.width / 1.5f);
                        int height = mRaptorContext.getResourceKit().dpToPixel(itemNode.layout.height / 1.5f);

                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        layoutParams.leftMargin = marginLeft;
                        layoutParams.topMargin = marginTop;
                        view.setViewLayoutParams(layoutParams);
                    }
                    // bindData is reached even when itemNode is null; only the layout step checks
                    // for null.
                    view.bindData(itemNode);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            Log.w(TAG, "bindDataItemData=mRecommendDataList 0=");
        }
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    private int[] getUserTrackItemResIds() {
        return new int[] {
                ResourceIds.user_track1,
                ResourceIds.user_track2,
                ResourceIds.user_track3
        };
    }

    /**
     * Returns before clearing when the node is null or has no children, so the list keeps its old
     * entries; if the children list itself is null, the method returns after clearing, leaving the
     * list empty.
     */
    private void parseItemData(ENode eNode) {
        if (null == eNode || !eNode.hasNodes()) {
            return;
        }
        mRecommendDataList.clear();
        ArrayList<ENode> itemList = eNode.nodes;
        if (null == itemList) {
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            mRecommendDataList.add(itemList.get(i));
        }

        if (DebugConfig.DEBUG) {
            Log.d(TAG, "parseItemData=" + mRecommendDataList.size() + ",itemList size=" + itemList.size());
        }
    }

    /**
     * Applies fixed dp sizes to each child widget of a task view. The title, subtitle, button,
     * right image and sign container are cast to FrameLayout.LayoutParams, so they must sit
     * directly in a FrameLayout. Any widget that is missing is skipped.
     */
    private void resetLayout(ItemUserTask view) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "resetLayout");
        }
        if (null == view) {
            return;
        }
        TextView mTitle = view.getTitle();
        if (mTitle != null ) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTitle.getLayoutParams();
            layoutParams.topMargin = mRaptorContext.getResourceKit().dpToPixel(15f);
            mTitle.setLayoutParams(layoutParams);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }
        TextView mSubTitle = view.getSubTitle();
        if (mSubTitle != null ) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSubTitle.getLayoutParams();
            layoutParams.topMargin = mRaptorContext.getResourceKit().dpToPixel(45f);
            mSubTitle.setLayoutParams(layoutParams);
            mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        ItemButton mButton = view.getButton();
        if (mButton != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mButton.getLayoutParams();
            layoutParams.bottomMargin = mRaptorContext.getResourceKit().dpToPixel(4f);
            layoutParams.leftMargin = mRaptorContext.getResourceKit().dpToPixel(4f);
            mButton.setLayoutParams(layoutParams);
            mButton.setButtonBgDrawable(mRaptorContext.getResourceKit().getDrawable(DrawableIds.transparent_drawable), mRaptorContext.getResourceKit().getDrawable(DrawableIds.transparent_drawable));
            // Finished tasks use a dimmed white title, and unfinished ones use the track colors,
            // each with its own focus color.
            if (view.isFinishedTask()) {
                mButton.setButtonTitleColor(mRaptorContext.getResourceKit().getColor(ColorRes2.color_white60));
                mButton.setButtonFocusTitleColor(mRaptorContext.getResourceKit().getColor(ColorRes2.usersys_item_track_succfocus));
            } else {
                mButton.setButtonTitleColor(mRaptorContext.getResourceKit().getColor(ColorRes2.usersys_item_track_unfocus));
                mButton.setButtonFocusTitleColor(mRaptorContext.getResourceKit().getColor(ColorRes2.usersys_item_track_focus));
            }
        }

        ImageView mImgRight = view.getImgRight();
        if (mImgRight != null ) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImgRight.getLayoutParams();
            layoutParams.width = mRaptorContext.getResourceKit().dpToPixel(70f);
            layoutParams.height = mRaptorContext.getResourceKit().dpToPixel(82f);
            layoutParams.rightMargin = mRaptorContext.getResourceKit().dpToPixel(15f);
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mImgRight.setLayoutParams(layoutParams);
        }

        ViewGroup mContainSign = view.getContainSign();
        if (mContainSign != null ) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainSign.getLayoutParams();
            layoutParams.topMargin = mRaptorContext.getResourceKit().dpToPixel(45f);
            mContainSign.setLayoutParams(layoutParams);
        }

        TextView mSignSubtitle = view.getSignSubtitle();
        if (mSignSubtitle != null ) {
            mSignSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        ImageView mSignIcon = view.getSignIcon();
        if (mSignIcon != null ) {
            ViewGroup.LayoutParams layoutParams = mSignIcon.getLayoutParams();
            layoutParams.width = mRaptorContext.getResourceKit().dpToPixel(24f);
            layoutParams.height = mRaptorContext.getResourceKit().dpToPixel(24f);
            mSignIcon.setLayoutParams(layoutParams);
        }
        ProgressBar mProgressBar = view.getProgressBar();
        if (mProgressBar != null ) {
            ViewGroup.LayoutParams layoutParams = mProgressBar.getLayoutParams();
            layoutParams.height = mRaptorContext.getResourceKit().dpToPixel(4f);
            layoutParams.width = mRaptorContext.getResourceKit().dpToPixel(120f);
            // Fewer cards get a wider bar: 120 dp by default, 200 dp for two cards, and 280 dp
            // plus a 1.05 focus scale for a single card.
            if (mRecommendDataList != null && mRecommendDataList.size() == 2) {
                layoutParams.width = mRaptorContext.getResourceKit().dpToPixel(200f);
            } else if (mRecommendDataList != null && mRecommendDataList.size() == 1) {
                layoutParams.width = mRaptorContext.getResourceKit().dpToPixel(280f);
                if (view.getFocusParams() != null) {
                    float scale = 1.05f;
                    view.getFocusParams().getScaleParam().setScale(scale, scale);
                }
            }
            mProgressBar.setLayoutParams(layoutParams);
        }

        TextView mTitleSuccess = view.getTitleSuccess();
        if (mTitleSuccess != null ) {
            mTitleSuccess.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        TextView getSubTitleSuccess = view.getSubTitleSuccess();
        if (getSubTitleSuccess != null ) {
            getSubTitleSuccess.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
    }


    @Override
    public void bindData(ENode node) {
        super.bindData(node);
        // super.bindData has already run, so a node without s_data is recorded as the item's data
        // but draws nothing.
        if (null == node || null == node.data || null == node.data.s_data) {
            return;
        }
        // Must come before bindDataItemData, which reads mRecommendDataList.
        parseItemData(node);

        mItemClassicData = (EItemClassicData) node.data.s_data;
        bindDataItemData();
        // Clears the background that initViews set, so only the bound image and sub-views show.
        setBackgroundDrawable(null);
    }

    @Override
    public void initViews() {
        this.setFocusable(true);
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        iconBg = findViewById(ResourceIds.img_container_bg);
        // Three ids give three task views.
        mRecommendItemCount = getUserTrackItemResIds().length;
        mRecommendItemViews = new ItemUserTask[mRecommendItemCount];
        for (int i = 0; i < mRecommendItemCount; i++) {
            mRecommendItemViews[i] = findViewById(getUserTrackItemResIds()[i]);
            // Each sub-view gets the same Raptor context before it can bind.
            mRecommendItemViews[i].init(mRaptorContext);
        }

        setBackgroundDrawable(DrawableTokenUtil.getDrawable("color_bg_primary"));
    }

    @Override
    public void handleFocusState(boolean isFocus) {
        super.handleFocusState(isFocus);
    }

    @Override
    public void unbindData() {
        super.unbindData();
        try {
            // The length check keeps the loop inside the array; any exception a sub-view throws
            // while unbinding is swallowed.
            if (mRecommendItemViews != null && mRecommendItemViews.length == mRecommendItemCount) {
                for (int i = 0; i < mRecommendItemCount; i++) {
                    mRecommendItemViews[i].unbindData();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String[] getSubscribeEventTypes() {
        String pagename = getPageName();
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "pageName=" + pagename);
        }
        // Only the detail page subscribes to node_refresh; other pages use the default
        // subscriptions.
        if ("YingshiDetail".equals(pagename)) {
            return new String[] {"node_refresh"};
        }
        return super.getSubscribeEventTypes();
    }

    @Override
    public void handleEvent(Event event) {
        String type = event.eventType;
        String modeuleId = "";
        String currentId = "";
        String componentNodeId = "";
        switch (type) {
            case "node_refresh":
                // The cast relies on every node_refresh event being an EventNodeRefresh.
                ENode newDataNode = ((EventDef.EventNodeRefresh) event).refreshNode;
                modeuleId = ENodeCoordinate.findModuleNodeId(newDataNode);
                currentId = ENodeCoordinate.findModuleNodeId(mData);
                componentNodeId = ENodeCoordinate.findComponentNodeId(mData);
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "modeuleId=" + modeuleId + ",currentId=" + currentId + ",componentNodeId=" + componentNodeId);
                }
                try {
                    // A refresh applies only when both module ids are non-empty and equal, meaning
                    // the refreshed module is the one holding this card.
                    if (!TextUtils.isEmpty(currentId) && !TextUtils.isEmpty(modeuleId) && currentId.equals(modeuleId)) {
                        if (newDataNode == null || newDataNode.nodes == null) {
                            return;
                        }
                        // Looks among the refreshed module's children for the one whose id matches
                        // this card's component id, rebinds from that child's first node, and
                        // stops at the first match.
                        for (ENode node : newDataNode.nodes) {
                            // 组件节点需要更新自己的数据
                            if (node != null && node.hasNodes() && node.nodes != null && node.nodes.size() > 0 && !TextUtils.isEmpty(componentNodeId) && !TextUtils.isEmpty(node.id)) {
                                if (componentNodeId.equals(node.id)) {
                                    bindData(node.nodes.get(0));
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
