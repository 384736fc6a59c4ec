/*
 * Blank, never-focusable spacer item whose only job is to take its height from the component
 * style; it binds no data and its view height changes only through setEmptyHeight.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.R;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.component.EComponentStyle;

public class ItemEmpty extends ItemBase {
    public final static String TAG = "ItemEmpty";
    /**
     * Height in dp of the spacer; at its initial value of 8 the view keeps its layout params from
     * the XML.
     */
    public int mHeight = 8;
    public View mEmptyView;

    public ItemEmpty(RaptorContext raptorContext) {
        super(raptorContext);

    }

    public ItemEmpty(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemEmpty(Context context) {
        super(context);
    }

    public ItemEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindStyle(ENode node) {
        super.bindStyle(node);
        EComponentStyle componentStyle = mComponentStyle;
        if (componentStyle != null) {
            // A height of zero is applied, while a negative height leaves the current height
            // unchanged.
            if (componentStyle.height >= 0) {
                setEmptyHeight(componentStyle.height);
            }
        }
    }

    @Override
    public void bindData(ENode node) {

    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void initViews() {
        mEmptyView = findViewById(R.id.empty_view);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        setFocusable(false);
        setFocusableInTouchMode(false);
        mLayoutFrozen = true;
    }

    @Override
    public void unbindData() {
    }

    public void setEmptyHeight(int height) {
        // The layout params are replaced only when the height changes; a style height of 20 sets a
        // MATCH_PARENT width and a height of dpToPixel(20), while a style height of 8 on a new
        // item changes nothing.
        if (height != mHeight) {
            mHeight = height;
            mEmptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mRaptorContext.getResourceKit().dpToPixel(mHeight)));
        }
    }
}
