/*
 * A smart-home app tile that shows an icon loaded from a URL above a title, in a small or a big
 * size mode. init turns dp dimensions into pixels, and setViewSize copies them into the icon and
 * title layout params on each bind and whenever setSmall switches the mode. bindData resizes the
 * image URL, starts an asynchronous load whose Ticket is kept so unbindData can cancel it, and
 * sets the title. A click whose extra JSON "uri" equals URL_FINISH finishes the hosting Activity
 * instead of running the default click handling.
 */
package com.youku.uikit.item.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.uiutils.image.ImageUrlUtil;
import com.youku.uikit.R;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

public class ItemSmartHomeApp extends ItemBase {
    /**
     * Compared with the "uri" in the item's extra JSON by handleClick; a match closes the
     * Activity.
     */
    public String URL_FINISH = "yunostv_yingshi://smarthome_finish";
    public ImageView icon;
    public TextView title;

    public EItemClassicData itemData;
    /**
     * Handle of the icon load started in bindData; unbindData cancels and releases it.
     */
    public Ticket ticket;

    /**
     * These pixel sizes stay 0 until init converts them from 32, 46, 80 and 116 dp; the font sizes
     * are set there to 16 and 20.
     */
    public int BOTTOMMARGIN_SMALL;
    public int BOTTOMMARGIN_BIG;

    public int FONTSIZE_BIG;
    public int FONTSIZE_SMALL;

    /**
     * Chooses the size mode in setViewSize; false by default, so the big sizes apply unless
     * setSmall(true) is called.
     */
    public boolean small = false;

    public int IMAGESIZE_BIG;
    public int IMAGESIZE_SMALL;

    public int fontSize = FONTSIZE_SMALL;

    public ItemSmartHomeApp(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemSmartHomeApp(Context context) {
        super(context);
    }

    public ItemSmartHomeApp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps bgPic up to and including the first '?' and has ImageUrlUtil build a sized URL from
     * that head, e.g. "a.png?x=1" gives the head "a.png?". An empty bgPic or one without '?' is
     * left unchanged. The result overwrites itemData.bgPic in place.
     */
    private void preActionIconUri() {
        if (TextUtils.isEmpty(itemData.bgPic)) {
            return;
        }
        // 截取到问号为止，再按尺寸重新生成图片地址
        if (itemData.bgPic.contains("?")) {
            int index = itemData.bgPic.indexOf("?");
            String head = itemData.bgPic.substring(0, index + 1);
            if(small){
                itemData.bgPic = ImageUrlUtil.getSizedImageUrlDefined(head, IMAGESIZE_SMALL, IMAGESIZE_SMALL);
            }else{
                itemData.bgPic = ImageUrlUtil.getSizedImageUrlDefined(head, IMAGESIZE_SMALL, IMAGESIZE_SMALL);
            }
        }
    }
    
    /**
     * Requires initViews to have run and both views to carry MarginLayoutParams, or the casts
     * fail. Example at density 2 in small mode: IMAGESIZE_SMALL is 160 px, so the icon is 159 x
     * 159 inside a 160 px title width, and the title bottom margin is 64 / 6 = 10 px by integer
     * division.
     */
    private void setViewSize() {
        ViewGroup.MarginLayoutParams iconLP = (ViewGroup.MarginLayoutParams)icon.getLayoutParams();
        ViewGroup.MarginLayoutParams titleLP = (ViewGroup.MarginLayoutParams)title.getLayoutParams();
        if(small){
            iconLP.width = IMAGESIZE_SMALL - 1;
            iconLP.height = IMAGESIZE_SMALL - 1;
            iconLP.bottomMargin = BOTTOMMARGIN_SMALL;
            fontSize = FONTSIZE_SMALL;
            titleLP.width = IMAGESIZE_SMALL;
            titleLP.bottomMargin = BOTTOMMARGIN_SMALL / 6;
        }else{
            iconLP.width = IMAGESIZE_BIG;
            iconLP.height = IMAGESIZE_BIG;
            iconLP.bottomMargin = BOTTOMMARGIN_BIG;
            fontSize = FONTSIZE_BIG;
            titleLP.width = IMAGESIZE_BIG;
            titleLP.bottomMargin = BOTTOMMARGIN_BIG / 6;
        }
        // setTextSize(float) reads the value as scaled pixels, so the font sizes are sp and are
        // not converted by init.
        title.setTextSize(fontSize);
        title.setGravity(Gravity.CENTER);
    }

    /**
     * Applies the new mode at once instead of waiting for the next bind.
     */
    public void setSmall(boolean small) {
        this.small = small;
        setViewSize();
    }

    @Override
    public void bindData(ENode node) {
        // Runs before the validity check, so even a rejected node leaves the views sized for the
        // current mode.
        setViewSize();
        if(!isItemDataValid(node)) return;
        super.bindData(node);
        // Requires s_data to be an EItemClassicData; any other type throws ClassCastException.
        itemData = (EItemClassicData) node.data.s_data;
        if (itemData != null && itemData.extra != null) {
            // Without extra JSON no image is loaded and the title is not set, so the views keep
            // whatever they showed before.
            if (itemData.extra.xJsonObject != null) {
                preActionIconUri();
                // The loaded image becomes the icon's background, not its image drawable; a failed
                // load leaves the background unchanged.
                ticket = ImageLoader.create(getContext()).load(itemData.bgPic).into(new ImageUser() {
                    @Override
                    public void onImageReady(Drawable drawable) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            icon.setBackground(drawable);
                        } else {
                            icon.setBackgroundDrawable(drawable);
                        }
                    }

                    @Override
                    public void onLoadFail(Exception error, Drawable defaultImg) {
                    }
                }).start();
                title.setText(itemData.title);
            }
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();
        // The ticket is released only if it was not already cancelled, and the icon's image and
        // background are then cleared.
        if (ticket != null && !ticket.isCancel()) {
            ticket.cancel();
            ticket.release();
            icon.setImageDrawable(null);
            icon.setBackgroundDrawable(null);
        }
    }

