/*
 * Holds one element's animation transform state and applies its geometric part to a Canvas. That
 * state is alpha, uniform and per-axis scale, pivot, translation and rotation, plus wave and
 * focus-circle values. With an Element attached, setAlpha and getAlpha pass alpha through to it,
 * and the other setters call its refresh only when a value actually changes. updateCanvas reads
 * the stored values through the getters, and needDoAnimation decides whether any canvas transform
 * is applied at all.
 */
package com.youku.cloudview.element.anim;

import android.graphics.Canvas;

import com.youku.cloudview.element.Element;

public class AnimCoefficient {
    public float alpha = 1.0F;
    public float scale = 1.0F;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    /**
     * Pivots are fractions of the drawn size, not pixels: updateCanvas multiplies them by width
     * and height, so 0.5 puts the pivot at the centre.
     */
    public float pivotX = 0.5F;
    public float pivotY = 0.5F;
    public float translateX = 0.0F;
    public float translateY = 0.0F;
    public float degrees = 0.0F;
    public int waveAlphaCoef1 = 0;
    public float waveRadiusCoef1 = 0.0F;
    public int waveAlphaCoef2 = 0;
    public float waveRadiusCoef2 = 0.0F;
    public int[] focusCircleColors;
    public int[] offsets = new int[] { 0, 0 };
    /**
     * Optional owner; when it is null, every setter only stores its value.
     */
    public Element mElement;

    public AnimCoefficient() {
    }

    public AnimCoefficient(Element element) {
        this.mElement = element;
    }

    /**
     * Copies every field except mElement, and ignores a self-copy or null. The two arrays are
     * assigned by reference, so afterwards both objects share the same focusCircleColors and
     * offsets arrays.
     */
    public void copy(AnimCoefficient coefficient) {
        if (this != coefficient && coefficient != null) {
            this.alpha = coefficient.alpha;
            this.scale = coefficient.scale;
            this.xScale = coefficient.xScale;
            this.yScale = coefficient.yScale;
            this.pivotX = coefficient.pivotX;
            this.pivotY = coefficient.pivotY;
            this.translateX = coefficient.translateX;
            this.translateY = coefficient.translateY;
            this.degrees = coefficient.degrees;
            this.waveAlphaCoef1 = coefficient.waveAlphaCoef1;
            this.waveRadiusCoef1 = coefficient.waveRadiusCoef1;
            this.waveAlphaCoef2 = coefficient.waveAlphaCoef2;
            this.waveRadiusCoef2 = coefficient.waveRadiusCoef2;
            this.focusCircleColors = coefficient.focusCircleColors;
            this.offsets = coefficient.offsets;
        }
    }

    public float getAlpha() {
        if (this.mElement != null) {
            // With an element attached, the element's alpha wins and is written back, so toString
            // and copy then see the element's value rather than the last stored one.
            this.alpha = this.mElement.getAlpha();
        }

        return this.alpha;
    }

    public float getPivotX() {
        return this.pivotX;
    }

    public float getPivotY() {
        return this.pivotY;
    }

    public float getRotate() {
        return this.degrees;
    }

    public float getScale() {
        return this.scale;
    }

    public float getTranslateX() {
        return this.translateX;
    }

    public float getTranslateY() {
        return this.translateY;
    }

    public float getXScale() {
        return this.xScale;
    }

    public float getYScale() {
        return this.yScale;
    }

    /**
     * Alpha and the uniform scale field are not checked; for scaling only xScale and yScale count,
     * and setScale keeps them in step.
     */
    public boolean needDoAnimation() {
        return this.needScale() || this.needTranslate() || this.needRotate();
    }

    public boolean needRotate() {
        return this.degrees != 0.0F;
    }

    public boolean needScale() {
        return this.xScale != 1.0F || this.yScale != 1.0F;
    }

    public boolean needTranslate() {
        return this.translateX != 0.0F || this.translateY != 0.0F;
    }

