/*
 * Places a RecyclerView's visible children at fixed distances from a center child by setting
 * translationX on every other child. onDraw picks the focused child, or else the middle one, as
 * center, and uses computeOffset for each other child's target left edge relative to it.
 */
package app.decor;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import child.lifecycle.AppConfig;

/**
 * 以中心子项为准平移其余子项
 */
public class FixInMidDecoration extends RecyclerView.ItemDecoration {
    public int padding;
    public float itemWidth;
    public float spacing;

    /**
     * Computed on the first computeOffset call from the width passed then, and reused for all
     * later calls.
     */
    public Float cachedOffset, cachedStep;

    public FixInMidDecoration(float itemWidth, float spacing, int padding) {
        this.itemWidth = itemWidth;
        this.spacing = spacing;
        this.padding = padding;
    }

    /**
     * The width argument is a child's pixel width, distinct from the itemWidth field. Example with
     * width 100, field itemWidth 1.0, spacing 0.2 and padding 10: offset is 100 * 1.2 / 2 + 10 =
     * 70 and step is 100 * 1.0 + 10 = 110. With center 3, child 2 lands at -70, child 1 at -180,
     * child 4 at 70 and child 5 at 180.
     */
    public float computeOffset(int itemWidth, int childIndex, int centerIndex) {
        if (cachedOffset == null)
            cachedOffset = ((itemWidth * (this.itemWidth + this.spacing)) / 2) + this.padding;
        if (cachedStep == null)
            cachedStep = (itemWidth * (this.itemWidth)) + this.padding;
        if (childIndex < centerIndex) {
            return ((childIndex + 1) - centerIndex) * cachedStep - cachedOffset;
        } else {
            return ((childIndex - 1) - centerIndex) * cachedStep + cachedOffset;
        }
    }

    /**
     * 计算位移量
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int centerIndex;
        float centerChildLeft, srcChildLeft, dstChildLeft, transX;

        int childCount = parent.getChildCount();
        View child = parent.getChildAt(0);
        if (child == null)
            return;
        View centerChild = parent.getFocusedChild();
        if (centerChild != null) {
            centerIndex = parent.indexOfChild(centerChild);
        } else {
            centerIndex = -1;
        }
        if (centerIndex < 0) {
            // Without a focused child the middle index is used, e.g. 2 of 5 children or 3 of 6.
            centerIndex = childCount >> 1;
            centerChild = parent.getChildAt(centerIndex);
        }
        centerChildLeft = centerChild.getLeft();

        // The first child's width is used for every child.
        int itemWidth = child.getWidth();
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            if (i != centerIndex) {
                srcChildLeft = child.getLeft();
                dstChildLeft = centerChildLeft + computeOffset(itemWidth, i, centerIndex);
                // The gap between the target left edge and the real one becomes translationX,
                // while the center child is reset to 0 and stays where layout put it.
                transX = dstChildLeft - srcChildLeft;
                child.setTranslationX(transX);
                if (AppConfig.DEBUG) {
                    Log.d("FixInMidDecoration", i + "  srcLeft:" + srcChildLeft + " dstLeft:" + dstChildLeft + " transX:" + transX);
                }
            } else {
                child.setTranslationX(0);
            }
        }
    }
}
