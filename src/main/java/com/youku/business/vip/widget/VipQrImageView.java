/*
 * Renders a link as a square QR bitmap sized to the view and sets it as the image, painting an
 * optional icon over the centre.
 */
package com.youku.business.vip.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.yunos.tv.utils.ResUtils;

import vip.ui.QrCodeUtil;

/**
 * Shows a QR code of a link, with an icon in its middle when one is given.
 */
@SuppressLint("AppCompatCustomView")
public class VipQrImageView extends ImageView {
    public static final String TAG = "VipQrImageView";
    /** The size of the code before the view is laid out. */
    public static final float DEFAULT_SIZE_DP = 240f;
    /** The icon covers this share of the code's side. */
    public static final float ICON_RATIO = 0.2f;

    public VipQrImageView(Context context) {
        super(context);
    }

    public VipQrImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipQrImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws the code of content, with centerIcon over its middle when not null; an empty or
     * unencodable content clears the image.
     */
    public void setQrContent(String content, Drawable centerIcon) {
        if (content == null || content.length() == 0) {
            setImageDrawable(null);
            return;
        }
        // The smaller side keeps the code square. Before layout both sides are 0, so a call made
        // that early uses the default size converted from dp to pixels, even if the view later
        // grows.
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            size = ResUtils.getDimensionPixelFromDip(DEFAULT_SIZE_DP);
        }
        try {
            Bitmap bitmap = QrCodeUtil.createQrBitmap(content, size, size);
            if (centerIcon != null) {
                Canvas canvas = new Canvas(bitmap);
                // Example: a 480-pixel code gives a 96-pixel icon with left and top at 192, so the
                // icon ends at 288 and sits exactly in the middle.
                int iconSize = (int) (bitmap.getWidth() * ICON_RATIO);
                int left = (bitmap.getWidth() - iconSize) / 2;
                int top = (bitmap.getHeight() - iconSize) / 2;
                centerIcon.setBounds(left, top, left + iconSize, top + iconSize);
                centerIcon.draw(canvas);
            }
            setImageBitmap(bitmap);
        } catch (WriterException e) {
            // An encoding failure is logged and clears the image, so an older code does not stay
            // on screen.
            Log.e(TAG, "setQrContent, error: ", e);
            setImageDrawable(null);
        }
    }
}
