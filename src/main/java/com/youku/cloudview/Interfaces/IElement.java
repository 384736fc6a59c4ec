package com.youku.cloudview.Interfaces;

import android.graphics.Canvas;

import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;

/**
 * Element处理View的业务逻辑
 *
 */
public interface IElement {

    /**
     * 执行Measure
     * @param widthSpec
     * @param heightSpec
     */
    void onMeasure(int widthSpec, int heightSpec);

    /**
     * 执行Measure
     * @param widthSpec
     * @param heightSpec
     */
    void measure(int widthSpec, int heightSpec);

    /**
     * 执行Layout
     * @param targetLeft
     * @param targetTop
     * @param targetRight
     * @param targetBottom
     */
    void onLayout(boolean changed, int targetLeft, int targetTop, int targetRight, int targetBottom);

    /**
     * 执行Layout
     * @param targetLeft
     * @param targetTop
     * @param targetRight
     * @param targetBottom
     */
    void layout(int targetLeft, int targetTop, int targetRight, int targetBottom);

    /**
     * 在内部画布上绘制内容
     */
    void onDraw(Canvas canvas);

    /**
     * 在外部画布上绘制内容
     * @param canvas
     */
    void draw(Canvas canvas);

    /**
     * Builds a copy of this element, with pointerStack carrying the data cache for the copy.
     */
    Element copy(DataCache pointerStack);
}
