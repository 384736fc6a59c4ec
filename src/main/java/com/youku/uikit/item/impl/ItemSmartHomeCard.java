/*
 * A smart-home card tile showing a rounded picture, a category line, a title and a description,
 * and broadcasting its tips text whenever its focus changes. bindData fills the views from the
 * node's classic item data and the "tips" and "bizCategory" entries of its extra JSON, and
 * unbindData clears the picture and texts. handleFocusState posts an EventSmartHomeCardFocus
 * through the global EventKit with the tips stored by the latest bind. handleAttribute and
 * updateItemSelector both apply the card selector.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.uikit.R;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemSmartHomeCard extends ItemBase {

    public UrlImageView imgPic;
    public TextView title;
    public TextView subTitle;
    public TextView tvDesc;

    public ItemSmartHomeCard(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemSmartHomeCard(Context context) {
        super(context);
    }

    public ItemSmartHomeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set in bindData and read by every focus event; it is not cleared by unbindData or by a node
     * without extra JSON, so it keeps the value from the last node that had one.
     */
    public String tipsContent;
    /**
     * Created on the first bind and reused as the placeholder for every later bind.
     */
    public Drawable mDefaultDrawable;

    @Override
    public void bindData(ENode node) {
        if (!isItemDataValid(node)) return;
        super.bindData(node);

        if (mDefaultDrawable == null) {
            mDefaultDrawable = DrawableTokenUtil.getDrawable("color_bg_primary");
        }
        // The placeholder is shown before the data check, so a node without extra JSON still
        // replaces the previous picture, though its texts stay.
        imgPic.setImageDrawable(mDefaultDrawable);

        EItemClassicData data = (EItemClassicData)node.data.s_data;
        if (data != null && data.extra != null && data.extra.xJsonObject != null) {
            //动态设置背景圆角半径
            imgPic.setRadius(ResourceKit.getGlobalInstance().dpToPixel(15f));
            imgPic.bind(data.bgPic, mDefaultDrawable);
            subTitle.setText(data.title);
            tipsContent = data.extra.xJsonObject.optString("tips");
            String bizCategory = data.extra.xJsonObject.optString("bizCategory");
            String desc = data.subtitle;
            tvDesc.setText(desc);
            // Field mapping: title shows bizCategory, subTitle shows data.title and tvDesc shows
            // data.subtitle.
            title.setText(bizCategory);
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();
        imgPic.unbind();
        tvDesc.setText("");
        title.setText("");
        subTitle.setText("");
    }

    @Override
    public void initViews() {
        imgPic = (UrlImageView) findViewById(R.id.imgPic);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        tvDesc = (TextView)findViewById(R.id.tv_desc);
    }

    @Override
    public void handleAttribute() {
        super.handleAttribute();
        updateSelectorCard();
    }

    @Override
    public void updateItemSelector() {
        updateSelectorCard();
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        sendFocusEvent(hasFocus);
    }

    /**
     * Posted on both gaining and losing focus, with the flag telling listeners which one occurred.
     */
    private void sendFocusEvent(boolean hasFocus){
        EventDef.EventSmartHomeCardFocus event = new EventDef.EventSmartHomeCardFocus(tipsContent, hasFocus);
        EventKit.getGlobalInstance().post(event, false);
    }
}
