/*
 * Displays a VIP function tile made of an image and a top-right tip label, whose image and
 * background follow focus. bindData shows or hides the tip from the item's tipString and then
 * calls handleFocusState, which loads bgPic or focusPic into the image and swaps between the two
 * rounded background drawables built in initViews. The corner radius is one static value shared by
 * every instance, and unbindData cancels the pending load and clears the views so the item can be
 * reused.
 */
package com.youku.uikit.item.impl.head;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.resource.drawable.NumberQipaoDrawable;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

import java.io.Serializable;

public class ItemHeadVIPFun extends ItemBase {
    public ImageView mImage;
    public TextView mRightTopTip;
    /**
     * Handle of the most recent image load started by handleFocusState; unbindData cancels it.
     */
    public Ticket ticket;

    public Drawable mDefaultDrawable;
    public Drawable mFocusDrawable;

    /**
     * Static, so all instances share it; initAttribute rewrites it from dp each time, and it stays
     * 0 until the first such call.
     */
    public static int RADIUS;

    public ItemHeadVIPFun(Context context) {
        super(context);
    }

    public ItemHeadVIPFun(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemHeadVIPFun(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHeadVIPFun(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void handleAttribute() {
        // Rounds corners with the shared radius, scales on focus by the UIKitConfig value, turns
        // the focus light on and turns darkening off.
        setCornerRadius(RADIUS);
        setScaleValue(UIKitConfig.FUNC_ITEM_SCALE_VALUE);
        setEnableFocusLight(true);
        mItemFocusParams.getDarkeningParam().enable(false);
        super.handleAttribute();
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        RADIUS = mRaptorContext.getResourceKit().dpToPixel(2.67f);
    }

    @Override
    public void initViews() {
        mRightTopTip = (TextView) findViewById(R.id.vip_head_fun_tips);
        mImage = (ImageView) findViewById(R.id.vip_head_fun_image);
        // Both backgrounds are built from drawable tokens with RADIUS on all four corners, so a
        // RADIUS still at 0 here would give square corners.
        mDefaultDrawable = DrawableTokenUtil.getDrawable("color_bg_primary", RADIUS, RADIUS, RADIUS, RADIUS);
        mFocusDrawable = DrawableTokenUtil.getDrawable("color_vipGold_gradients", RADIUS, RADIUS, RADIUS, RADIUS);

        NumberQipaoDrawable selectedDrawable = new NumberQipaoDrawable();
        // setBackground exists from API 16 (Jelly Bean); older platforms need
        // setBackgroundDrawable for the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRightTopTip.setBackground(selectedDrawable);
            setBackground(mDefaultDrawable);
        } else {
            mRightTopTip.setBackgroundDrawable(selectedDrawable);
            setBackgroundDrawable(mDefaultDrawable);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);
        if (node != null) {
            EUnknown eI = mData.data;
            if (eI != null) {
                Serializable s = eI.s_data;
                if (s != null) {
                    // The cast assumes s_data holds EItemClassicData; any other Serializable
                    // throws ClassCastException.
                    EItemClassicData itemClassicData = (EItemClassicData) s;
                    // An empty or null tipString hides the tip with INVISIBLE, which keeps its
                    // layout space.
                    if (TextUtils.isEmpty(itemClassicData.tipString)) {
                        mRightTopTip.setVisibility(View.INVISIBLE);
                    } else {
                        mRightTopTip.setText(itemClassicData.tipString);
                        mRightTopTip.setVisibility(View.VISIBLE);
                    }
                    // Applies the focus-dependent image and background right away, so a node bound
                    // while the item already has focus shows focusPic without waiting for a focus
                    // change.
                    handleFocusState(hasFocus());
                }
            }

        }
    }

    @Override
    public void handleFocusState(boolean focus) {
        super.handleFocusState(focus);
        if (null == mData) {
            return;
        }

        EUnknown eI = mData.data;
        if (eI != null) {
            Serializable s = eI.s_data;
            if (s != null) {
                final EItemClassicData itemClassicData = (EItemClassicData) s;
                String bgUrl = itemClassicData.bgPic;
                String focusUrl = itemClassicData.focusPic;
                // For focus true this loads focusPic and sets mFocusDrawable; for false, bgPic and
                // mDefaultDrawable. Each call starts a new load and overwrites ticket.
                String issueUrl = !focus ? bgUrl : focusUrl;
                ticket = ImageLoader.create().into(mImage).load(issueUrl).start();
                setBackgroundDrawable(focus ? mFocusDrawable : mDefaultDrawable);
            }
        }

    }

    @Override
    public void unbindData() {
        super.unbindData();
        // Cancels the outstanding load before the views are cleared, so the reused item starts
        // blank with the tip hidden.
        if (ticket != null) {
            ticket.cancel();
        }
        setBackgroundDrawable(null);
        if (mImage != null) {
            mImage.setImageDrawable(null);
        }

        if (mRightTopTip != null) {
            mRightTopTip.setText("");
            mRightTopTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

}