    public void reset() {
        this.alpha = 1.0F;
        this.scale = 1.0F;
        this.xScale = 1.0F;
        this.yScale = 1.0F;
        this.pivotX = 0.5F;
        this.pivotY = 0.5F;
        this.translateX = 0.0F;
        this.translateY = 0.0F;
        this.degrees = 0.0F;
        this.waveAlphaCoef1 = 0;
        this.waveRadiusCoef1 = 0.0F;
        this.waveAlphaCoef2 = 0;
        this.waveRadiusCoef2 = 0.0F;
        this.focusCircleColors = null;
        // A fresh array is allocated rather than zeroing the old one, because copy may have left
        // the old array shared with another coefficient.
        this.offsets = new int[] { 0, 0 };
    }

    /**
     * Unlike the other setters, this forwards alpha to the element on every call, even when it is
     * unchanged, and it requests no refresh.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        if (this.mElement != null) {
            this.mElement.setAlpha(alpha);
        }

    }

    public void setPivotX(float pivotX) {
        // An equal value returns early, so repeated calls with the same value trigger no element
        // refresh.
        if (this.pivotX != pivotX) {
            this.pivotX = pivotX;
            if (this.mElement != null) {
                this.mElement.refresh();
            }
        }

    }

    public void setPivotY(float pivotY) {
        if (this.pivotY != pivotY) {
            this.pivotY = pivotY;
            if (this.mElement != null) {
                this.mElement.refresh();
            }
        }

    }

    public void setRotate(float degrees) {
        if (this.degrees != degrees) {
            this.degrees = degrees;
            if (this.mElement != null) {
                this.mElement.refresh();
            }
        }

    }

    public void setScale(float scale) {
        if (this.scale != scale) {
            // The early-out compares only the uniform field. After setXScale(3) while scale is
            // still 1, setScale(1) returns without resetting xScale to 1.
            this.yScale = this.xScale = this.scale = scale;
            if (this.mElement != null) {
                this.mElement.refresh();
            }
        }

    }

    public void setTranslateX(float translateX) {
        if (this.translateX != translateX) {
            this.translateX = translateX;
            if (this.mElement != null) {
                this.mElement.refresh();
            }
        }

    }

    public void setTranslateY(float translateY) {
        if (this.translateY != translateY) {
            this.translateY = translateY;
            if (this.mElement != null) {
                this.mElement.refresh();
            }
        }

    }

    public void setXScale(float xScale) {
        if (this.xScale != xScale) {
            this.xScale = xScale;
            if (this.mElement != null) {
                this.mElement.refresh();
            }
        }

    }

    public void setYScale(float yScale) {
        if (this.yScale != yScale) {
            this.yScale = yScale;
            if (this.mElement != null) {
                this.mElement.refresh();
            }
        }

    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[alpha_").append(this.alpha).append("|")
            .append("scale").append("_").append(this.scale).append("|")
            .append("translateX").append("_").append(this.translateX).append("|")
            .append("translateY").append("_").append(this.translateY).append("|")
            .append("degrees").append("_").append(this.degrees).append("]");
        return builder.toString();
    }

    public boolean updateCanvas(Canvas canvas, int width, int height) {
        if (canvas != null && this.needDoAnimation()) {
            float xScale = this.getXScale();
            float yScale = this.getYScale();
            float widthF = (float)width;
            float pivotX = this.getPivotX();
            float heightF = (float)height;
            // The pivot is in pixels: width 200 with pivotX 0.5 gives 100. Scaling is applied
            // first, so the following translate works in scaled units: with xScale 2, translateX
            // 10 moves content by 20 pixels.
            canvas.scale(xScale, yScale, widthF * pivotX, this.getPivotY() * heightF);
            canvas.translate(this.getTranslateX(), this.getTranslateY());
            // Rotation turns about the same pixel pivot as the scale, after the translation.
            canvas.rotate(this.getRotate(), widthF * this.getPivotX(), heightF * this.getPivotY());
            // True tells the caller the canvas matrix was changed; false means the canvas was not
            // touched, which includes a null canvas.
            return true;
        } else {
            return false;
        }
    }
}
