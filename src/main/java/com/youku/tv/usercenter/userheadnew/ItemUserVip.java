/*
 * A focusable card showing the user's membership state: a gradient title, a subtitle, an icon that
 * swaps between a focused and an unfocused picture, and an action button. bindData reads the
 * classic item payload, fills the texts, reveals the button when the payload carries an extra JSON
 * object, and picks the VIP or default styling from its "vip" flag. Focus changes go through
 * handleFocusState into handleFocus, which forwards focus to the button, rebinds the icon and
 * reports back to the parent set by setParent. initViews has to run first, because binding and
 * focus handling use the views it looks up.
 */
package com.youku.tv.usercenter.userheadnew;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.drawable.ResourceIds;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.ItemButton;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.widget.GradientTextView;

public class ItemUserVip extends ItemBase {
    /**
     * Optional; every use is null-checked, so without a parent the card still works but reports no
     * focus or clicks upward.
     */
    public ItemUserInfoNew mParent;
    public GradientTextView mTitle;
    public TextView mSubTitle;
    public UrlImageView mIcon;
    public ItemButton mItemButtonFun;

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    public ItemUserVip(Context context) {
        super(context);
    }

    public ItemUserVip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemUserVip(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void unbindData() {
        super.unbindData();
        mIcon.unbind();
        mItemButtonFun.unbindData();
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);
        // Applies the icon for the current focus straight away, so a card bound while already
        // focused shows focusPic instead of waiting for the next focus event.
        handleFocus(hasFocus());
        if (isItemDataValid(mData)) {
            EItemClassicData classicData = (EItemClassicData) mData.data.s_data;
            boolean isVip = false;
            // Without an extra JSON object isVip stays false, so the default styling applies and
            // the button's title and visibility are left as they were.
            if (classicData.extra != null && classicData.extra.xJsonObject != null) {
                isVip = classicData.extra.xJsonObject.optBoolean("vip", false);
                String  button = classicData.extra.xJsonObject.optString("button");
                if (DebugConfig.DEBUG) Log.d(TAG, "userVip bindData classicData button="+button+",isVip="+isVip);
                mItemButtonFun.setButtonTitle(button);
                mItemButtonFun.setVisibility(VISIBLE);
            }
            mTitle.setText(classicData.title);
            mSubTitle.setText(classicData.subtitle);
            handleUserInfoText(isVip);
        }
    }

    @Override
    public void initViews() {
        mIcon = (UrlImageView) findViewById(ResourceIds.item_icon);
        mIcon.setRadius(mCornerRadius);
        mTitle = (GradientTextView) findViewById(ResourceIds.item_vip_title);
        mSubTitle = (TextView) findViewById(ResourceIds.item_vip_subtitle);
        mItemButtonFun = (ItemButton) findViewById(ResourceIds.item_vip_btn);
        mItemButtonFun.init(mRaptorContext);
        // The starting style is the non-VIP one, and the button stays hidden until a payload
        // supplies its title.
        mItemButtonFun.setButtonStyle("button_small_alpha10");
        mItemButtonFun.setVisibility(GONE);
    }

    @Override
    public void handleClick(View view) {
        // Records this card as the parent's last focused view before the base class handles the
        // click.
        if (mParent != null) mParent.setlastFocusView(this);
        super.handleClick(view);
    }
    
    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        // On gaining focus the containing view group is also invalidated so it redraws.
        if (hasFocus && getParent() != null) ((ViewGroup)getParent()).invalidate();
        handleFocus(hasFocus);
        // Focus loss uses setLastFocus, while focus gain goes through setlastFocusView inside
        // handleFocus; these are two separate parent methods.
        if (!hasFocus && mParent != null) mParent.setLastFocus(this);
    }
    
    private void handleFocus(boolean focus) {
        // Before any data with a payload is bound there is nothing to show, so focus changes are ignored.
        if (mData == null || mData.data == null || mData.data.s_data == null) return;
        mItemButtonFun.handleFocusState(focus);
        EItemClassicData classicData = (EItemClassicData) mData.data.s_data;
        
        if (focus) {
            mIcon.bind(classicData.focusPic);
            if (mParent != null) mParent.setlastFocusView(this);
        } else {
            mIcon.bind(classicData.bgPic);
        }
    }
    
    // VIP users get the gold styling, everyone else the default blue one
    private void handleUserInfoText(boolean isVip) {
        // Fallback corner radius of 100 dp in pixels, replaced by the button view's own radius
        // when that view exists, so the gradient background takes the button's corners.
        float radius = ResourceKit.getGlobalInstance().dpToPixel(100.0F);
        
        if (mItemButtonFun.getButtonView() != null) {
            radius = mItemButtonFun.getButtonView().getCornerRadius();
        }

        if (isVip) {
            mTitle.setColors(new int[]{Color.parseColor("#FFECDB"), Color.parseColor("#FFCDB3")});
            // Lays out again after the title's gradient colours change.
            mTitle.requestLayout();
            mSubTitle.setTextColor(ColorTokenUtil.getColorInt("color_vipGold_pure"));
            mItemButtonFun.setButtonStyle("button_vip_small_alpha10");
            mItemButtonFun.setButtonBgDrawable(null, DrawableTokenUtil.getDrawable("color_vipGold_gradients", radius, radius, radius, radius));
        } else {
            // Both gradient stops use the same token, so the title renders in one flat colour.
            mTitle.setColors(new int[]{ColorTokenUtil.getColorInt("color_primaryInfo_white"), ColorTokenUtil.getColorInt("color_primaryInfo_white")});
            mTitle.requestLayout();
            mSubTitle.setTextColor(ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 60));
            mItemButtonFun.setButtonStyle("button_small_alpha10");
            mItemButtonFun.setButtonBgDrawable(null, DrawableTokenUtil.getDrawable("color_brandBlue_gradients", radius, radius, radius, radius));
        }
    }
    
    /**
     * Must be called for the parent focus and click callbacks to take effect.
     */
    public void setParent(ItemUserInfoNew parent) {
        mParent = parent;
    }
}
