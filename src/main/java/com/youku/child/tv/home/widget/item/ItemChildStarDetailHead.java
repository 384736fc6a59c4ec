/*
 * Shows the header of a star detail page: name, tag line, introduction, portrait and an optional
 * VIP sub-item, placed above a horizontal program list. bindData reads the star from the first
 * child node. parseProgramListData gives only the later children to the list, so both methods rely
 * on the first child being the star entry. switchDescMoreState moves between a one-line
 * description and an expanded one. When expanding, it hides the list and the VIP item, grows the
 * header and shows a guide dialog. mStarInfo is set on bind and cleared on unbind, and
 * getProgramBgUrl uses it as its last background fallback.
 */
package com.youku.child.tv.home.widget.item;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import image.loader.GradientEffect;
import app.core.context.SkinResources;
import app.focus.selector.DrawableSelector;
import app.core.log.LogFacade;
import app.childmode.res.DimenRes;
import app.childmode.res.DrawableIds;
import app.childmode.res.LayoutRes2;
import app.childmode.res.ViewIds;
import app.child.guide.SimpleGuideDialog;
import app.extra.utils.ExtraDataUtils;
import app.home.topbar.listener.item.ItemChildStarDetailHeadClickListener;
import app.home.topbar.listener.item.ItemChildStarDetailHeadDismissListener;
import app.home.topbar.listener.item.ItemChildStarDetailHeadScrollListener;
import app.home.topbar.listener.item.ItemChildStarDetailHeadSelectListener;
import app.home.topbar.listener.item.ItemChildStarDetailHeadVideoListener;
import com.youku.tv.uiutils.DebugConfig;

import com.youku.child.tv.base.entity.extra.ExtraStar;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.widget.item.ItemMireRenBackground;
import com.youku.child.tv.widget.item.ItemMireRenHeadBase;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.managers.SelectorManager;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.classic.ItemClassicBase;
import com.youku.uikit.item.impl.list.adapter.ScrollContentAdapter;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.ViewUtil;
import com.youku.uikit.widget.FontTextView;
import com.youku.uikit.widget.HorizontalGridView;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

import java.io.Serializable;
import java.util.List;

public class ItemChildStarDetailHead extends ItemMireRenHeadBase {

    public static final String TAG = "Item_ChildStarHead";

    /**
     * Header content height that switchDescMoreState restores when the description collapses.
     */
    public static final int STAR_HEAD_CONTENT_HEIGHT = SkinResources.getDimensionPixelSize(DimenRes.child_star_head_height);

    /**
     * Both the character count above which the "more" marker is shown and the max ems of the
     * collapsed one-line description.
     */
    public final int DESC_TEXT_MAX_EMS = 20;

    /**
     * Current expanded state. switchDescMoreState logs and ignores a request equal to it.
     */
    public boolean mDescShowMore;
    /**
     * Recorded on bind, so that collapsing the description shows the VIP item again only if the
     * last bound star had one.
     */
    public boolean mNeedShowVipItem;

    public FontTextView mStarName;
    public TextView mStarTag;
    public TextView mStarDesc;
    public ItemClassicBase mStarVip;
    public View mStarDescMore;
    public ImageView mStarImage;
    public View mStarDescLayout;
    public View mStarHeadLayout;

    public ExtraStar mStarInfo;

    public ISelector mDescLayoutSelector = new DrawableSelector(SkinResources.getDrawable(DrawableIds.child_skin_picker_bg_focused), 2);
    public FocusParams mDescLayoutFocusParams = new FocusParams();
    public SimpleGuideDialog mStarDescDialog;

    /**
     * Handle of the portrait load. It is canceled before a new load and on unbind, so an earlier
     * request cannot replace the current portrait.
     */
    public Ticket mStarImageTicket;

