/*
 * A focusable item that shows a topic picture and a title on a rounded background whose fill and
 * text color follow focus. initViews looks up the two child views and computes the corner radius.
 * The background and handleAttribute's corner setting both reuse that radius, so initViews must
 * run before them. bindData fills the views from classic item data, and unbindData releases the
 * picture.
 */
package com.youku.uikit.item.impl.topic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.uikit.R;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.io.Serializable;

public class ItemSpecialTopic extends ItemBase {

    public UrlImageView ivTopicIcon;
    public TextView tvTopicTitle;

    public float radius;

    public ItemSpecialTopic(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemSpecialTopic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemSpecialTopic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemSpecialTopic(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        ivTopicIcon = (UrlImageView) findViewById(R.id.topic_icon);
        tvTopicTitle = (TextView) findViewById(R.id.topic_title);

        // The radius is 33.5 dp converted to pixels. The background drawables take it as a float,
        // while handleAttribute truncates it to an int for setCornerRadius.
        radius = ResourceKit.getGlobalInstance().dpToPixel(33.5f);
        // Starts with the unfocused look, so the item has a background before any focus change
        // happens.
        setItemBackground(false);
    }

    /**
     * Picks the token-named fill and text color for the focused or unfocused state, with the same
     * radius on all four corners. setBackground exists from API 16, so older devices fall back to
     * setBackgroundDrawable.
     */
    private void setItemBackground(boolean hasFocus) {
        Drawable bgDrawable = null;
        if (hasFocus) {
            bgDrawable = DrawableTokenUtil.getDrawable("color_bg_select_white", radius, radius, radius, radius);
            tvTopicTitle.setTextColor(ColorTokenUtil.getColorInt("color_primaryInfo_black"));
        } else {
            bgDrawable = DrawableTokenUtil.getDrawable("color_bg_primaryGrouped_black", radius, radius, radius, radius);
            tvTopicTitle.setTextColor(ColorTokenUtil.getColorInt("color_primaryInfo_white"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(bgDrawable);
        } else {
            setBackgroundDrawable(bgDrawable);
        }
    }

    @Override
    public void bindData(ENode itemNode) {
        super.bindData(itemNode);

        if (itemNode != null && itemNode.data != null) {
            // Only classic item data is handled; any other payload leaves both views as they were.
            if (itemNode.data.s_data instanceof EItemClassicData) {
                EItemClassicData itemCData = (EItemClassicData) itemNode.data.s_data;

                // An empty picture URL unbinds the icon, so a reused view does not keep the
                // previous item's picture.
                if (TextUtils.isEmpty(itemCData.centerPic)) {
                    ivTopicIcon.unbind();
                } else {
                    ivTopicIcon.bind(itemCData.centerPic);
                }

                tvTopicTitle.setText(itemCData.title);
            }
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();

        if (ivTopicIcon != null) {
            ivTopicIcon.unbind();
        }
    }

    @Override
    public void handleAttribute() {
        // The corner radius is set before the base handleAttribute runs, so the base call already
        // sees it.
        setCornerRadius((int) radius);
        super.handleAttribute();
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        // The background and title color are rebuilt after the base class handles focus, on every
        // focus change.
        setItemBackground(hasFocus);
    }

    @Override
    public void updateItemSelector() {
        updateSelectorByIndex(10);
    }
}
