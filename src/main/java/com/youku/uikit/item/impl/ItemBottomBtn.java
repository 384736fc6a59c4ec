/*
 * Button item that fixes its style when the views are set up. After the base bind, it adds icons
 * from the node's classic data when a normal icon is present.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.item.EItemClassicData;

/**
 * One of the buttons of the page bottom (ItemBottom): a middle-sized button with the title of its
 * node, and the node's icons when it has them. A click goes where the node leads, as for any
 * button item.
 */
public class ItemBottomBtn extends ItemButton {

    public static final String TAG = "ItemBottomBtn";

    public static final String BUTTON_STYLE = "button_middle_alpha10";

    public ItemBottomBtn(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemBottomBtn(Context context) {
        super(context);
    }

    public ItemBottomBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemBottomBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Set after the base views exist, so the style applies to them.
        setButtonStyle(BUTTON_STYLE);
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        // The base bind always runs first; the icon step runs only for data the item accepts.
        if (!isItemDataValid(data)) {
            return;
        }
        EItemClassicData itemData = (EItemClassicData) data.data.s_data;
        // The focused icon falls back to the normal one.
        if (!TextUtils.isEmpty(itemData.bgPic)) {
            setButtonIconUrl(itemData.bgPic,
                    TextUtils.isEmpty(itemData.focusPic) ? itemData.bgPic : itemData.focusPic);
        }
    }
}
