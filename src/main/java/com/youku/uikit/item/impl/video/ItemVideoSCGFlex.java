/*
 * Adapts ItemVideoSCG for flexible list containers. It reports a fixed content height, an expanded
 * width and a collapsed width, all converted from dp once when the class loads. When setViewBound
 * receives a bound whose width differs from the current layout-params width, it resizes the view
 * and tells the expand listener the new width together with both limits. Unbinding collapses the
 * view back to the collapsed width, and only then drops the listener.
 */
package com.youku.uikit.item.impl.video;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.uikit.item.impl.list.interfaces.IFlexibleContent;
import com.youku.uikit.item.impl.list.interfaces.OnExpandUpdateListener;

public class ItemVideoSCGFlex extends ItemVideoSCG implements IFlexibleContent {

    public static final String TAG = "ItemVideoSCGFlex";
    public static final int DEFAULT_VALUE_HEIGHT = ResourceKit.getGlobalInstance().dpToPixel(248);
    public static final int DEFAULT_VALUE_EXPAND_WIDTH = ResourceKit.getGlobalInstance().dpToPixel(440);
    public static final int DEFAULT_VALUE_COLLAPSE_WIDTH = ResourceKit.getGlobalInstance().dpToPixel(165.3f);

    /**
     * Set by the container through setOnExpandUpdateListener and cleared on unbind.
     */
    public OnExpandUpdateListener mOnExpandUpdateListener;

    public ItemVideoSCGFlex(Context context) {
        super(context);
    }

    public ItemVideoSCGFlex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoSCGFlex(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemVideoSCGFlex(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public int getContentHeight() {
        return DEFAULT_VALUE_HEIGHT;
    }

    @Override
    public int getContentExpandWidth() {
        return DEFAULT_VALUE_EXPAND_WIDTH;
    }

    @Override
    public int getContentCollapseWidth() {
        return DEFAULT_VALUE_COLLAPSE_WIDTH;
    }

    @Override
    public void setOnExpandUpdateListener(OnExpandUpdateListener listener) {
        this.mOnExpandUpdateListener = listener;
    }

    /**
     * Always stores the bound, but resizes and notifies only when the width changes; with no
     * layout params nothing else happens. The cast requires GridLayoutManager layout params.
     */
    @Override
    public void setViewBound(Rect bound) {
        mViewBound.set(bound);
        ViewGroup.MarginLayoutParams lp = (GridLayoutManager.LayoutParams) this.getLayoutParams();
        if (lp != null && lp.width != bound.width()) {
            lp.width = bound.width();
            this.setLayoutParams(lp);
            if (mOnExpandUpdateListener != null) {
                mOnExpandUpdateListener.onExpandUpdate(mViewBound.width(),
                        getContentCollapseWidth(), getContentExpandWidth());
            }
        }
    }

    /**
     * setViewBound runs while the listener is still set, so the listener hears about the collapse
     * to the collapsed width before it is removed.
     */
    @Override
    public void unbindData() {
        if (mData != null) {
            mIsVideoExpanded = false;
            setLayoutBound(0, 0, DEFAULT_VALUE_COLLAPSE_WIDTH, DEFAULT_VALUE_HEIGHT);
            setViewBound(mLayoutBound);
            setupVideoWindowBg();
            mOnExpandUpdateListener = null;
        }
        super.unbindData();
    }
}
