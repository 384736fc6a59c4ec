/*
 * Renders one actor as a TV grid item: a circular photo, a name line and a job line beneath it,
 * and an optional unfollow overlay. bindData reads the photo URL, name, job, marquee flag and name
 * width from the item's extra JSON, and shows or hides each text line. unbindData clears the text
 * and swaps in a placeholder background. Focus changes recolor and bold both text lines, start or
 * stop the name marquee when it is enabled, and are passed on to the delete overlay. The overlay
 * also gets the first chance at a click before the item routes to its target.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.listener.OnItemClickListener;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.ViewUtil;
import com.youku.uikit.widget.DeleteView;
import com.yunos.tv.bitmap.Ticket;

public class ItemActor extends ItemBase {
    public static final String TAG = "ItemActor";
    /**
     * RADIUS is half of ITEM_SIZE, so corners rounded by it turn the square item into a circle.
     * Both values are converted from dp once, at class load, using the application context.
     */
    public static int RADIUS = ResourceKit.dpToPixel(Raptor.getAppCxt(), 82.5f);
    public static int ITEM_SIZE = ResourceKit.dpToPixel(Raptor.getAppCxt(), 165.0f);
    public DeleteView mDeleteView;
    public UrlImageView mImageView;
    public TextView mJob;
    public TextView mName;
    /**
     * Set from the "marquee" JSON flag in bindData and read on every focus change; it is a boxed
     * Boolean that starts as false.
     */
    public Boolean mEnableMarquee = false;
    /**
     * Cancelled and released in unbindData when non-null; nothing in this class assigns it.
     */
    public Ticket mTicket;

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    public ItemActor(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemActor(Context context) {
        super(context);
    }

    public ItemActor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemActor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        // The item takes focus itself instead of the image view
        // inside it.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // The focus selector is drawn at the bottom with a negative bottom padding of 100dp. The
        // lighting effect is confined to the ITEM_SIZE square of the photo rather than the text
        // below it.
        this.mItemFocusParams.getSelectorParam().setAtBottom(true);
        this.mItemFocusParams.getSelectorParam().setManualPaddingRect(0, 0, 0, -this.mRaptorContext.getResourceKit().dpToPixel(100.0f));
        this.mItemFocusParams.getLightingParam().rect = new Rect(0, 0, ITEM_SIZE, ITEM_SIZE);
    }

    @Override
    public void handleAttribute() {
        // Runs before super so that the base attribute handling already has the circular radius in
        // place.
        setCornerRadius(RADIUS);
        super.handleAttribute();
    }

    @Override
    public void resetAttribute() {
        super.resetAttribute();
        // When the remote switch close_actor_scale is on, the scale set by the base reset is
        // replaced with 1.0, so the item keeps its size.
        if (ConfigProxy.getProxy().getBoolValue("close_actor_scale", false)) {
            setScaleValue(1.0f);
        }
    }

    @Override
    public void initViews() {
        this.mImageView = new UrlImageView(getContext(), null);
        this.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.mImageView.setFocusable(true);
        this.mImageView.setFocusableInTouchMode(false);
        // A radius of half the square side clips the photo to a circle.
        this.mImageView.setRadius(ITEM_SIZE / 2);
        addView(this.mImageView, new FrameLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE));
        this.mName = new TextView(getContext());
        this.mName.setSingleLine();
        this.mName.setIncludeFontPadding(false);
        this.mName.setEllipsize(TextUtils.TruncateAt.END);
        // Both text lines start in the unfocused color, primary white at alpha 60, which is the
        // same color handleFocusState restores on blur.
        this.mName.setTextColor(ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 60));
        this.mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        this.mName.setPadding(this.mRaptorContext.getResourceKit().dpToPixel(12.0f), this.mRaptorContext.getResourceKit().dpToPixel(8.0f), this.mRaptorContext.getResourceKit().dpToPixel(12.0f), 0);
        this.mName.setMaxWidth(ITEM_SIZE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, this.mRaptorContext.getResourceKit().dpToPixel(40.0f));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // The name starts 169dp down, 4dp below the 165dp photo; the job line follows at 199dp.
        lp.topMargin = this.mRaptorContext.getResourceKit().dpToPixel(169.0f);
        addView(this.mName, lp);
        this.mJob = new TextView(getContext());
        this.mJob.setSingleLine();
        this.mJob.setIncludeFontPadding(false);
        this.mJob.setEllipsize(TextUtils.TruncateAt.END);
        this.mJob.setTextColor(ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 60));
        this.mJob.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        this.mJob.setPadding(this.mRaptorContext.getResourceKit().dpToPixel(12.0f), this.mRaptorContext.getResourceKit().dpToPixel(8.0f), this.mRaptorContext.getResourceKit().dpToPixel(12.0f), 0);
        this.mJob.setMaxWidth(ITEM_SIZE);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, this.mRaptorContext.getResourceKit().dpToPixel(40.0f));
        lp2.gravity = Gravity.CENTER_HORIZONTAL;
        lp2.topMargin = this.mRaptorContext.getResourceKit().dpToPixel(199.0f);
        addView(this.mJob, lp2);
    }

    @Override
    public void bindData(ENode data) {
        // Invalid data returns before super.bindData, so the previous binding and the views stay
        // as they were.
        if (!isItemDataValid(data)) {
            return;
        }
        super.bindData(data);
        // Assumes s_data is EItemClassicData. Without an extra JSON object nothing below runs, and
        // the views keep their earlier content.
        EItemClassicData item_data = (EItemClassicData) data.data.s_data;
        EUnknown extra = item_data.extra;
        if (extra != null) {
            IXJsonObject json = extra.xJsonObject;
            if (json != null) {
                String url = json.optString("thumbUrl");
                String actorName = json.optString("name");
                String job = json.optString("job");
                this.mEnableMarquee = Boolean.valueOf(json.optBoolean("marquee", false));
                // nameSize caps the name width in ems only when it is positive. A missing or zero
                // value leaves any earlier max-ems setting in place.
                int nameSize = json.optInt("nameSize", 0);
                if (nameSize > 0) {
                    this.mName.setMaxEms(nameSize);
                }
                // An empty name or job blanks the text and sets the line to GONE, so it takes no
                // space in the layout.
                if (!TextUtils.isEmpty(actorName)) {
                    this.mName.setText(actorName);
                    ViewUtil.setViewVisibility(this.mName, View.VISIBLE);
                } else {
                    this.mName.setText("");
                    ViewUtil.setViewVisibility(this.mName, View.GONE);
                }
                if (!TextUtils.isEmpty(job)) {
                    this.mJob.setText(job);
                    ViewUtil.setViewVisibility(this.mJob, View.VISIBLE);
                } else {
                    this.mJob.setText("");
                    ViewUtil.setViewVisibility(this.mJob, View.GONE);
                }
                // The delete overlay is created lazily, the first time an item in delete state is
                // bound. It is sized to the photo, gets a circular background, and is then kept
                // for reuse across rebinds.
                if (item_data.deleteState && this.mDeleteView == null) {
                    this.mDeleteView = new DeleteView(this.mRaptorContext);
                    this.mDeleteView.setDeleteText("取消关注");
                    this.mDeleteView.setBackground(ITEM_SIZE / 2);
                    addView(this.mDeleteView, new FrameLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE));
                }
                // Once the overlay exists it is updated on every bind with the current deleteState
                // and focus, including binds where deleteState is false.
                if (this.mDeleteView != null) {
                    this.mDeleteView.handleDeleteState(item_data.deleteState);
                    this.mDeleteView.handleFocusState(hasFocus());
                }
                // With a URL, the image view loads the photo. Otherwise any binding is dropped and
                // the cached default actor drawable is shown.
                if (!TextUtils.isEmpty(url)) {
                    if (this.mImageView != null) {
                        this.mImageView.bind(url);
                    }
                } else {
                    if (this.mImageView != null) {
                        this.mImageView.unbind();
                    }
                    this.mImageView.setImageDrawable(ActorResProvider.getDefaultActorDrawable());
                }
            }
        }
    }

    @Override
    public void unbindData() {
        // The guard skips cleanup when nothing is bound.
        if (this.mData != null) {
            this.mName.setText("");
            this.mJob.setText("");
            if (this.mTicket != null) {
                this.mTicket.cancel();
                this.mTicket.release();
            }
            if (this.mDeleteView != null) {
                this.mDeleteView.handleDeleteState(false);
            }
            // The photo falls back to a default circular background of radius ITEM_SIZE/2, built
            // according to the context's enableXmlBg setting.
            this.mImageView.setImageDrawable(ViewUtil.getDefaultViewBackground(this.mRaptorContext.getResourceKit(), ITEM_SIZE / 2, this.mRaptorContext.getItemParam().enableXmlBg));
        }
        super.unbindData();
    }

    @Override
    public void updateItemSelector() {
        // Uses the circular selector instead of the base one, to match the round photo.
        updateSelectorCircle();
    }

    @Override
    public void handleClick(View v) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onClick: " + v);
        }
        // The delete overlay, when present, gets the click first. Only if it does not consume the
        // click does the item post the child-click event, start routing to the bound node and
        // notify any listener, in that order.
        if (this.mDeleteView == null || !this.mDeleteView.handleClick(v, this.mData)) {
            EventKit.getGlobalInstance().post(new EventDef.EventItemChildViewClick(getId(), this.mData), false);
            this.mRaptorContext.getRouter().start(this.mRaptorContext, this.mData, getTbsInfo());
            if (this.mOnItemClickListener != null) {
                this.mOnItemClickListener.onClick(v);
            }
        }
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        int color = 0;
        if (hasFocus) {
            // Focused text uses a fixed color when getFocusTitleColor() holds a valid color, and
            // the brand blue token otherwise.
            if (ViewUtil.isColorValid(getFocusTitleColor())) {
                color = Color.parseColor("#F8CB77");
            } else {
                color = ColorTokenUtil.getColorInt("color_brandBlue_pure");
            }
            // With the marquee enabled, focus switches the name to scrolling, which TextView only
            // runs while the view is selected; blur restores the end ellipsis and clears the
            // selection.
            if (this.mEnableMarquee.booleanValue()) {
                this.mName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                this.mName.setSelected(true);
            }
        } else {
            color = ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 60);
            this.mName.setTextColor(color);
            if (this.mEnableMarquee.booleanValue()) {
                this.mName.setEllipsize(TextUtils.TruncateAt.END);
                this.mName.setSelected(false);
            }
        }
        this.mName.setTextColor(color);
        this.mJob.setTextColor(color);
        // Both lines are fake-bolded while focused and go back to normal weight on blur.
        BoldTextStyleUtils.setFakeBoldText(this.mName, hasFocus);
        BoldTextStyleUtils.setFakeBoldText(this.mJob, hasFocus);
        if (this.mDeleteView != null) {
            this.mDeleteView.handleFocusState(hasFocus);
        }
    }
}
