/*
 * Shows one person as a 116dp avatar with a name line and a job line stacked below it, filled from
 * the "thumbUrl", "name" and "job" keys of the item's extra JSON. initViews builds the three child
 * views and initAttribute sizes the focus selector and light to the avatar. bindData starts an
 * ImageLoader request whose Ticket is kept in mTicket, so a later bind with no URL, or unbindData,
 * can cancel it before a stale image lands. handleFocusState recolours and bolds both text lines,
 * and the selector is drawn as a circle to match the round avatar.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.ViewUtil;
import com.youku.uikit.widget.RoundImageView;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

public class ItemDescActorDetail extends ItemBase {

    public static final String TAG = "ItemDescActorDetail";

    /**
     * Square child of ITEM_SIZE at the top-left of the item, rounded in code only when the loaded
     * URL is not already marked as rounded.
     */
    public RoundImageView mImageView;
    public TextView mName;
    public TextView mJob;
    /**
     * Handle of the image request started by the most recent bindData that had a URL; cancelled
     * and released on unbind or when a later bind has no URL.
     */
    public Ticket mTicket;


    /**
     * 58dp is exactly half of ITEM_SIZE, so the item corners become a full circle around the 116dp
     * avatar.
     */
    public static int RADIUS = ResourceKit.dpToPixel(Raptor.getAppCxt(), 58);
    public static int ITEM_SIZE = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 116);

    public ItemDescActorDetail(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemDescActorDetail(Context context) {
        super(context);
    }

    public ItemDescActorDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemDescActorDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initViews() {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "initViews");
        }
        mImageView = new RoundImageView(getContext(), null);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setFocusable(true);
        mImageView.setFocusableInTouchMode(false);
        // The avatar fills an ITEM_SIZE square; the two text rows are placed below it by fixed top
        // margins rather than by stacking.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
        addView(mImageView, lp);

        mName = new TextView(getContext());
        mName.setSingleLine();
        mName.setIncludeFontPadding(false);
        mName.setEllipsize(TextUtils.TruncateAt.END);
        mName.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.white));
        mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mName.setPadding(mRaptorContext.getResourceKit().dpToPixel(6),
                mRaptorContext.getResourceKit().dpToPixel(8),
                mRaptorContext.getResourceKit().dpToPixel(6), 0);
        // Capped at the avatar width, so with single line and END ellipsis a long name is cut to
        // fit under the 116dp image.
        mName.setMaxWidth(ITEM_SIZE);
        FrameLayout.LayoutParams lpName =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        mRaptorContext.getResourceKit().dpToPixel(40));
        lpName.gravity = Gravity.CENTER_HORIZONTAL;
        // 128dp puts the name 12dp below the 116dp avatar; the job row at 156dp starts 28dp lower,
        // so the two 40dp rows overlap and rely on their top padding and small text.
        lpName.topMargin = mRaptorContext.getResourceKit().dpToPixel(128);
        addView(mName, lpName);

        mJob = new TextView(getContext());
        mJob.setSingleLine();
        mJob.setIncludeFontPadding(false);
        mJob.setEllipsize(TextUtils.TruncateAt.END);
        // Starts at 60% white; handleFocusState later switches it to item_text_color_unselect when
        // focus is lost, so the unfocused colour after the first focus change can differ from this
        // one.
        mJob.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.white_opt60));
        mJob.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mJob.setPadding(mRaptorContext.getResourceKit().dpToPixel(12),
                mRaptorContext.getResourceKit().dpToPixel(8),
                mRaptorContext.getResourceKit().dpToPixel(12), 0);
        mJob.setMaxWidth(ITEM_SIZE);
        FrameLayout.LayoutParams lpJob =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        mRaptorContext.getResourceKit().dpToPixel(40));
        lpJob.gravity = Gravity.CENTER_HORIZONTAL;
        lpJob.topMargin = mRaptorContext.getResourceKit().dpToPixel(156);
        addView(mJob, lpJob);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        // Children such as the focusable avatar never take focus themselves; the item as a whole
        // is the focus target.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        mItemFocusParams.getSelectorParam().setManualPaddingRect(0,0,0,-mRaptorContext.getResourceKit().dpToPixel(90));
        mItemFocusParams.getSelectorParam().setAtBottom(true);
        // The light effect is limited to the avatar square, so the text rows below it are not lit.
        mItemFocusParams.getLightingParam().rect = new Rect(0,0, ITEM_SIZE, ITEM_SIZE);
    }

    @Override
    public void handleAttribute() {
        // Set before super.handleAttribute, which may read the corner radius while applying
        // attributes.
        setCornerRadius(RADIUS);
        super.handleAttribute();
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        if (hasFocus) {
            // A valid focus title colour switches both lines to a fixed colour instead of the
            // brand blue token.
            if (ViewUtil.isColorValid(getFocusTitleColor())) {
                mName.setTextColor(Color.parseColor("#FFFFC999"));
                mJob.setTextColor(Color.parseColor("#FFFFC999"));
            } else {
                mName.setTextColor(getBlueBrandColor());
                mJob.setTextColor(getBlueBrandColor());
            }
        } else {
            mName.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.white));
            mJob.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.item_text_color_unselect));
        }
        // Bold is applied only while focused and removed on blur, so both lines change weight
        // together with their colour.
        BoldTextStyleUtils.setFakeBoldText(mName, hasFocus);
        BoldTextStyleUtils.setFakeBoldText(mJob, hasFocus);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void bindData(ENode node) {
        // Invalid data returns before super.bindData, so the item keeps whatever it showed from an
        // earlier bind.
        if (!isItemDataValid(node)) {
            return;
        }
        super.bindData(node);
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData");
        }
        final EItemClassicData itemClassicData = (EItemClassicData) node.data.s_data;
        // With no extra JSON nothing below runs, and the name, job and avatar keep their previous
        // content.
        if (itemClassicData.extra != null && itemClassicData.extra.xJsonObject != null) {
            IXJsonObject xJsonObject = itemClassicData.extra.xJsonObject;
            String imgUrl = xJsonObject.optString("thumbUrl");
            String name = xJsonObject.optString("name");
            String job = xJsonObject.optString("job");
            if (!TextUtils.isEmpty(name)) {
                mName.setText(name);
                ViewUtil.setVisibility(mName, VISIBLE);
            } else {
                mName.setText("");
                // INVISIBLE rather than GONE; the job row keeps its own fixed top margin in the
                // FrameLayout either way.
                ViewUtil.setVisibility(mName, INVISIBLE);
            }

            if (!TextUtils.isEmpty(job)) {
                mJob.setText(job);
                ViewUtil.setVisibility(mJob, VISIBLE);
            } else {
                // An empty job still shows a fixed default label, so the second row is always
                // visible after a bind with extra data.
                mJob.setText("\u6f14\u5458");
                ViewUtil.setVisibility(mJob, VISIBLE);
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                // A URL containing "rounded-corners" is treated as already round, so the view does
                // not round it again; any other URL is clipped in code with radius ITEM_SIZE / 2,
                // a circle for the 116dp square.
                final boolean needRound = !imgUrl.contains("rounded-corners");
                mTicket = ImageLoader.create(getContext())
                        .load(imgUrl)
                        .into(new ImageUser() {
                            @Override
                            public void onImageReady(Drawable drawable) {
                                if (needRound) {
                                    mImageView.setNeedHandleRoundImage(true);
                                    mImageView.setCornerRadius(ITEM_SIZE / 2);
                                } else {
                                    mImageView.setNeedHandleRoundImage(false);
                                }
                                mImageView.setImageDrawable(drawable);
                            }

                            @Override
                            public void onLoadFail(Exception e, Drawable errorDrawable) {
                                // On a failed load the default actor drawable replaces the image,
                                // so the avatar is never left empty after an error.
                                mImageView.setImageDrawable(ActorResProvider.getDefaultActorDrawable());
                            }
                        }).limitSize(this).start();
            } else {
                // Cancelling here keeps a pending request from an earlier bind from overwriting
                // the default drawable set just below.
                if (mTicket != null) {
                    mTicket.cancel();
                    mTicket.release();
                }
                mImageView.setImageDrawable(ActorResProvider.getDefaultActorDrawable());
            }
        }
    }

    @Override
    public void unbindData() {
        // Only a bound item is reset; the avatar falls back to the shared default background with
        // a circular radius and round handling switched off.
        if (mData != null) {
            mName.setText("");
            mJob.setText("");
            if (mTicket != null) {
                mTicket.cancel();
                mTicket.release();
            }
            mImageView.setNeedHandleRoundImage(false);
            mImageView.setImageDrawable(ViewUtil.getDefaultViewBackground(mRaptorContext.getResourceKit(), ITEM_SIZE / 2, mRaptorContext.getItemParam().enableXmlBg));
        }
        super.unbindData();
    }

    @Override
    public void updateItemSelector() {
        updateSelectorCircle();
    }

    @Override
    public void resetAttribute() {
        super.resetAttribute();
        // The config flag is read on every reset, and its default of false leaves the scale set by
        // the base class in place.
        if (ConfigProxy.getProxy().getBoolValue("close_actor_scale", false)) {
            //代表演员详情页在此关闭缩放效果
            setScaleValue(1f);
        }
    }


    /**
     * Reads the colour token on every call, so the blue used on focus follows the current token
     * value.
     */
    public static int getBlueBrandColor(){
        return ColorTokenUtil.getColorInt("color_brandBlue_pure");
    }
}
