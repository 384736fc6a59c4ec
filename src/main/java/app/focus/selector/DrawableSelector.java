/*
 * Draws one Drawable as a focus selector, fitted to a target rectangle. setRect works out the
 * drawable bounds, a pivot and a scale factor from the target rect, an optional per-edge offset
 * and fixedMode. draw then applies the optional clip, scales the canvas around that pivot and
 * paints the drawable with the current alpha. The drawable's padding is measured once in the
 * constructor and kept outside the fitted content area. After release, draw and setRect return at
 * once.
 */
package app.focus.selector;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.youku.raptor.framework.focus.interfaces.ISelector;

public class DrawableSelector implements ISelector {
    /**
     * Modes for setRect. X matches the rect width to the drawable content width, Y does the same
     * for heights, and R uses the design fields. NONE, and any other value, keeps scale 1 and uses
     * the rect size directly.
     */
    public static final int FIXED_NONE = 0;
    public static final int FIXED_X = 1;
    public static final int FIXED_Y = 2;
    public static final int FIXED_R = 3;

    public Rect boundsRect;
    public Rect clipRect;
    public float alpha;
    public boolean alphaEnabled;
    public boolean visible = true;

    public Drawable drawable;
    public float scale;
    public float pivotX, pivotY;
    public int fixedMode;
    public int paddedWidth, paddedHeight;
    public Rect paddingRect;

    public float designWidth;
    public int designHeight;
    public float designScale;

    public DrawableSelector(Drawable drawable, int fixedMode) {
        this.paddingRect = new Rect();
        this.boundsRect = new Rect();
        this.alpha = 1;
        this.clipRect = new Rect();
        this.scale = 1.0f;

        this.drawable = drawable;
        this.fixedMode = fixedMode;
        drawable.getPadding(paddingRect);
        paddedWidth = drawable.getIntrinsicWidth() - paddingRect.left - paddingRect.right;
        paddedHeight = drawable.getIntrinsicHeight() - paddingRect.top - paddingRect.bottom;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }

        if (drawable == null) {
            return;
        }
        // Clip and scale each get their own save so they are undone in reverse order below. A
        // value of -1 marks a step that was skipped.
        int clipSaveCount = -1;
        if (!clipRect.isEmpty()) {
            clipSaveCount = canvas.save();
            canvas.clipRect(clipRect);
        }
        int scaledSaveCount = -1;
        if (scale != 1.0f) {
            scaledSaveCount = canvas.save();
            canvas.scale(scale, scale, pivotX, pivotY);
        }
        // alpha is a 0..1 fraction mapped to 0..255, so 0.5 gives 127.
        drawable.setAlpha((int)(255 * alpha));
        drawable.draw(canvas);
        if (scaledSaveCount >= 0) {
            canvas.restoreToCount(scaledSaveCount);
        }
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
        // draw and setRect both check for null, so a released selector stops drawing and ignores
        // new rects.
        drawable = null;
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
        // A null argument keeps the current clip. An empty rect turns clipping off in draw.
        if (clipRect != null) {
            this.clipRect.set(clipRect);
        }
    }

    @Override
    public void setRect(Rect rect, Rect offsetRect) {
        if (drawable == null) {
            return;
        }
        // offsetRect is added edge by edge, so (-4,-4,4,4) grows the box by 4 on every side. Of
        // this box only the center is kept, as the pivot, while the fitting below uses the size of
        // the rect without the offset.
        boundsRect.set(rect);
        if (offsetRect != null) {
            boundsRect.top += offsetRect.top;
            boundsRect.left += offsetRect.left;
            boundsRect.right += offsetRect.right;
            boundsRect.bottom += offsetRect.bottom;
        }
        pivotX = boundsRect.centerX();
        pivotY = boundsRect.centerY();
        int width = rect.width();
        int height = rect.height();
        if (FIXED_X == fixedMode) {
            if (paddedWidth != 0) {
                // Example: a 300x150 rect and a paddedWidth of 100 give scale 3. The bounds become
                // 100x50, and draw's 3x canvas scale stretches them back to 300x150. height is an
                // int, so the division truncates.
                scale = (float)width / paddedWidth;
                width = paddedWidth;
                height /= scale;
            } else {
                scale = 1.0f;
            }
        } else if (FIXED_Y == fixedMode) {
            if (paddedHeight != 0) {
                scale = (float)height / paddedHeight;
                height = paddedHeight;
                width /= scale;
            } else {
                scale = 1.0f;
            }
        } else if (FIXED_R == fixedMode) {
            if (designScale != 0) {
                // scale derived from the width against the design dimensions
                scale = (float)width * designWidth / designHeight / designScale;
                // Both sides shrink by the same factor, so the rect's aspect ratio is kept. For
                // example, width 400, designWidth 2, designHeight 4 and designScale 100 give scale
                // 2 and halve each side.
                width /= scale;
                height /= scale;
            } else {
                scale = 1.0f;
            }
        } else {
            scale = 1.0f;
        }
        // Bounds are centered on the pivot, with the padding added outside, so the drawable's
        // content area covers width x height before scaling. The int casts truncate.
        float halfWidth = (float)width / 2;
        float halfHeight = (float)height / 2;
        boundsRect.left = (int)(pivotX - halfWidth - paddingRect.left);
        boundsRect.top = (int)(pivotY - halfHeight - paddingRect.top);
        boundsRect.right = (int)(pivotX + halfWidth + paddingRect.right);
        boundsRect.bottom = (int)(pivotY + halfHeight + paddingRect.bottom);
        drawable.setBounds(boundsRect);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
