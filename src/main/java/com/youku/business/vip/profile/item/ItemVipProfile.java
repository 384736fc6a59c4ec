/*
 * Shows a member profile header (round avatar, name, level badge, description, prompt and, for
 * tourists, a bind button) above a horizontal list of VIP cards, with an introduction image for
 * one card. bindData takes the profile from the node's own data and the cards from its child
 * nodes; the first child sets the initial introduction image. onCardItemSelect replaces that image
 * with the one for the card at a given adapter index when it gains focus. unbindData cancels image
 * loads, unbinds each card view and detaches the adapter. clkVipProfileBind and expVipProfileBind
 * send click and exposure tracking for the bind button.
 */
package com.youku.business.vip.profile.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.drawable.ViewIds;
import app.vip.module.core.profile.adapter.VipCardAdapter;
import app.vip.module.core.profile.listener.BindClickListener;
import app.vip.module.core.profile.listener.CardItemClickListener;
import app.vip.module.core.profile.listener.CardSelectedListener;
import vip.report.VipUtSender;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.business.vip.uikit.entity.EItemProfileData;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.resource.widget.YKButton;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.ViewUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.bitmap.effect.CropCircleEffect;

import java.util.List;

public class ItemVipProfile extends ItemBase {

    public ImageView memberFace;
    public ImageView memberLevel;
    public TextView memberName;
    public TextView memberExpTime;

    public YKButton bindBtn;
    public VipCardAdapter mAdapter;
    public ImageView mVIPIntroduce;
    public TextView mPromptTV;
    public HorizontalGridView memberCards;

    public Ticket mFaceTicket;
    public Ticket mLevelTicket;
    public Ticket mIntroTicket;
    /**
     * Stored by setVipProfileListener.
     */
    public VipProfileListener vipProfileListener;
    /**
     * Both listeners are built with this item when the object is created and are attached to the
     * card list in initViews.
     */
    public OnChildViewHolderSelectedListener mOnChildViewHolderSelectedListener = new CardSelectedListener(this);
    public BaseGridView.OnItemClickListener onItemClickListener = new CardItemClickListener(this);

    public ItemVipProfile(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemVipProfile(Context context) {
        super(context);
    }

    public ItemVipProfile(Context context, AttributeSet set) {
        super(context, set);
    }

    public ItemVipProfile(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    @Override
    public void initViews() {
        memberFace = (ImageView) findViewById(ViewIds.vip_cashier_desk_member_face);
        memberFace = (ImageView) findViewById(ViewIds.vip_cashier_desk_member_face);
        memberLevel = (ImageView) findViewById(ViewIds.vip_cashier_desk_member_level);
        memberName = findViewById(ViewIds.vip_member_name);
        memberExpTime = findViewById(ViewIds.vip_cashier_desk_member_exp_time);

        bindBtn = findViewById(ViewIds.vip_profile_bind_btn);
        mVIPIntroduce = findViewById(ViewIds.vip_profile_introduce_image);
        mPromptTV = findViewById(ViewIds.vip_profile_prompt);
        memberCards = findViewById(ViewIds.vip_profile_card_list);
        // Spacing between cards is the UIKit default interval, converted from dp to pixels.
        memberCards.setItemMargin(mRaptorContext.getResourceKit().dpToPixel(UIKitConfig.DEFAULT_INTERVAL_VALUE));
        memberCards.setOnChildViewHolderSelectedListener(mOnChildViewHolderSelectedListener);
        memberCards.setOnItemClickListener(onItemClickListener);
        mAdapter = new VipCardAdapter(mRaptorContext);
        // The adapter gets the same click listener object as the grid; the cast holds because the
        // field is created as a CardItemClickListener.
        mAdapter.kitItemClickListener = (CardItemClickListener) onItemClickListener;
    }

    /**
     * Static and shared by all instances: 0 until the first initAttribute, then 16dp in pixels
     * from that item's resource kit. handleAttribute reads it.
     */
    public static int RADIUS = 0;

    public void initAttribute() {
        super.initAttribute();
        RADIUS = mRaptorContext.getResourceKit().dpToPixel(16.0F);
    }

    public void handleAttribute() {
        setCornerRadius(RADIUS);
        // The item scales and lights on focus, and darkening is turned off.
        setScaleValue(UIKitConfig.FUNC_ITEM_SCALE_VALUE);
        setEnableFocusLight(true);
        mItemFocusParams.getDarkeningParam().enable(false);
        super.handleAttribute();
    }


    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        if (null == data) {
            return;
        }
        bindProfile(data);

        // The first child gives the starting introduction image and every child becomes a card.
        // With null or empty nodes, the cards and the introduction are not touched.
        if (data.nodes != null && data.nodes.size() > 0) {
            bindIntroduce(data.nodes.get(0));
            bindCards(data.nodes);
        }
    }


    /**
     * 刷新上下文内部方法
     *
     * @param context 刷新的上下文
     */
    public void refreshContextInternal(RaptorContext context) {
        // The adapter gets the new context too, so cards it creates after the refresh use it.
        super.refreshContextInternal(context);
        if (mAdapter != null) {
            mAdapter.setContext(context);
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();

        if (mLevelTicket != null) {
            mLevelTicket.cancel();
        }
        if (memberLevel != null) {
            memberLevel.setImageDrawable(null);
        }
        if (mFaceTicket != null) {
            mFaceTicket.cancel();
        }
        if (memberFace != null) {
            memberFace.setImageDrawable(null);
        }
        if (mIntroTicket != null) {
            mIntroTicket.cancel();
        }
        if (mVIPIntroduce != null) {
            mVIPIntroduce.setImageDrawable(null);
        }
        if (mPromptTV != null) {
            mPromptTV.setText("");
        }
        if (mAdapter != null) {
            mAdapter.setData(null);
        }
        // Each ItemVipCard child is unbound before the adapter is detached, so each card cancels
        // its own image loads. Children of other types are skipped.
        for (int i = 0, len = memberCards.getChildCount(); i < len; i++) {
            View child = memberCards.getChildAt(i);
            if (child instanceof ItemVipCard) {
                ((Item) child).unbindData();
            }
        }
        // Detaching the adapter and clearing the recycled pool drops the old card views, so the
        // next bindCards creates new ones.
        memberCards.setAdapter(null);
        memberCards.getRecycledViewPool().clear();
    }


    public void onCardItemSelect(int index, boolean hasFocus) {
        // Acts only when the card gains focus. For example, focusing the third card (index 2)
        // loads that card's cardRightsPic.
        if (hasFocus && mAdapter != null) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.i(TAG, "onCardItemSelect, position = " + index);
            }
            bindIntroduce(mAdapter.getItemData(index));
        }
    }

