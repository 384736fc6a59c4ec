/*
 * Renders the head of a pay-package detail page: a title block, two ItemClassic sub-items, a video
 * background and a four-column program grid. bindData reads the first child node. That node's data
 * fills the title, description, logo and purchase tip, and its own children feed the two
 * sub-items. parseProgramListData turns every later child into a program. initViews must run
 * before bindData, because binding writes straight into the views it finds. When the background
 * image is ready, onBackgroundImageFinish attaches the video background to the root view and
 * starts playback. getItemPropertyList reports each sub-item and visible program once, using
 * mExposedList.
 */
package com.youku.child.tv.widget.item;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.child.widget.item.listeners.DescDialogDismissListener;
import app.child.widget.item.listeners.DescMoreClickListener;
import app.child.widget.item.listeners.PayPackageItemClickListener;
import app.child.widget.item.listeners.PayPackageItemListener;
import app.child.widget.item.listeners.PayPackageScrollListener;
import app.child.widget.item.listeners.PayPackageVideoCompleteListener;
import app.resource.ids.DrawableIds;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.StyleIds;
import app.resource.ids.ViewIds;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ItemBackgroundUtil;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.classic.ItemClassic;
import com.youku.uikit.item.impl.list.adapter.ScrollContentAdapter;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.widget.GridSpacingItemDecoration;
import com.youku.uikit.widget.MarqueeTextView;
import com.yunos.tv.bitmap.ImageLoader;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.global.SDKUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 付费套餐包详情页头部View,包含两个ItemClassic子项及节目列表
 */
public class ItemPayPackageDetailHead extends ItemMireRenHeadBase {

    public static final String TAG = "Item_PayPackageHead";

    /**
     * Used as the video window mask when the head node's extra JSON has no non-empty
     * videoWinMaskUrl.
     */
    public final String DEFAULT_VIDEO_WIN_MASK_URL =
            "https://static.example/child/img/ott/pay_package_video_mask.png";

    public ImageView mLogoView;         //视频小logo
    public MarqueeTextView mTitleView;  //视频主标题
    public TextView mDescView;          //视频副标题
    public TextView mTipView;           //视频购买提示文字: 已购买/未购买

    public View mDescLayout;
    public TextView mDescMoreView;      //查看更多
    /**
     * Created on the first call to showDescMoreDialog and reused for every later call.
     */
    public DescMoreDialog mDescMoreDialog;       //查看更多-详情页

    public ItemClassic mSubItem1;       //套餐包第一个ItemClassic
    public ItemClassic mSubItem2;       //套餐包第二个ItemClassic

    /**
     * Set in bindData only when the head node carries EItemClassicData, and read by
     * showDescMoreDialog. While it is null, the dialog never opens.
     */
    public EItemClassicData mHeadData; //套餐包的综合信息,包括标题和长描述等

    /**
     * A list that hands focus back to the item it last remembered when focus enters from outside,
     * instead of to whichever child is nearest.
     */
    public static class RememberFocusRecyclerView extends com.youku.raptor.framework.layout.RecyclerView {

        public RememberFocusRecyclerView(Context context) {
            this(context, null);
        }

        public RememberFocusRecyclerView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public RememberFocusRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            //记住焦点位置
            setMemoryFocus(true);
        }

