/*
 * Draws views in greyscale when a config switch is on. The constructor reads the "grey_skin"
 * integer (only 1 turns grey on) and builds a paint whose color matrix sets saturation to zero.
 * getInstance lazily creates one shared manager with double-checked locking on the volatile field.
 * A view's dispatchDraw calls beforeDispatchDraw first, which opens a layer composited through the
 * grey paint, and afterDispatchDraw last, which restores it.
 */
package com.youku.uikit.grey;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.uiutils.log.Log;

/**
 *
 * Grey skin check and draw center.
 *
 */

public class GreySkinManager {

    public volatile static GreySkinManager instance = null;
    public boolean greyEnabled;
    public Paint greyPaint;
    public static String tag = "TAG_GreySkinManager";

    public GreySkinManager() {
        // The flag is assigned only here in this class; any value other than 1, including the
        // default 0, leaves grey drawing off.
        greyEnabled = ConfigProxy.getProxy().getIntValue("grey_skin", 0) == 1;
        initPaint();
    }

    public static GreySkinManager getInstance() {
        if (instance == null) {
            synchronized (GreySkinManager.class) {
                if (instance == null) {
                    instance = new GreySkinManager();
                }
            }
        }
        return instance;
    }

    /**
     * Init a Saturation Paint for onDraw method.
     */
    public final void initPaint() {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0); //0代表完全不饱和，也就是变成黑白滤镜
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
        greyPaint = new Paint();
        greyPaint.setColorFilter(colorMatrixColorFilter);
    }

    /**
     * the first method to call in dispatchDraw.
     */
    public void beforeDispatchDraw(Canvas canvas) {
        if (!greyEnabled) {
            Log.d(tag, "needGrey false, use normal skin");
            return;
        }
        Log.d(tag, "needGrey true, use grey skin");
        // Null bounds make the layer cover the whole canvas; everything drawn until the matching
        // restore is filtered through greyPaint when the layer is composited back.
        canvas.saveLayer(null, greyPaint, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    }

    /**
     * the last method to call in dispatchDraw.
     */
    public void afterDispatchDraw(Canvas canvas) {
        if (!greyEnabled) {
            return;
        }
        // Both methods test the same flag, so one saveLayer is always paired with one restore on
        // the same canvas.
        canvas.restore();
    }

    /**
     * check whether grey skin enabled.
     */
    public boolean needGrey() {
        return greyEnabled;
    }
}
