/*
 * A frame layout that draws a darkening overlay over its children. dispatchDraw draws mDarkening
 * across the canvas clip bounds after the children, inside a save and restore pair. On the first
 * layout only, the drawable gets its clip rectangle and a gradient sized to the view.
 */
package com.youku.message.ui.vip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.vip.scan.VipScanDrawable;

public class MessageViewContainer extends FrameLayout {
    public Rect mRect;
    public VipScanDrawable mDarkening = new VipScanDrawable();
    public boolean mLayoutDone;

    public MessageViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int saved = canvas.save();
        try {
            mDarkening.setBounds(canvas.getClipBounds());
            mDarkening.draw(canvas);
        } finally {
            canvas.restoreToCount(saved);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Configured once, so a setClipRect call after the first layout is not passed to the
        // drawable.
        if (!mLayoutDone) {
            mLayoutDone = true;

            if (mRect == null) {
                // Default rectangle used when setClipRect was not called before the first layout.
                mRect = new Rect(96, 147, 932, 617);
            }
            mDarkening.setClipRect(mRect);
            mDarkening.setGradientColors(getWidth(), getHeight(), "#99000000", "#E6000000");
        }
    }

    /**
     * Only stored; it takes effect only if called before the first onLayout.
     */
    public void setClipRect(Rect rect) {
        this.mRect = rect;
    }
}
