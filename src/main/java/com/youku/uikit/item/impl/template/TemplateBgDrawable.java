/*
 * Wraps another drawable so a background can be swapped or hidden without replacing the drawable
 * set on a view. Each draw copies this drawable's bounds onto the wrapped one and paints it,
 * unless drawing has been switched off through enableDraw.
 */
package com.youku.uikit.item.impl.template;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class TemplateBgDrawable extends Drawable {

    public Drawable bgDrawable;
    public boolean drawEnabled = true;

    public TemplateBgDrawable(Drawable drawable) {
        bgDrawable = drawable;
    }

    public void setBgDrawable(Drawable drawable) {
        bgDrawable = drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!drawEnabled) {
            return;
        }

        if (bgDrawable != null) {
            bgDrawable.setBounds(getBounds());
            bgDrawable.draw(canvas);
        }
    }

    /**
     * Only a real change flips the flag and calls invalidateSelf, so repeated calls with the same
     * value never ask for a redraw.
     */
    public void enableDraw(boolean enable) {
        if (drawEnabled != enable) {
            drawEnabled = enable;
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (bgDrawable != null) {
            bgDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (bgDrawable != null) {
            bgDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // With no wrapped drawable it reports 0, which is PixelFormat.UNKNOWN.
        return bgDrawable != null ?  bgDrawable.getOpacity() : 0;
    }
}
