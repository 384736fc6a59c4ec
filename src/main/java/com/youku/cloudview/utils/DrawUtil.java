/*
 * Draws a rounded-rectangle background fill and border stroke on a Canvas, with a separate radius
 * for each corner. Both methods reuse one static Path, one RectF and two lazily created Paints, so
 * calls that overlap on different threads would share that state. enableBorderRadius squares every
 * corner in both methods. A helper scales a color's alpha, and checkBitmapValid tells whether a
 * bitmap has been recycled.
 */
package com.youku.cloudview.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

public class DrawUtil {
    public static Paint sBackgroundPaint = null;
    public static Paint sBorderPaint = null;
    /**
     * When false, both draw methods force all four radii to 0, giving square corners.
     */
    public static boolean enableBorderRadius = true;

    /**
     * Reused for every corner, so after a call it holds the last corner's bounds.
     */
    public static RectF oval = new RectF();
    public static Path sPath = new Path();

    /**
     * Fills a closed path traced clockwise, starting on the top edge just past the top-left
     * radius. Straight edges are inset by borderWidth, and corner ovals are shifted inward by half
     * the border width. A radius of 0 or less gives a square corner.
     */
    public static void drawBackground(Canvas canvas, int bc, int width, int height, int borderWidth, float alpha,
                                      int radiusTopLeft, int radiusTopRight, int radiusBottomLeft,
                                      int radiusBottomRight) {
        if (canvas == null)
            return;

        if (sBackgroundPaint == null) {
            sBackgroundPaint = new Paint();
            sBackgroundPaint.setAntiAlias(true);
        }
        // alpha multiplies the color's own alpha rather than replacing it.
        sBackgroundPaint.setColor(getColorIntWithAlpha(bc, alpha));
        if (!enableBorderRadius) {
            radiusTopLeft = radiusTopRight = radiusBottomRight = radiusBottomLeft = 0;
        }

        float borderHalf = borderWidth / 2f;
        sPath.reset();
        // With borderWidth 4 and radiusTopLeft 10, the path starts at (14, 4).
        sPath.moveTo(borderWidth + (radiusTopLeft > 0 ? radiusTopLeft : 0), borderWidth);
        sPath.lineTo(width - borderWidth - (radiusTopRight > 0 ? radiusTopRight : 0), borderWidth);
        if (radiusTopRight > 0) {
            // The oval is the 2r by 2r square in that corner, moved half a border inward so the
            // arc follows the border's center line.
            oval.set(width - radiusTopRight * 2, 0, width, radiusTopRight * 2);
            oval.offset(-borderHalf, borderHalf);
            // Android angles start at 3 o'clock and run clockwise with y pointing down, so 270 is
            // the top. arcTo joins the current point to the arc's start with a straight line.
            sPath.arcTo(oval, 270, 90);
        }
        sPath.lineTo(width - borderWidth, height - borderWidth - (radiusBottomRight > 0 ? radiusBottomRight : 0));
        if (radiusBottomRight > 0) {
            oval.set(width - radiusBottomRight * 2, height - radiusBottomRight * 2, width, height);
            oval.offset(-borderHalf, -borderHalf);
            sPath.arcTo(oval, 0, 90);
        }
        sPath.lineTo(borderWidth + (radiusBottomLeft > 0 ? radiusBottomLeft : 0), height - borderWidth);
        if (radiusBottomLeft > 0) {
            oval.set(0, height - radiusBottomLeft * 2, radiusBottomLeft * 2, height);
            oval.offset(borderHalf, -borderHalf);
            sPath.arcTo(oval, 90, 90);
        }
        sPath.lineTo(borderWidth, borderWidth + (radiusTopLeft > 0 ? radiusTopLeft : 0));
        if (radiusTopLeft > 0) {
            oval.set(0, 0, radiusTopLeft * 2, radiusTopLeft * 2);
            oval.offset(borderHalf, borderHalf);
            sPath.arcTo(oval, 180, 90);
        }

        // A new Paint fills by default, so the path is filled, not stroked.
        canvas.drawPath(sPath, sBackgroundPaint);
    }