    public ItemChildStarDetailHead(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemChildStarDetailHead(Context context) {
        super(context);
    }

    public ItemChildStarDetailHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemChildStarDetailHead(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);

        // A null or childless node leaves every star view as it was, with no warning logged.
        if (node != null && node.hasNodes()) {
            ViewGroup.LayoutParams params = mProgramListView.getLayoutParams();
            // Keeps the list view as tall as the adapter reports, and only calls setLayoutParams
            // when the height really differs.
            if (params != null && params.height != mProgramListAdapter.getHeight()) {
                params.height = mProgramListAdapter.getHeight();
                mProgramListView.setLayoutParams(params);
            }

            // The star must sit in the first child's EItemClassicData.extra.s_data. Any other
            // payload, or a star without starBasic, leaves the views untouched and logs a warning.
            ENode firstChild = node.nodes.get(0);
            ExtraStar extraStar = null;
            Serializable s_data = firstChild.data.s_data;
            if (s_data instanceof EItemClassicData) {
                EItemClassicData data = (EItemClassicData) s_data;
                if (data.extra.s_data instanceof ExtraStar) {
                    extraStar = (ExtraStar) data.extra.s_data;
                }
            }
            if (extraStar != null && extraStar.starBasic != null) {
                mStarInfo = extraStar;
                mStarName.setFontType(1);
                mStarName.setText(extraStar.starBasic.name);
                mStarTag.setText(extraStar.tagView);
                ViewUtil.enableBoldText(mStarName, true);
                String info = extraStar.starBasic.introduction;
                mStarDesc.setText(info);
                // Example: a 25-character introduction shows the "more" marker, while one of 20
                // characters or fewer, or a null one, hides it.
                if (info != null && info.length() > DESC_TEXT_MAX_EMS) {
                    mStarDescMore.setVisibility(View.VISIBLE);
                } else {
                    mStarDescMore.setVisibility(View.GONE);
                }
                ENode starVipNode = null;
                // The VIP sub-item is the first child of the star node, when one exists.
                if (firstChild.hasNodes()) {
                    starVipNode = firstChild.nodes.get(0);
                }
                if (starVipNode != null) {
                    mNeedShowVipItem = true;
                    mStarVip.bindData(starVipNode);
                    ELayout starLayout = starVipNode.layout;
                    if (starLayout != null) {
                        ViewGroup.LayoutParams items = mStarVip.getLayoutParams();
                        ResourceKit resourceKit = getRaptorContext().getResourceKit();
                        // Layout sizes are divided by 1.5 before the dp conversion. For example, a
                        // width of 300 becomes 200 dp and is then turned into pixels by the
                        // resource kit.
                        items.width = resourceKit.dpToPixel(starLayout.width / 1.5f);
                        items.height = resourceKit.dpToPixel(starLayout.height / 1.5f);
                        mStarVip.setLayoutParams(items);
                    }
                    mStarVip.setVisibility(View.VISIBLE);
                } else {
                    mNeedShowVipItem = false;
                    mStarVip.setVisibility(View.GONE);
                }

                if (mStarImageTicket != null) {
                    mStarImageTicket.cancel();
                }
                mStarImageTicket = ImageLoader.create().effect(new GradientEffect())
                        .load(extraStar.starBasic.iconPhone).into(mStarImage).start();
            } else {
                LogFacade.warn(TAG, "bindData fail:extraStar is invalid");
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        mStarName = (FontTextView) findViewById(ViewIds.star_head_title);
        mStarDesc = (TextView) findViewById(ViewIds.star_head_desc);
        mStarDescLayout = findViewById(ViewIds.star_head_desc_layout);
        mStarHeadLayout = findViewById(ViewIds.start_head_content_layout);
        mStarDescMore = findViewById(ViewIds.star_head_desc_more);
        mStarTag = (TextView) findViewById(ViewIds.star_head_tag);
        mStarImage = (ImageView) findViewById(ViewIds.star_head_img);
        mStarVip = (ItemClassicBase) findViewById(ViewIds.star_head_vip);

        mStarDescLayout.setOnClickListener(new ItemChildStarDetailHeadClickListener(this));
        // Focus on the description layout does not scale the view and draws the selector at the
        // bottom.
        mDescLayoutFocusParams.getScaleParam().enableScale(false);
        mDescLayoutFocusParams.getSelectorParam().setAtBottom(true);
        FocusRender.setFocusParams(mStarDescLayout, mDescLayoutFocusParams);
        FocusRender.setSelector(mStarDescLayout, mDescLayoutSelector);

        // The video background comes from its own layout resource and reports playback completion
        // to a listener bound to this item.
        mItemVideoBackground = (ItemMireRenBackground) ItemBase.createInstance(mRaptorContext, LayoutRes2.child_item_video_background);
        mItemVideoBackground.setVideoCompletedListener(new ItemChildStarDetailHeadVideoListener(this));
        mItemVideoBackground.setVideoWindowMaskImage(null, DrawableIds.movie_head_video_mask);
    }

    @Override
    public void initProgramListView() {
        mProgramListView = (RecyclerView) findViewById(ViewIds.child_list_view);
        HorizontalGridView itemView = (HorizontalGridView) mProgramListView;
        itemView.setFocusable(true);
        // With a cache size of 0, views that scroll off screen are not kept in the cache and must
        // be rebound when they return.
        itemView.setItemViewCacheSize(0);
        itemView.setAskFocusAfterLayoutChildren(false);
        itemView.setItemMargin(mRaptorContext.getResourceKit().
                dpToPixel(UIKitConfig.DEFAULT_INTERVAL_VALUE));
        itemView.setOnChildViewHolderSelectedListener(new ItemChildStarDetailHeadSelectListener(this));
        itemView.addOnScrollListener(new ItemChildStarDetailHeadScrollListener(this));
        mProgramListAdapter = new ScrollContentAdapter(mRaptorContext);
        itemView.setAdapter(mProgramListAdapter);
    }

    @Override
    public void parseProgramListData(ENode data) {
        // the first child holds the star itself, the rest are programs
        List<ENode> children;
        // Example: with 4 children, the list gets children 1 to 3. With a single child (only the
        // star), the list ends up empty.
        if (data.nodes.size() > 1) {
            children = data.nodes.subList(1, data.nodes.size());
        } else {
            children = null;
        }

        // Clearing first means a rebind never keeps programs from the previous node.
        mProgramList.clear();
        if (children != null) {
            mProgramList.addAll(children);
        }
    }

    @Override
    public int getSelectedPosition() {
        if (mProgramListView instanceof HorizontalGridView) {
            return ((HorizontalGridView)mProgramListView).getSelectedPosition();
        }

        // -1 means the list is not a HorizontalGridView and no position can be read.
        return -1;
    }

    @Override
    public void setSelectedPosition(int position) {
        if (mProgramListView instanceof HorizontalGridView) {
            ((HorizontalGridView)mProgramListView).setSelectedPosition(position);
        }
    }

    @Override
    public void init(RaptorContext raptorContext) {
        super.init(raptorContext);

        // The VIP sub-item shares this item's context and gets the empty selector instead of its
        // own focus selector.
        if (mStarVip != null) {
            mStarVip.init(raptorContext);
            FocusRender.setSelector(mStarVip, SelectorManager.sEmptySelector);
        }
    }

    @Override
    public void unbindData() {
        // With mStarInfo cleared, getProgramBgUrl can no longer fall back to the star background.
        mStarInfo = null;
        if (mStarImageTicket != null) {
            mStarImageTicket.cancel();
        }

        super.unbindData();
    }

    @Override
    public void refreshContextInternal(RaptorContext raptorContext) {
        super.refreshContextInternal(raptorContext);

        if (mStarVip != null) {
            mStarVip.refreshContext(raptorContext);
        }
    }

    /**
     * true expands the description and false collapses it. A call matching the current state
     * changes nothing.
     */
    public final void switchDescMoreState(boolean to) {
        if (mDescShowMore == to) {
            LogFacade.warn(TAG, "switchDescMoreState ignore:" + to);
            return;
        }
        // Expanding hides the VIP item, the list and the "more" marker, and lets the description
        // wrap with a practically unlimited width of 5000 ems.
        if (to) {
            mStarVip.setVisibility(View.GONE);
            mProgramListView.setVisibility(View.GONE);
            mStarDescMore.setVisibility(GONE);
            mStarDesc.setSingleLine(false);
            mStarDesc.setMaxEms(5000);

            mStarDescLayout.setFocusable(false); //first defocus
            ((ViewGroup.MarginLayoutParams) mStarDescLayout.getLayoutParams()).bottomMargin = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 64f);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mStarHeadLayout.getLayoutParams();
            layoutParams.height = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 720f);
            mStarHeadLayout.setLayoutParams(layoutParams);
            // The dialog is created once and reused. Its dismiss listener is set again before each
            // show because onDetachedFromWindow clears it.
            if (mStarDescDialog == null) {
                mStarDescDialog = new SimpleGuideDialog(getRaptorContext().getContext());
            }
            mStarDescDialog.setOnDismissListener(new ItemChildStarDetailHeadDismissListener(this));

            mStarDescDialog.show();
        } else {

            // Collapsing restores the VIP item only if the last bind had one. The list and the
            // "more" marker always come back.
            if (mNeedShowVipItem) {
                mStarVip.setVisibility(View.VISIBLE);
            }
            mProgramListView.setVisibility(View.VISIBLE);
            mStarDescMore.setVisibility(VISIBLE);
            mStarDesc.setSingleLine(true);
            mStarDesc.setMaxEms(DESC_TEXT_MAX_EMS);

            ((ViewGroup.MarginLayoutParams) mStarDescLayout.getLayoutParams()).bottomMargin = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 269f);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mStarHeadLayout.getLayoutParams();
            layoutParams.height = STAR_HEAD_CONTENT_HEIGHT;
            mStarHeadLayout.setLayoutParams(layoutParams);
            // Focusability must be restored before requestFocus, because a non-focusable view
            // cannot take focus.
            mStarDescLayout.setFocusable(true);
            mStarDescLayout.requestFocus();
        }
        // The state is stored last, after all view changes are made.
        mDescShowMore = to;
    }

    @Override
    public boolean checkCanPlay(ENode selectedChild) {
        // Playable only when the base check passes and the child carries EItemBaseData that
        // ExtraDataUtils.isBlack does not flag. Every other case returns false.
        if (super.checkCanPlay(selectedChild)) {
            if (selectedChild != null) {
                EUnknown data = selectedChild.data;
                if (data != null) {
                    if (data.s_data instanceof EItemBaseData) {
                        return !ExtraDataUtils.isBlack((EItemBaseData)data.s_data);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public String getProgramBgUrl(ENode selectedChild) {
        // Precondition: the child's payload must be EItemClassicData, or this cast throws
        // ClassCastException.
        EItemClassicData data = (EItemClassicData) selectedChild.data.s_data;
        String bgUrl = data.focusPic;
        // Fallback order: the extra JSON's horizontal picture, then a program thumbnail, then the
        // star's background. An empty JSON value moves on to the next fallback.
        if (TextUtils.isEmpty(bgUrl)) { // fall back when the focus picture is missing
            EUnknown unknown = data.extra;
            if (unknown != null) {
                IXJsonObject xJsonObject = unknown.xJsonObject;
                if (xJsonObject != null) {
                    String picHorizontal = xJsonObject.optString("picHorizontal");
                    if (!TextUtils.isEmpty(picHorizontal)) {
                        return picHorizontal;
                    }
                }
            }
            EUnknown extraData = data.extra;
            Serializable extra = extraData != null ? extraData.s_data : null;
            // A Program extra returns its thumbnail even if that is empty. The star background is
            // used only when the extra is not a Program and a star is bound. Otherwise the empty
            // focusPic is returned as is.
            if (extra instanceof Program) {
                Program program = (Program) extra;
                bgUrl = program.showHThumbUrl;
            } else {
                if (mStarInfo != null) {
                    bgUrl = mStarInfo.starBasic.bgOtt;
                }
            }
        }

        return bgUrl;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DebugConfig.DEBUG) {
            LogFacade.debug(TAG, "onDetachedFromWindow");
        }
        // The dismiss listener is removed before dismissing, so closing the dialog on detach does
        // not run this item's dismiss callback.
        Dialog starDescDialog = mStarDescDialog;
        if (starDescDialog != null && starDescDialog.isShowing()) {
            mStarDescDialog.setOnDismissListener(null);
            mStarDescDialog.dismiss();
        }
    }

}
