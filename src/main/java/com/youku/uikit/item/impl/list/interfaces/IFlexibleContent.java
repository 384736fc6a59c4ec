/*
 * Contract for content with separate collapsed and expanded widths that reports height, stores a
 * layout rectangle and hears of expand changes.
 */
package com.youku.uikit.item.impl.list.interfaces;

import android.graphics.Rect;

public interface IFlexibleContent
{
    public int getContentHeight();

    public int getContentCollapseWidth();

    public int getContentExpandWidth();

    public void onExpandChanged(boolean expand, boolean animate);

    public void setLayoutBound(int left, int top, int right, int bottom);

    public Rect getLayoutBound();

    public void setOnExpandUpdateListener(OnExpandUpdateListener listener);
}
