/*
 * Declares a focus frame's drawing contract: callers position, clip and fade it, then draw it on a
 * canvas each frame; release ends its use.
 */
package com.youku.raptor.framework.focus.interfaces;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws the focus frame around the focused view: placed with setRect, clipped with setClipRect, faded with setAlpha.
 */
public interface ISelector {

    void draw(Canvas canvas);

    float getAlpha();

    boolean isAlphaEnabled();

    boolean isVisible();

    void release();

    void setAlpha(float alpha);

    void setAlphaEnabled(boolean alphaEnabled);

    void setClipRect(Rect clipRect);

    void setRect(Rect rect, Rect offsetRect);

    void setVisible(boolean visible);
}
