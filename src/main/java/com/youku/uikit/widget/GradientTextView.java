/*
 * Text view that paints its glyphs with a linear gradient shader set on its own paint. setColors
 * and setOrientation rebuild the shader from the current size, and onSizeChanged rebuilds it
 * whenever the size changes. Until the view has a size and at least two colours are set, the
 * shader is cleared and the plain text colour is used.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn with a colour gradient across its width (HORIZONTAL) or height (VERTICAL).
 */
public class GradientTextView extends TextView {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    public int[] mColors;
    public Orientation mOrientation = Orientation.HORIZONTAL;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColors(int[] colors) {
        mColors = colors;
        // Before the first layout, width and height are 0, so this call clears the shader and
        // onSizeChanged sets it later.
        updateShader(getWidth(), getHeight());
        invalidate();
    }

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation;
        updateShader(getWidth(), getHeight());
        invalidate();
    }

    public void setBold(boolean bold) {
        // Fake bold thickens strokes on the same paint, so it works together with the gradient.
        getPaint().setFakeBoldText(bold);
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(w, h);
    }

    public void updateShader(int width, int height) {
        // LinearGradient needs at least two colours, and a zero size leaves nothing to span, so
        // both cases fall back to no shader.
        if (mColors == null || mColors.length < 2 || width <= 0 || height <= 0) {
            getPaint().setShader(null);
            return;
        }
        boolean horizontal = mOrientation == Orientation.HORIZONTAL;
        // Null positions spread the colours evenly; for example, three colours on a 300-pixel-wide
        // horizontal view sit at 0, 150 and 300. CLAMP repeats the edge colours outside that span.
        getPaint().setShader(new LinearGradient(0, 0, horizontal ? width : 0, horizontal ? 0 : height,
                mColors, null, Shader.TileMode.CLAMP));
    }
}