    private void bindCards(List<ENode> nodes) {
        if (mAdapter != null) {
            mAdapter.setData(nodes);
            memberCards.setAdapter(mAdapter);
        }
    }

    private void bindProfile(ENode data) {
        if (data == null || data.data == null || data.data.s_data == null) {
            return;
        }
        EItemProfileData profileData = (EItemProfileData) data.data.s_data;

        // Non-VIP users get white name and expiry text. VIP users get a gradient across the full
        // length of the name, from #FFECDB to #FFCDB3, and #FFD194 expiry text. For VIP users,
        // userName must be non-null because its length is read.
        int textcolor = Color.WHITE;
        if (profileData.isVip) {
            textcolor = Color.parseColor("#FFD194");
        }

        if (profileData.isVip) {
            ViewUtil.setTextGradientStyle(memberName, profileData.userName.length(), Color.parseColor("#FFECDB"), Color.parseColor("#FFCDB3"));
        } else {
            memberName.setTextColor(textcolor);
        }
        memberName.setText(profileData.userName);

        // An empty level URL hides the badge with GONE.
        if (TextUtils.isEmpty(profileData.userLevel)) {
            memberLevel.setVisibility(View.GONE);
        } else {
            mLevelTicket = ImageLoader.create().load(profileData.userLevel).into(memberLevel).start();
            memberLevel.setVisibility(View.VISIBLE);
        }

        memberExpTime.setTextColor(textcolor);
        memberExpTime.setText(profileData.userDesc);
        // The avatar is cropped to a circle as it loads, and userIcon is not checked for an empty
        // value.
        mFaceTicket = ImageLoader.create().load(profileData.userIcon)
                .effect(new CropCircleEffect())
                .into(memberFace).start();
        mPromptTV.setText(profileData.prompt);
        // For tourists, each bind shows the button, attaches a new click handler and sends one
        // exposure event.
        if (profileData.isTourist) {
            bindBtn.setTitle("绑定账号");
            bindBtn.setVisibility(View.VISIBLE);
            bindBtn.setOnClickListener(new BindClickListener(this));
            expVipProfileBind();
        } else {
            bindBtn.setVisibility(View.GONE);
        }

    }

    private void bindIntroduce(ENode node) {
        // Only EItemClassicData nodes are used; for any other node the current introduction image
        // stays.
        if (null == node || node.data == null || !(node.data.s_data instanceof EItemClassicData)) return;

        final EItemClassicData data = (EItemClassicData) node.data.s_data;
        IXJsonObject extra = null;
        if (data.extra != null && data.extra.xJsonObject != null) {
            extra = data.extra.xJsonObject;
        }
        if (extra != null) {
            String introducePic = extra.optString("cardRightsPic");
            // cardRightsPic is loaded without an empty check, and the new ticket replaces the
            // field's previous one.
            mIntroTicket = ImageLoader.create().load(introducePic).into(mVIPIntroduce).start();
        }

    }

    public void setVipProfileListener(VipProfileListener profileListener) {
        this.vipProfileListener = profileListener;
    }

    public interface VipProfileListener {
        void onEvent(String action);
    }

    /**
     * Sends click tracking only when the context is a BaseActivity. It sets the activity's own spm
     * value and then sends the click event with the page properties; otherwise nothing happens.
     */
    public final void clkVipProfileBind() {
        if (mRaptorContext != null && mRaptorContext.getContext() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mRaptorContext.getContext();
            TBSInfo tbsInfo = ((TBSInfo) baseActivity.getTBSInfo());
            tbsInfo.setSelfSpm("a2o4r.13433136.c1587649925095.d1587649925095");
            VipUtSender.sendClick("click_bind_button", "membership_page", baseActivity.getPageProperties());
        }
    }

    /**
     * The exposure version of the bind-button tracking: same BaseActivity guard, its own spm
     * value, and an exposure event instead of a click.
     */
    private void expVipProfileBind() {
        if (mRaptorContext != null && mRaptorContext.getContext() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mRaptorContext.getContext();
            TBSInfo tbsInfo = ((TBSInfo) baseActivity.getTBSInfo());
            tbsInfo.setSelfSpm("a2o4r.13433136.c1587649864634.d1587649864634");
            VipUtSender.sendExposure("exp_bind_button", "membership_page", baseActivity.getPageProperties());
        }
    }
}