        @Override
        public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
            // While a child holds focus, the normal child focusables are offered so that moving
            // inside the list works as usual.
            if (hasFocus()) {
                super.addFocusables(views, direction, focusableMode);
            } else {
                //无焦点时只把自身加入可获取焦点的数组,由自身恢复记住的焦点
                if(!views.contains(this)) {
                    // When the list has no focus, only the list itself is offered, so a focus
                    // search from outside lands on it. The memory-focus behaviour enabled in the
                    // constructor then restores the remembered child. The contains check stops the
                    // list from being added twice.
                    views.add(this);
                }
            }
        }
    }

    public ItemPayPackageDetailHead(RaptorContext context) {
        super(context);
    }

    public ItemPayPackageDetailHead(Context context) {
        super(context);
    }

    public ItemPayPackageDetailHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemPayPackageDetailHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据套餐包节点的商品及sku信息生成收银台uri,数据不完整时返回null
     */
    public final String generateCashierDeskUri(ENode node) {
        // Both values must come from an EItemClassicData node with a non-null extra, otherwise the
        // method returns null. For example, a node with a null report returns null even when its
        // extra is complete.
        IXJsonObject extraJson = null;
        EReport report = null;
        if (node != null && node.data != null && node.data.s_data instanceof EItemClassicData
                && ((EItemClassicData) node.data.s_data).extra != null) {
            extraJson = ((EItemClassicData) node.data.s_data).extra.xJsonObject;
            report = node.report;
        }
        if (extraJson == null || report == null) {
            return null;
        }
        IXJsonObject product = extraJson.optJSONObject("product");
        IXJsonObject sku = extraJson.optJSONObject("sku");
        if (product == null || sku == null) {
            return null;
        }
        // A missing id falls back to 0 rather than aborting, so a product or sku object without an
        // id still yields a URI with id 0.
        long productId = product.optLong("id", 0L);
        long skuId = sku.optLong("id", 0L);

        // Example: product id 12 and sku id 34 give the app scheme, then
        // "://vip_cashier_business?sceneType=floatCashier&h5params=", then the URL-encoded text of
        // {"products":[{"productId":12,"skuId":34}]}, followed by the spm and scm parameters.
        StringBuilder builder = new StringBuilder();
        builder.append(DModeProxy.getProxy().getAppScheme());
        builder.append("://vip_cashier_business");
        builder.append("?sceneType=floatCashier");

        JSONObject h5Params = new JSONObject();
        JSONArray products = new JSONArray();
        JSONObject productItem = new JSONObject();
        try {
            productItem.put("productId", productId);
            productItem.put("skuId", skuId);
            products.put(productItem);
            h5Params.put("products", products);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            builder.append("&h5params=");
            // Encoding is required because the raw JSON contains braces, quotes and colons that
            // would break the query string.
            builder.append(URLEncoder.encode(h5Params.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        // en_scm is always appended. When the report has no scm JSON, its value is an empty
        // string.
        return builder.append("&en_spm=payPackageDetail.head").append("&en_scm=")
                .append(report.getYKScmInfoJson() != null ? report.getYKScmInfoJson().optString("yk_scm") : "")
                .toString();
    }

    public final void showDescMoreDialog() {
        if (mDescMoreDialog == null) {
            mDescMoreDialog = new DescMoreDialog(mRaptorContext.getContext());
        }
        // The dialog is not refilled while it is already showing. It also stays closed until
        // bindData has set both the head data and the tip view.
        if (!mDescMoreDialog.isShowing() && mTipView != null && mHeadData != null) {
            // The dialog title is the package title, and its subtitle is the purchase tip
            // currently displayed. Its content is the full, untruncated package subtitle, whereas
            // the head shows only the first 25 characters of it.
            mDescMoreDialog.setDialogTexts(mHeadData.title, mTipView.getText(), mHeadData.subtitle);
            mDescMoreDialog.show();
        }
    }

    @Override
    public void initProgramListView() {
        mProgramListView = (RecyclerView)findViewById(ViewIds.child_list_view);

        // A GridLayoutManager with span count 4 is stored as a LinearLayoutManager, so the
        // vertical orientation set next applies to a four-column grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(mRaptorContext.getContext(), 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mProgramListView.setLayoutManager(layoutManager);
        // Adds 16dp of horizontal and vertical spacing between grid cells.
        mProgramListView.addItemDecoration(
                new GridSpacingItemDecoration(mRaptorContext.getResourceKit().dpToPixel(16),
                        mRaptorContext.getResourceKit().dpToPixel(16)));
        ((com.youku.raptor.framework.layout.RecyclerView)mProgramListView).setSelectedItemAtStart();
        ((com.youku.raptor.framework.layout.RecyclerView)mProgramListView).setOnItemListener(new PayPackageItemListener(this));
        ((com.youku.raptor.framework.layout.RecyclerView)mProgramListView).addOnScrollListener(new PayPackageScrollListener(this));

        // The adapter is created empty. The program nodes come from mProgramList, which
        // parseProgramListData fills.
        mProgramListAdapter = new ScrollContentAdapter(mRaptorContext);
        mProgramListView.setAdapter(mProgramListAdapter);
    }

    @Override
    public int[] getVideoLayoutSize() {
        // The size is computed once in pixels and cached. onBackgroundImageFinish reads it when
        // sizing the video background.
        if (mVideoLayoutSize == null) {
            mVideoLayoutSize = new int[]{
                    mRaptorContext.getResourceKit().dpToPixel(933),   //视频窗口大小
                    mRaptorContext.getResourceKit().dpToPixel(500)
            };
        }
        return mVideoLayoutSize;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        //列表有焦点且未选中第一项时,返回键先回到第一项
        if (mProgramListView.hasFocus() && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN ) {
            // Example: with item 3 selected, the first back press jumps to item 0 and is consumed.
            // A second press at item 0 falls through to the superclass.
            if(getSelectedPosition() > 0) {
                setSelectedPosition(0);
                return true;
            }
        }

        return super.handleKeyEvent(keyEvent);
    }

    @Override
    public void parseProgramListData(ENode parentNode) {
        //第一个节点为头部套餐包数据,剩余节点为节目列表
        List<ENode> programs = null;
        // Example: five child nodes give four programs (indices 1 to 4). A single child node gives
        // an empty list, because it is only the head.
        if(parentNode.nodes.size() > 1) {
            //参数2: subList的toIndex可以等于集合大小，取此下标之前(不包括toIndex)的数据
            programs = parentNode.nodes.subList(1, parentNode.nodes.size());
        }
        // The list is cleared before the new programs are added, so a rebind replaces the old
        // programs instead of appending to them. addAll copies from the subList view into
        // mProgramList.
        mProgramList.clear();
        if (programs != null) {
            mProgramList.addAll(programs);
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // Clipping stays on, so children are drawn only inside this item's bounds and padding.
        setClipChildren(true);
        setClipToPadding(true);

        //套餐包文字信息
        mLogoView = (ImageView)findViewById(ViewIds.iv_logo);

        mTitleView = (MarqueeTextView)findViewById(ViewIds.tv_title);
        mDescView = (TextView)findViewById(ViewIds.tv_desc);
        mDescMoreView = (TextView)findViewById(ViewIds.tv_more);
        mDescLayout = findViewById(ViewIds.desc_layout);
        mTipView = (TextView)findViewById(ViewIds.tv_tip);

        //初始化两个ItemClassic
        mSubItem1 = (ItemClassic)findViewById(ViewIds.item1);
        mSubItem2 = (ItemClassic)findViewById(ViewIds.item2);
        // Both sub-items need the RaptorContext before bindData can bind them.
        // refreshContextInternal later passes on any new context.
        mSubItem1.init(mRaptorContext);
        mSubItem2.init(mRaptorContext);

        //创建视频背景
        mItemVideoBackground = (ItemMireRenBackground)ItemBase.createInstance(mRaptorContext, LayoutIds.child_item_video_background);  //视频播放器背景
        mItemVideoBackground.setVideoCompletedListener(new PayPackageVideoCompleteListener(this));
        mItemVideoBackground.setRation(1);

        mDescLayout.setBackgroundDrawable(ItemBackgroundUtil.getItemBackgroundCommonTrans());
        // Clicking the description area opens the detail dialog. bindData makes the area focusable
        // only when the description was truncated.
        mDescLayout.setOnClickListener(new DescMoreClickListener(this));
    }

    /**
     * Server layout values are divided by 1.5 before being converted from dp. For example, a
     * layout width of 600 becomes 400dp. Nodes with no layout, or an invalid one, keep their
     * current size.
     */
    private void updateSubItemLayoutSize(ENode itemNode, ItemClassic subItem) {
    	if (subItem == null || itemNode == null || itemNode.layout == null || !itemNode.layout.isValid()) {
    		return;
    	}
    	ELayout layout = itemNode.layout;
    	ResourceKit resourceKit = mRaptorContext.getResourceKit();
        //调整尺寸
        int width = resourceKit.dpToPixel(layout.width / 1.5f);
        int height = resourceKit.dpToPixel(layout.height / 1.5f);
        int leftMargin = resourceKit.dpToPixel(layout.marginLeft / 1.5f);
        if(subItem.getLayoutParams() instanceof MarginLayoutParams) {
            //尺寸不变时不重新设置布局参数
            MarginLayoutParams params = (MarginLayoutParams)subItem.getLayoutParams();
            // The left margin is written only together with a size change, so a margin-only change
            // on an item of the same size is not applied.
            if(params.width != width || params.height != height) {
                params.width = width;
                params.height = height;
                params.leftMargin = leftMargin;
                subItem.setLayoutParams(params);
            }
        }
    }

    @Override
    public void refreshContextInternal(RaptorContext raptorContext) {
        super.refreshContextInternal(raptorContext);

        if(mSubItem1 != null)
            mSubItem1.refreshContext(raptorContext);
        if(mSubItem2 != null)
            mSubItem2.refreshContext(raptorContext);
    }

    @Override
    public void bindData(ENode node) {
        // The superclass bind runs first, so the later code assumes the base class has set up its
        // own state, including mItemVideoBackground.
        super.bindData(node);

        if (node == null || !node.hasNodes()) {
            return;
        }

        ENode enode1 = null;
        ENode enode2 = null;
        // The first child is the head node. Its first two children drive the two sub-items, and
        // any further children are ignored here.
        ENode subNode = node.nodes.get(0);
        if (subNode != null && subNode.hasNodes()) {
            enode1 = subNode.nodes.get(0);
            if(subNode.nodes.size() > 1) {
                enode2 = subNode.nodes.get(1);
            }
        }

        // The click listener is set again on every bind. enode1 may be null here when the head
        // node has no children.
        mSubItem1.setOnClickListener(new PayPackageItemClickListener(this));
        mSubItem1.bindData(enode1);

        if(enode2 != null) {
            mSubItem2.setVisibility(VISIBLE);
            mSubItem2.bindData(enode2);
        } else {
            // Without a second node, the second sub-item is removed from layout entirely with
            // GONE, not just hidden.
            mSubItem2.setVisibility(GONE);
        }

        updateSubItemLayoutSize(enode1, mSubItem1);
        // Layout sizing runs after binding, and uses the same nodes that were just bound to each
        // sub-item.
        updateSubItemLayoutSize(enode2, mSubItem2);

        boolean isShowPayTip = false;
        String payTipText = null, logoUrl = null, maskUrl = null;
        if(subNode != null) {
            EItemClassicData data = subNode.data.s_data instanceof EItemClassicData
                    ? (EItemClassicData) subNode.data.s_data : null;
            if (data != null) {
                //记录套餐包综合数据,包括标题和描述等
                mHeadData = data;

                //标题
                mTitleView.setText(mHeadData.title);
                mTitleView.startMarquee();

                //描述
                String desc = mHeadData.subtitle;
                // Example: a 30-character subtitle shows its first 25 characters followed by
                // "...". The "more" label then appears and the area becomes focusable. A subtitle
                // of 25 characters or fewer is shown whole, with the area not focusable.
                if(desc != null && desc.length() > 25) {
                    desc = desc.substring(0, 25) + "...";
                    mDescMoreView.setVisibility(VISIBLE);
                    mDescLayout.setFocusable(true);
                } else {
                    mDescMoreView.setVisibility(GONE);
                    mDescLayout.setFocusable(false);
                }
                mDescView.setText(desc);

                //产品Logo
                EUnknown extra = data.extra;
                if (extra != null && extra.xJsonObject != null) {
                    logoUrl = extra.xJsonObject.optString("product_logo");
                    //影片头窗口默认遮罩
                    maskUrl = extra.xJsonObject.optString("videoWinMaskUrl");

                    //是否已购买
                    IXJsonObject xBenefit = extra.xJsonObject.optJSONObject("benefit"); //可能为null(未购买)
                    // A missing benefit object leaves isShowPayTip false, so the tip shows as not
                    // purchased.
                    if (xBenefit != null) {
                        long startTime = xBenefit.optLong("startTime");
                        long endTime = xBenefit.optLong("endTime");
                        long curTime = SDKUtils.getCorrectionTimeMillis();   //服务器校正时间
                        if(DebugConfig.DEBUG)
                            Log.d(TAG, "bindData startTime=" + startTime + " endTime="
                                    + endTime + " currentTime="+ curTime);
                        // The valid period is inclusive at both ends. The displayed expiry date is
                        // the calendar day of endTime in the device's default time zone.
                        if (curTime >= startTime && curTime <= endTime) {
                            isShowPayTip = true;
                            SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
                            payTipText = mRaptorContext.getResourceKit().getString(StringIds.pay_package_head_paid_tip,
                                    fmt.format(new Date(endTime)));
                        }
                    }
                }// end data extra valid
            }
        }

        // INVISIBLE keeps the logo's space reserved, so the title does not shift when there is no
        // logo.
        if(TextUtils.isEmpty(logoUrl)) {
            mLogoView.setVisibility(INVISIBLE);
        } else {
            mLogoView.setVisibility(VISIBLE);
            ImageLoader.create().load(logoUrl).into(mLogoView).start();
        }

        if(TextUtils.isEmpty(maskUrl)) {
            maskUrl = DEFAULT_VIDEO_WIN_MASK_URL;
        }
        // The remote mask URL always has a value here, because the default fills in for a missing
        // one. The drawable id is passed as the second argument.
        mItemVideoBackground.setVideoWindowMaskImage(maskUrl, DrawableIds.movie_head_video_mask);

        if (isShowPayTip) {
            //已购买: 显示到期时间
            mTipView.setText(payTipText);
        } else {
            //未购买
            mTipView.setText(mRaptorContext.getResourceKit().getString(StringIds.pay_package_head_not_paid_tip));
        }
    }

    @Override
    public void setSelectedPosition(int position) {
        // Only the framework RecyclerView supports setSelection. For any other list type, the call
        // does nothing.
        if (mProgramListView instanceof com.youku.raptor.framework.layout.RecyclerView) {
            if (mProgramListView.hasFocus()) {
                ((com.youku.raptor.framework.layout.RecyclerView)mProgramListView).setSelection(position);
            } else {
                // The old position is read before setSelection, so the old item can be told it was
                // deselected.
                int selectedPosition = ((com.youku.raptor.framework.layout.RecyclerView)mProgramListView).getSelectedPosition();
                ((com.youku.raptor.framework.layout.RecyclerView)mProgramListView).setSelection(position);
                if (position != selectedPosition) {
                    //列表无焦点时手动通知选中状态变化
                    RecyclerView.ViewHolder holder = mProgramListView.findViewHolderForAdapterPosition(selectedPosition);
                    RecyclerView.ViewHolder selectedHolder = mProgramListView.findViewHolderForAdapterPosition(position);
                    View oldItemView = holder != null ? holder.itemView : null;
                    View selectedItemView = selectedHolder != null ? selectedHolder.itemView: null;
                    callOnItemSelectChange(oldItemView, selectedPosition, false);
                    callOnItemSelectChange(selectedItemView, position, true);
                }
            }
        }
    }

    @Override
    public int getSelectedPosition() {
        if (mProgramListView instanceof com.youku.raptor.framework.layout.RecyclerView) {
            return ((com.youku.raptor.framework.layout.RecyclerView)mProgramListView).getSelectedPosition();
        }
        // -1 means no selection can be read. In handleKeyEvent this fails the greater-than-zero
        // test, so back falls through.
        return -1;
    }

    @Override
    public void onBackgroundImageFinish(ENode node, Drawable drawable) {
        if (node == null) {
            return;
        }
        ViewGroup rootView = (ViewGroup)getParentRootView();

        if (rootView == null) {
            Log.e(TAG, "onBackgroundImageFinish error:rootView==null");
            return;
        }

        // If the background still sits under another parent, it is detached first, so it has no
        // parent when it is added to the root.
        if (mItemVideoBackground.getParent() != rootView) {
            if (mItemVideoBackground.getParent() instanceof ViewGroup) {
                Log.w(TAG, "mItemVideoBack parent is not rootView");
                ((ViewGroup)mItemVideoBackground.getParent()).removeView(mItemVideoBackground);
            }
            if (mItemVideoBackground.getParent() == null) {
                Log.d(TAG, "mItemVideoBack parent is null: add it");
                //添加到最底层,并设置视频窗大小
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        getVideoLayoutSize()[0], getVideoLayoutSize()[1]);
                //靠右,上边距及右边距均为-40dp
                params.gravity = Gravity.RIGHT;
                // New FrameLayout params start with zero margins, so this sets the top margin to
                // -40dp. The right margin then copies that value, which pulls the window 40dp past
                // the top-right corner.
                params.topMargin -= mRaptorContext.getResourceKit().dpToPixel(40);
                params.rightMargin = params.topMargin;
                // Index 0 places the video background below every other child of the root, so it
                // is drawn behind the page.
                rootView.addView(mItemVideoBackground, 0, params);
            }
        }
        if(drawable == null) {
            //设置默认背景,防止白屏
            drawable = mRaptorContext.getResourceKit().getDrawable(UIKitConfig.getDefaultBackgroundResId());
        }
        mItemVideoBackground.setBackImageDrawable(drawable);
        mItemVideoBackground.bindData(node);
        // Playback starts only after the background has been attached and bound.
        startPlay(node);
    }

    @Override
    public List<Map<String, String>> getItemPropertyList() {
        List<Map<String, String>> events = new ArrayList<Map<String, String>>();
        Map<String, String> properties;

        // Sub-items are reported with their index inside the head node as position "p".
        if (mData != null && mData.hasNodes()) {
            ENode subNode = mData.nodes.get(0);
            if (subNode.hasNodes()) {
                for(int i = 0; i < subNode.nodes.size(); ++i) {
                    ENode itemNode = subNode.nodes.get(i);
                    // mExposedList prevents duplicate reports across calls, and reporting is
                    // skipped entirely while mExposedList is null.
                    if (mExposedList != null && !mExposedList.contains(itemNode)) {
                        properties = BusinessReporter.getItemProperties(itemNode, true);
                        MapUtils.putValue(properties, "p", i);
                        events.add(properties);
                        mExposedList.add(itemNode);
                    }
                }
            }
        }

        //节目列表中当前显示的Item
        for(int i = 0, cnt = mProgramListView.getChildCount(); i < cnt; ++i) {
            // Only attached children are checked, so programs that are off-screen are not
            // reported. A child with no adapter position returns -1 and is skipped.
            int index = mProgramListView.getChildAdapterPosition(mProgramListView.getChildAt(i));
            if(index < 0) continue;
            ENode itemNode = mProgramList.get(index);
            if(itemNode != null && mExposedList != null && !mExposedList.contains(itemNode)) {
                properties = BusinessReporter.getItemProperties(itemNode, true);
                // Programs are reported with their adapter index as "p". These indices can overlap
                // the sub-item positions reported above.
                MapUtils.putValue(properties, "p", index);
                events.add(properties);
                mExposedList.add(itemNode);
            }
        }
        return events;
    }

    @Override
    public void unbindData() {
        super.unbindData();

        // Texts and the logo are cleared, but the visibility of the logo, sub-item 2 and the
        // "more" label stays as it was until the next bindData.
        mLogoView.setImageDrawable(null);
        mTitleView.setText(null);
        mDescView.setText(null);
        mTipView.setText(null);

        mSubItem1.unbindData();
        mSubItem2.unbindData();
    }

    /**
     * 更多详情对话框
     */
    public static class DescMoreDialog extends Dialog {
        public View rootView;
        public View scrollLayout; //包含tv_content的滚动布局

        public TextView titleView;  //标题
        public TextView subtitleView;  //副标题
        public TextView contentView;   //详情内容

        public DescMoreDialog(@NonNull Context context) {
            // The one-argument constructor always uses the default TV dialog theme.
            this(context, StyleIds.Theme_Ali_Alice_TV_Dialog_Default);
        }

        public DescMoreDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            // The views are loaded in the constructor, so setDialogTexts can be called as soon as
            // the dialog is created.
            initViews2();
        }

        public final void initViews2() {
            this.setContentView(LayoutIds.dialog_paypackage_desc_layout);

            rootView = findViewById(ViewIds.root);
            //上下键交给滚动布局处理
            scrollLayout = findViewById(ViewIds.scroll_layout);

            titleView = (TextView)findViewById(ViewIds.tv_title);
            subtitleView = (TextView)findViewById(ViewIds.tv_subtitle);
            contentView = (TextView)findViewById(ViewIds.tv_content);

            //IOT设备上,点击根布局关闭对话框
            if(DModeProxy.getProxy().isIOTType()) {
                // Only on IOT-type devices does a click on the root go to
                // DescDialogDismissListener. Other devices rely on the dialog's standard back
                // handling.
                rootView.setOnClickListener(new DescDialogDismissListener(this));
            }
        }

        public void setDialogTexts(CharSequence title, CharSequence subtitle, CharSequence content) {
            titleView.setText(title);
            subtitleView.setText(subtitle);
            contentView.setText(content);

            //焦点设置到根布局
            if(rootView != null) {
                // Focus goes to the root rather than to a text view. onKeyDown then routes up and
                // down keys to the scroll layout.
                rootView.requestFocus();
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
            //上下键交给滚动布局处理
            if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                 // The dialog's focused root cannot scroll itself, so up and down keys are passed
                 // to the scroll layout. Without a scroll layout, the default dialog handling
                 // applies.
                 return (scrollLayout != null) ? scrollLayout.dispatchKeyEvent(event) : super.onKeyDown(keyCode, event);
            }
            return super.onKeyDown(keyCode, event);
        }
    }

}