    /**
     * Draws nothing when borderWidth is 0 or less, or when bc is the integer 0. Otherwise it
     * strokes four straight edges and then a corner arc for each positive radius.
     */
    public static void drawBorder(Canvas canvas, int bc, int width, int height, int borderWidth, float alpha,
                                  int radiusTopLeft, int radiusTopRight, int radiusBottomLeft, int radiusBottomRight) {
        if (canvas == null)
            return;

        if (borderWidth > 0 && bc != 0) {
            if (sBorderPaint == null) {
                sBorderPaint = new Paint();
                sBorderPaint.setAntiAlias(true);
                sBorderPaint.setStyle(Paint.Style.STROKE);
            }
            sBorderPaint.setColor(getColorIntWithAlpha(bc, alpha));
            sBorderPaint.setStrokeWidth(borderWidth);

            if (!enableBorderRadius) {
                radiusTopLeft = radiusTopRight = radiusBottomRight = radiusBottomLeft = 0;
            }

            // A stroke is centered on its line, so placing lines borderHalf in from the edges
            // keeps the stroke inside the bounds. For example, a width of 4 draws at x = 2 and
            // covers 0 to 4.
            float borderHalf = borderWidth / 2f;
            // left
            canvas.drawLine(borderHalf,
                    radiusTopLeft > 0 ? radiusTopLeft + borderHalf : 0,
                    borderHalf,
                    radiusBottomLeft > 0 ? height - radiusBottomLeft - borderHalf : height,
                    sBorderPaint);
            // top
            canvas.drawLine(radiusTopLeft > 0 ? radiusTopLeft + borderHalf : 0,
                    borderHalf,
                    radiusTopRight > 0 ? width - radiusTopRight - borderHalf : width,
                    borderHalf,
                    sBorderPaint);
            // right
            canvas.drawLine(width - borderHalf,
                    radiusTopRight > 0 ? radiusTopRight + borderHalf : 0,
                    width - borderHalf,
                    radiusBottomRight > 0 ? height - radiusBottomRight - borderHalf : height,
                    sBorderPaint);
            // bottom
            canvas.drawLine(radiusBottomLeft > 0 ? radiusBottomLeft + borderHalf : 0,
                    height - borderHalf,
                    radiusBottomRight > 0 ? width - radiusBottomRight - borderHalf : width,
                    height - borderHalf,
                    sBorderPaint);

            // top_left
            if (radiusTopLeft > 0) {
                oval.set(0, 0, radiusTopLeft * 2, radiusTopLeft * 2);
                oval.offset(borderHalf, borderHalf);
                // Each arc starts 1 degree before its quarter and sweeps 91 degrees, so it
                // overlaps the straight segment it meets.
                canvas.drawArc(oval, 179, 91, false, sBorderPaint);
            }
            // top_right
            if (radiusTopRight > 0) {
                oval.set(width - radiusTopRight * 2, 0, width, radiusTopRight * 2);
                oval.offset(-borderHalf, borderHalf);
                canvas.drawArc(oval, 269, 91, false, sBorderPaint);
            }
            // bottomright
            if (radiusBottomRight > 0) {
                oval.set(width - radiusBottomRight * 2, height - radiusBottomRight * 2, width, height);
                oval.offset(-borderHalf, -borderHalf);
                canvas.drawArc(oval, -1, 91, false, sBorderPaint);
            }
            // bottomleft
            if (radiusBottomLeft > 0) {
                oval.set(0, height - radiusBottomLeft * 2, radiusBottomLeft * 2, height);
                oval.offset(borderHalf, -borderHalf);
                canvas.drawArc(oval, 89, 91, false, sBorderPaint);
            }
        }
    }

    /**
     * The product is not clamped, so alpha must stay within 0 to 1 to give a scaled alpha. For
     * example, 0x80FF0000 with 0.5 gives alpha 64, producing 0x40FF0000.
     */
    public static int getColorIntWithAlpha(int colorInt, float alpha) {
        int alpha0_255 = (int) (Color.alpha(colorInt) * alpha);
        return (colorInt & 0xFFFFFF) | (alpha0_255 << 24);
    }

    /**
     * 检查bitmap是否有效
     *
     * @return true if the bitmap wasn't recycled or is null
     */
    public static boolean checkBitmapValid(Object obj) {
        Bitmap bitmap = null;
        // Objects that are neither a Bitmap nor a BitmapDrawable also return true; only a recycled
        // bitmap gives false.
        if (obj instanceof Bitmap) {
            bitmap = (Bitmap) obj;
        } else if (obj instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) obj).getBitmap();
        }

        return bitmap == null || !bitmap.isRecycled();
    }

}
