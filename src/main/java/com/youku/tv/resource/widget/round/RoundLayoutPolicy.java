/*
 * Rounds corners on older platforms by masking pixels. beforeDraw opens an offscreen layer the
 * size of the view, and the view draws into it. afterDraw then paints the inverse of a
 * rounded-rect path with DST_OUT, and restore composites the layer back. The path is built from
 * rect, so onRoundLayout must run once the view has a size.
 */
package com.youku.tv.resource.widget.round;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 低版本下，模仿圆角布局实现
 */
public class RoundLayoutPolicy extends AbsRoundLayoutPolicy {

    public final RectF rect = new RectF();
    public final Paint paint;
    public final Path clipPath = new Path();

    public RoundLayoutPolicy(View view, AttributeSet attrs) {
        super(view, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // DST_OUT clears what is already drawn where the path is painted. The path is filled
        // inversely, so content outside the rounded rect is masked away.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint.setXfermode(porterDuffXfermode);
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        if (hasCornerRadius()) {
            canvas.saveLayer(0, 0, view.getWidth(), view.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        }
    }

    @Override
    public void afterDraw(Canvas canvas) {
        if (hasCornerRadius()) {
            canvas.drawPath(clipPath, paint);
            // restore pops the layer saved in beforeDraw. The two calls pair up only if
            // hasCornerRadius gives the same answer in both.
            canvas.restore();
        }
    }

    @Override
    public void onRoundLayout(int left, int top, int right, int bottom) {
        if (hasCornerRadius()) {
            rect.set(0f, 0f, view.getWidth(), view.getHeight());
            updatePath();
        }
    }

    @Override
    public void setCornerRadius(int radius) {
        super.setCornerRadius(radius);

        if (hasCornerRadius()){
            updatePath();
        }
    }

    @Override
    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // The path is not rebuilt here, so per-corner radii take effect at the next onRoundLayout.
        super.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    public final void updatePath() {

        clipPath.reset();
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
        // Once set, per-corner radii take precedence over the uniform radius.
        if (cornerRadii != null) {
            clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        }else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }
}
