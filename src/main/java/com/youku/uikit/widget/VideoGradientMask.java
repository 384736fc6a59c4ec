/*
 * Fills a widget × height rectangle with a horizontal linear gradient, by default three colours at
 * stops 0, 0.45 and 1. Nothing is drawn until initSize gives a non-zero size. initSize also builds
 * the shader and paint from whatever colours and positions are set at that moment.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class VideoGradientMask extends View {

    public Shader shader;
    public Paint paint;

    public int[] colors;
    public float[] positions;

    /**
     * widget holds the width in px.
     */
    public int widget, height;

    public VideoGradientMask(Context context) {
        super(context);
    }

    public VideoGradientMask(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoGradientMask(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        // The instance initializer runs before each constructor body, so every constructor starts
        // with these defaults.
        int color1 = Color.parseColor("#1B1025");
        int color2 = Color.parseColor("#0F1E2A");
        int color3 = Color.parseColor("#000F1E2A");
        colors = new int[]{color1, color2, color3};

        positions = new float[]{0f, 0.45f, 1.0f};
    }

    /**
     * Takes effect only at the next initSize, where the shader is built.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /**
     * Also read only at initSize. LinearGradient needs as many positions as colours, or it throws.
     */
    public void setPositions(float[] positions) {
        this.positions = positions;
    }

    public void initSize(int w, int h) {
        widget = w;
        height = h;

        // The gradient runs from x 0 to x widget and is the same down the height. CLAMP repeats
        // the end colours outside that range.
        shader = new LinearGradient(0, 0, widget, 0, colors, positions, Shader.TileMode.CLAMP);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(shader);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped until initSize has set a non-zero size, and paint exists only from that call on.
        if (widget != 0 && height != 0)
            canvas.drawRect(0, 0, widget, height, paint);
    }

}
