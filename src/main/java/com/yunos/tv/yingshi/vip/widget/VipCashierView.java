/*
 * Swaps between two child layouts of the tile as focus moves: onFinishInflate finds both children
 * by id and sets the starting state from the current focus, and onFocusChanged switches them
 * afterwards. showSelected hides one with GONE and shows the other, so only one takes layout space
 * at a time. bindInfo only stores the product object in info, and this class does not draw it.
 */
package com.yunos.tv.yingshi.vip.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.res4.ResourceIds;

/**
 * A product tile of the cashier: a small normal layout and a larger selected one, of which the
 * focused tile shows the selected one. Subclasses bind the product to both.
 */
public class VipCashierView extends FrameLayout {
    /**
     * Null until onFinishInflate, and still null after it if the layout has no child with that id;
     * showSelected skips a null view.
     */
    public View normalView;
    public View selectedView;
    public Object info;

    public VipCashierView(@NonNull Context context) {
        super(context);
    }

    public VipCashierView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VipCashierView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        normalView = findViewById(ResourceIds.vip_cashier_item_small);
        selectedView = findViewById(ResourceIds.vip_cashier_item_big);
        // Applied at inflate time as well, so the first state matches the focus before any focus
        // change arrives.
        showSelected(hasFocus());
    }

    /**
     * Keeps the product that the tile shows.
     */
    public void bindInfo(Object info) {
        this.info = info;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        showSelected(gainFocus);
    }

    /**
     * The selected layout while focused, the normal one otherwise.
     */
    public void showSelected(boolean selected) {
        if (normalView != null) {
            normalView.setVisibility(selected ? View.GONE : View.VISIBLE);
        }
        if (selectedView != null) {
            selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}
