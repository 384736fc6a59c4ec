/*
 * Displays one VIP membership card: a background image, an optional icon and state badge, prompt
 * and expiry texts, and one action button, all read from the node's classic item data and its
 * extra JSON. bindData fills these views and records the button's action, which callers read back
 * through getActionUri. unbindData cancels the three image loads and clears their drawables.
 * bindData and onFocusChange use the view fields without null checks, so initViews must have found
 * them first.
 */
package com.youku.business.vip.profile.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.drawable.ViewIds;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.widget.YKButton;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

public class ItemVipCard extends ItemBase {

    public ImageView mCardImageBg;
    public ImageView mCardIcon;
    public ImageView mStateImg;
    public YKButton mActionBtn;
    public TextView mCardPrompt;
    public TextView mExpireDate;
    /**
     * Each ticket is kept so unbindData can cancel a load that is still pending when the card is
     * recycled.
     */
    public Ticket mIconTicket;
    public Ticket mBgTicket;
    public Ticket mStateTicket;

    /**
     * The action of the first btnParams entry of the current node, or null when the node has none.
     */
    public String actionUri;

    public ItemVipCard(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemVipCard(Context context) {
        super(context);
    }

    public ItemVipCard(Context context, AttributeSet set) {
        super(context, set);
    }

    public ItemVipCard(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    public String getActionUri() {
        return actionUri;
    }
    @Override
    public void initViews() {

        mCardImageBg = findViewById(ViewIds.vip_profile_item_bg_img);
        mCardPrompt = findViewById(ViewIds.vip_profile_item_prompt);
        mExpireDate = findViewById(ViewIds.vip_prifile_item_expire_date);
        mCardIcon = findViewById(ViewIds.vip_profile_item_btn_icon);
        mActionBtn = findViewById(ViewIds.vip_profile_action_btn);
        mStateImg = findViewById(ViewIds.vip_profile_item_state_img);
    }

    public void initAttribute() {
        super.initAttribute();
        // Focus uses the lighting effect and turns off darkening.
        mItemFocusParams.getDarkeningParam().enable(false);
        mItemFocusParams.getLightingParam().enable(true);
    }

    /**
     * Computed once, when the class loads, from the application context: 16dp, which is 32px at a
     * density of 2.0.
     */
    public static final int RADIUS = ResourceKit.dpToPixel(Raptor.getAppCxt(), 16.0F);
    public void handleAttribute(){
        setCornerRadius(RADIUS);
        super.handleAttribute();
    }

    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // The button's focus look follows the whole card's focus, since the button itself is never
        // the focused view here.
        mActionBtn.handleFocusState(hasFocus);

    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        // Cleared before any early return, so a recycled card never keeps the action of its
        // previous node.
        actionUri = null;
        if(null == data || null == data.data || null == data.data.s_data){
            return;
        }

        EItemClassicData itemData = (EItemClassicData) data.data.s_data;
        String bgPic = itemData.bgPic;
        // The background is loaded without checking bgPic for an empty value.
        mBgTicket = ImageLoader.create().load(bgPic).into(mCardImageBg).start();


        EUnknown extra = itemData.extra;
        IXJsonObject itemExtra = null;
        if (extra != null && extra.xJsonObject != null) {
            itemExtra = extra.xJsonObject;
        }

        // Without extra JSON the method stops here and leaves the icon, state image, texts and
        // button as they were.
        if (itemExtra == null) return;
        String stateImg = itemExtra.optString("stateImg");
        String dateInfo = itemExtra.optString("dateDes");
        String promdes = itemExtra.optString("desc");
        String bottomUnionIcon = itemExtra.optString("bottomUnionIcon");
        // A missing key gives an empty string from optString, so the icon is hidden by GONE and
        // takes no space.
        if (TextUtils.isEmpty(bottomUnionIcon)) {
            mCardIcon.setVisibility(View.GONE);
        } else {
            mIconTicket = ImageLoader.create().load(bottomUnionIcon).into(mCardIcon).start();
            mCardIcon.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(stateImg)) {
            mStateImg.setVisibility(View.GONE);
        } else {
            mStateTicket = ImageLoader.create().load(stateImg).into(mStateImg).start();
            mStateImg.setVisibility(View.VISIBLE);
        }
        mCardPrompt.setText(promdes);
        mExpireDate.setText(dateInfo);
        // Only the first element of btnParams is used; with two entries the second is ignored.
        // INVISIBLE, unlike the GONE used for the images, keeps the button's space in the layout.
        if (itemExtra.has("btnParams") && itemExtra.optJSONArray("btnParams") != null
                && itemExtra.optJSONArray("btnParams").length() > 0) {
            IXJsonObject iXJsonObject = itemExtra.optJSONArray("btnParams").optJSONObject(0);
            String title = iXJsonObject.optString("title");
            actionUri = iXJsonObject.optString("action");
            mActionBtn.setTitle(title);
            mActionBtn.setVisibility(View.VISIBLE);
        } else {
            mActionBtn.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void unbindData() {
        super.unbindData();
        // Each load is cancelled before its drawable is cleared, so a finished load cannot put an
        // old image back into a reused view.
        if (mBgTicket != null) {
            mBgTicket.cancel();
        }
        if (mCardImageBg != null) {
            mCardImageBg.setImageDrawable(null);
        }
        if (mStateTicket != null) {
            mStateTicket.cancel();
        }
        if (mStateImg != null) {
            mStateImg.setImageDrawable(null);
        }
        if (mIconTicket != null) {
            mIconTicket.cancel();
        }
        if (mCardIcon != null) {
            mCardIcon.setImageDrawable(null);
        }
    }
}
