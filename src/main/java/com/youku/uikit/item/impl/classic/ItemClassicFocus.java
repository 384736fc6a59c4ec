/*
 * Sets the focus scroll offset of a focus-module card each time the card is bound. bindData first
 * runs the parent's binding, then updateFocusScrollOffset writes the start offset into
 * mFocusScrollParam, using the item height and the screen height. unbindData sets both offsets to
 * -1 before the parent unbinds.
 */
package com.youku.uikit.item.impl.classic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;

/**
 * The classic item of a focus module (a large card that leads its page). When it takes focus the
 * page scrolls it to the vertical middle of the screen; the offsets it sets stay its own (the tab
 * page does not reset them when the item detaches).
 */
public class ItemClassicFocus extends ItemClassic {

    public static final String TAG = "ItemClassicFocus";

    public ItemClassicFocus(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemClassicFocus(Context context) {
        super(context);
    }

    public ItemClassicFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemClassicFocus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(ENode sNode) {
        super.bindData(sNode);
        updateFocusScrollOffset();
    }

    /**
     * Puts the item's top half the free height (screen height minus item height) below the top of
     * the list; an item as tall as the screen or taller starts at the top.
     */
    public void updateFocusScrollOffset() {
        if (mFocusScrollParam == null || !isItemDataValid(mData)) {
            return;
        }
        int itemHeight = 0;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A fixed height in the layout params wins. Otherwise the node layout height is used,
        // divided by 1.5 before it is converted from dp.
        if (lp != null && lp.height > 0) {
            itemHeight = lp.height;
        } else if (mData.layout != null && mData.layout.isValid()) {
            itemHeight = mRaptorContext.getResourceKit().dpToPixel(mData.layout.height / 1.5F);
        }
        // With no known height, the offsets from any earlier binding are left unchanged.
        if (itemHeight <= 0) {
            return;
        }
        int screenHeight = ScreenResolutionProxy.getProxy().getScreenHeight();
        // Example: a screen of 1080 and an item of 600 give (1080 - 600) / 2 = 240. An item of
        // 1200 gives -60, which is clamped to 0.
        mFocusScrollParam.selectedItemOffsetStart = Math.max(0, (screenHeight - itemHeight) / 2);
        mFocusScrollParam.selectedItemOffsetEnd = 0;
    }

    @Override
    public void unbindData() {
        if (mFocusScrollParam != null) {
            // Both offsets are set to -1 before the parent unbinds, so the view carries no offset
            // from this card into its next binding.
            mFocusScrollParam.selectedItemOffsetStart = -1;
            mFocusScrollParam.selectedItemOffsetEnd = -1;
        }
        super.unbindData();
    }
}
