/*
 * Shifts the canvas before TextView draws so a left or top compound drawable and the text are
 * centred together as one block. onDraw measures text, drawable and padding, translates by half
 * the space left over, and then lets super.onDraw paint at the shifted origin.
 */
package com.youku.tv.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableTextView extends TextView {
    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Compound drawables come back in left, top, right, bottom order. Only a left or top
        // drawable is centred with the text: right and bottom ones sit at the far edge, which a
        // shift would push out of the view.
        Drawable[] drawables = getCompoundDrawables();
        if(drawables != null) {
            float textWidth;
            int drawablePadding;
            Drawable topDrawable = drawables[1];
            float rightBottomDrawableWidth = 0;
            float LeftTopDrawableHeight = 0;
            for(int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if(drawable != null) {
                    if(i == 0) {
                        // The horizontal block is the measured text width plus the drawable's
                        // intrinsic width plus the padding between them, and the canvas moves
                        // right by half of what remains. For example, a 300px view with 100px of
                        // text, a 40px drawable and 10px padding gives 150px and a shift of 75px.
                        textWidth = getPaint().measureText(getText().toString());
                        drawablePadding = getCompoundDrawablePadding();
                        rightBottomDrawableWidth = textWidth + drawable.getIntrinsicWidth() + drawablePadding;
                        canvas.translate((getWidth()-rightBottomDrawableWidth)/2, 0);
                    } else if(i == 1) {
                        // Vertically, the width of one fixed character is used as the text's
                        // extent. When both left and top drawables exist, both shifts apply.
                        textWidth = getPaint().measureText("\u6b63");
                        drawablePadding = getCompoundDrawablePadding();
                        LeftTopDrawableHeight = textWidth + topDrawable.getIntrinsicHeight() + drawablePadding;
                        canvas.translate(0, (getHeight()-LeftTopDrawableHeight)/2);
                    }
                }
            }
        }

        // This must run after the translations so that TextView lays out everything from the
        // shifted origin.
        super.onDraw(canvas);
    }
}
