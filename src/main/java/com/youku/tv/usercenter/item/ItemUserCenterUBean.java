/*
 * Renders a points card. The background comes from the classic data's bgPic. The title icon,
 * title, tip, point value and button title come from the "titleIcon", "title", "subTitle", "point"
 * and "buttonTitle" keys of its extra JSON. bindData stores the data and fills the views.
 * handleFocusState fills them again and forwards the focus state to the embedded button, because
 * the card keeps its children from taking focus.
 */
package com.youku.tv.usercenter.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.res.drawable.ResourceIds;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.widget.YKTextView;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.ItemButton;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemUserCenterUBean extends ItemBase {

    public TextView tvTitle;
    public TextView tvTips;
    public ItemButton button;
    public YKTextView tvExpValue;
    public UrlImageView iconUbean;

    public EItemClassicData mItemClassicData;
    public UrlImageView imgBg;

    public ItemUserCenterUBean(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemUserCenterUBean(Context context) {
        super(context);
    }

    public ItemUserCenterUBean(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemUserCenterUBean(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
    public void initViews() {
        setFocusable(true);
        // Children never take focus, so the card alone receives key events and focus changes.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        iconUbean = (UrlImageView) findViewById(ResourceIds.icon_ubean);
        tvExpValue = (YKTextView) findViewById(ResourceIds.tv_exp_value);
        tvTips = (TextView) findViewById(ResourceIds.tv_tips);
        button = (ItemButton) findViewById(ResourceIds.button);
        button.init(mRaptorContext);
        button.setButtonStyle("button_vip_middle_alpha20");

        imgBg = (UrlImageView)findViewById(ResourceIds.imgBg);
        imgBg.setRadius(mCornerRadius);

        tvTitle = (TextView) findViewById(ResourceIds.tv_title);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        if(data != null && data.data != null && data.data.s_data != null) {
            mItemClassicData = (EItemClassicData) data.data.s_data;

            // Using the current focus state makes a bind while focused match what handleFocusState
            // would show.
            bindDataItemData(hasFocus());
        }
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);

        bindDataItemData(hasFocus);

        button.handleFocusState(hasFocus);
    }

    private void bindDataItemData(boolean hasFocus){

        // Without extra JSON nothing is filled, and the views keep whatever they showed before.
        if(mItemClassicData != null && mItemClassicData.extra != null
                && mItemClassicData.extra.xJsonObject != null){

            String buttonTitle = mItemClassicData.extra.xJsonObject.optString("buttonTitle", "");
            button.setButtonTitle(buttonTitle);

            String imgBg = mItemClassicData.bgPic;
            // Empty background and icon URLs are skipped, leaving the previous image. The text
            // fields are always set: missing keys give empty text, or "0" for the point value.
            if(! TextUtils.isEmpty(imgBg)){
                this.imgBg.bind(imgBg);
            }

            String titleIcon = mItemClassicData.extra.xJsonObject.optString("titleIcon", "");
            if(! TextUtils.isEmpty(titleIcon)){
                iconUbean.bind(titleIcon);
            }

            String title = mItemClassicData.extra.xJsonObject.optString("title","");
            tvTitle.setText(title);

            String subTitle = mItemClassicData.extra.xJsonObject.optString("subTitle","");
            tvTips.setText(subTitle);

            String point = mItemClassicData.extra.xJsonObject.optString("point","0");
            tvExpValue.setText(point);
        }
    }

}
