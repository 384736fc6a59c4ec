/*
 * Adds to ISelector a draw that takes the focus animation's progress and a Runnable to ask for the
 * next frame.
 */
package com.youku.raptor.framework.focus.interfaces;

import android.graphics.Canvas;

/**
 * A focus frame that animates: it draws the frame at the focus animation's progress and asks for
 * further frames through invalidate.
 */
public interface IAnimatedSelector extends ISelector {

    void draw(Canvas canvas, float progress, Runnable invalidate);
}
