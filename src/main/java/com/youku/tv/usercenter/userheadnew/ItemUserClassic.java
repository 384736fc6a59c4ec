/*
 * Shows one icon that swaps between a focused and an unfocused picture taken from the bound
 * classic item data, and reports focus and clicks to the owning ItemUserInfoNew. bindData and
 * handleFocusState both go through handleFocus, which binds focusPic when focused and bgPic
 * otherwise, so the picture follows focus from the moment data arrives. Parent callbacks run only
 * after setParent has supplied a parent.
 */
package com.youku.tv.usercenter.userheadnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.res.drawable.ResourceIds;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusFinder;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemUserClassic extends ItemBase {
    public static String TAG = "ItemUserClassic";
    public UrlImageView mIcon;
    public ItemUserInfoNew mParent;

    @Override
    public void initViews() {
        mIcon = (UrlImageView) findViewById(ResourceIds.item_icon);
        // Rounds the icon with the corner radius held by the base class; initViews must run first,
        // or mIcon stays null.
        mIcon.setRadius(mCornerRadius);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        FocusFinder.FocusSearchParam param = new FocusFinder.FocusSearchParam();
        param.strictModeDirection = 0;
        FocusFinder.setFocusSearchParam(this, param);
    }

    public void setParent(ItemUserInfoNew parent) {
        mParent = parent;
    }

    public ItemUserClassic(Context context) {
        super(context);
    }

    public ItemUserClassic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemUserClassic(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        // Binds the picture for the current focus at once, so an item that already holds focus
        // when data arrives shows focusPic without waiting for a focus change.
        handleFocus(hasFocus());
    }

    @Override
    public void handleClick(View view) {
        if (mParent != null) {
            // Records this item as the last focused view before the base click handling runs.
            mParent.setlastFocusView(this);
        }
        super.handleClick(view);
    }

    @Override
    public void handleFocusState(boolean focus) {
        super.handleFocusState(focus);
        // On gaining focus, invalidates the grandparent so it redraws. Both levels are
        // null-checked because a detached item has no parents.
        if (focus && getParent() != null && getParent().getParent() != null) {
            ((ViewGroup) getParent().getParent()).invalidate();
        }
        handleFocus(focus);

        if (!focus && mParent != null) {
            // Only focus loss is reported through setLastFocus; focus gain reaches the parent
            // through setlastFocusView inside handleFocus.
            mParent.setLastFocus(this);
        }
    }

    /**
     * Does nothing until data with a payload is bound; assumes s_data is an EItemClassicData.
     */
    private void handleFocus(boolean focus) {
        if (mData == null || mData.data == null || mData.data.s_data == null) {
            return;
        }
        EItemClassicData s_data = (EItemClassicData) mData.data.s_data;
        if (focus) {
            mIcon.bind(s_data.focusPic);
            if (mParent != null) {
                mParent.setlastFocusView(this);
            }
        } else {
            mIcon.bind(s_data.bgPic);
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();
        // Drops the icon's image binding after the base unbind, so a reused view does not show the
        // previous picture.
        mIcon.unbind();
    }

}
