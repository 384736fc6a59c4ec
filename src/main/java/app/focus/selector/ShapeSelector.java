/*
 * Draws an anti-aliased stroked rounded rectangle as a focus selector. setRect builds contentRect
 * from the target rect, an inset and an optional per-edge offset, then picks the corner radius
 * from shapeType. draw strokes that shape with the paint configured through setColor and
 * setStrokeWidth, clipped when clipRect is not empty. shapeType and the ratio parameters must be
 * set before setRect for the radius to use them.
 */
package app.focus.selector;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;

import child.lifecycle.AppConfig;

import app.core.log.LogFacade;

import com.youku.raptor.framework.focus.interfaces.ISelector;

public class ShapeSelector implements ISelector {

    public static final int SHAPE_NONE = 0;
    public static final int SHAPE_VERTICAL_CAPSULE = 1;
    public static final int SHAPE_HORIZONTAL_CAPSULE = 2;
    public static final int SHAPE_RECTANGLE = 3;

    public RectF clipRect;
    public float alpha;
    public boolean alphaEnabled;
    public boolean visible = true;

    public Paint paint;
    public RectF contentRect;
    public int shapeType;
    public float cornerRadius;

    public ShapeSelector() {
        this.clipRect = new RectF();
        this.contentRect = new RectF();
        this.alpha = 1;
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

    }
    /**
     * Read only for SHAPE_RECTANGLE, and only when both values are positive.
     */
    public int ratioDivisor;
    public float ratioValue;


    public void setFixedParams(int divisor, float ratio) {
        ratioDivisor = divisor;
        ratioValue = ratio;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        int clipSaveCount = -1;
        // The save happens only when clipping, so the clip does not outlast this draw call. An
        // empty clipRect means no clipping, and setClipRect ignores null.
        if (!clipRect.isEmpty()) {
            clipSaveCount = canvas.save();
            canvas.clipRect(clipRect);
        }
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, paint);
        if (clipSaveCount >= 0) {
            canvas.restoreToCount(clipSaveCount);
        }
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public boolean isAlphaEnabled() {
        return alphaEnabled;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void release() {
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
    }

    @Override
    public void setClipRect(Rect clipRect) {
        if (clipRect != null) {
            this.clipRect.set(clipRect);
        }
    }
    /**
     * Grows contentRect by this many pixels on every side before the offset is applied. It is 0
     * unless set.
     */
    public float inset;
    @Override
    public void setRect(Rect rect, Rect offsetRect) {
        if (AppConfig.debug) {
            LogFacade.debug("ChildSelector", "contentRect:" + rect + " offsetRect:" + offsetRect);
        }
        // contentRect is rebuilt from rect on every call, so inset and offset never accumulate.
        contentRect.set(rect);
        contentRect.top -= inset;
        contentRect.left -= inset;
        contentRect.right += inset;
        contentRect.bottom += inset;
        if (offsetRect != null) {
            contentRect.top += offsetRect.top;
            contentRect.left += offsetRect.left;
            contentRect.right += offsetRect.right;
            contentRect.bottom += offsetRect.bottom;
        }
        // A vertical capsule uses half its width as the radius and a horizontal one half its
        // height, so a 60x200 vertical capsule gets 30. A rectangle with positive ratio parameters
        // scales with width: width 200, divisor 100 and ratio 8 give 16. In every other case
        // cornerRadius keeps its previous value, which is 0 if it was never set.
        if (SHAPE_VERTICAL_CAPSULE == shapeType) {
            cornerRadius = contentRect.width() / 2.0f;
        } else if (SHAPE_HORIZONTAL_CAPSULE == shapeType) {
            cornerRadius = contentRect.height() / 2.0f;
        } else if (SHAPE_RECTANGLE == shapeType && ratioValue > 0 && ratioDivisor > 0) {
            // corner radius grows proportionally with the width
            cornerRadius = contentRect.width() / ratioDivisor * ratioValue;
        }
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

}