    @Override
    public void initViews() {
        icon = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public void handleAttribute() {
        super.handleAttribute();
        // Turns off the focus lighting effect, after the parent has finished its own attribute
        // handling.
        mItemFocusParams.getLightingParam().enable(false);
    }

    /**
     * Left empty, so this tile installs no item selector of its own.
     */
    @Override
    public void updateItemSelector() {

    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        // Focus turns the title brand blue, marks it selected and fakes bold; losing focus reverts
        // all three, with the secondary-info colour.
        title.setTextColor(ColorTokenUtil.getColorInt(hasFocus
                ? "color_brandBlue_pure" : "color_secondaryInfo_white"));
        title.setSelected(hasFocus);
        BoldTextStyleUtils.setFakeBoldText(title, hasFocus);
    }

    @Override
    public void handleClick(View v) {
        // Every null check must pass and the context must be an Activity; otherwise, including for
        // any other uri, the base click handling runs.
        if(itemData != null && itemData.extra != null && itemData.extra.xJsonObject != null
                && TextUtils.equals(itemData.extra.xJsonObject.optString("uri"), URL_FINISH)
                && mRaptorContext.getContext() instanceof Activity) {
            ((Activity)mRaptorContext.getContext()).finish();
        } else {
            super.handleClick(v);
        }
    }

    @Override
    public void init(RaptorContext context) {
        // Converts by display density, e.g. 80 dp becomes 160 px at density 2; the values are set
        // before super.init(context) runs.
        BOTTOMMARGIN_SMALL = ResourceKit.dpToPixel(context.getContext(), 32);
        BOTTOMMARGIN_BIG = ResourceKit.dpToPixel(context.getContext(), 46);
        IMAGESIZE_SMALL = ResourceKit.dpToPixel(context.getContext(), 80);
        IMAGESIZE_BIG = ResourceKit.dpToPixel(context.getContext(), 116);
        FONTSIZE_SMALL = 16;
        FONTSIZE_BIG = 20;
        super.init(context);
    }
}
