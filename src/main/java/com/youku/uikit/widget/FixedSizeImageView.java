/*
 * ImageView that drops the layout requests its own image setters raise when both layout param
 * dimensions are explicit positive sizes. Each setter raises mBlockLayout around its super call,
 * and requestLayout checks that flag; layout requests from anywhere else pass through.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * ImageView whose size is fixed by its layout params: changing the image does not request a new
 * layout of the parents, which saves a layout pass each time an icon is loaded.
 */
public class FixedSizeImageView extends ImageView {

    /**
     * True only while a setter's super call runs on a fixed-size view; it is reset straight after.
     */
    public boolean mBlockLayout = false;

    public FixedSizeImageView(Context context) {
        super(context);
    }

    public boolean isFixedSize() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative and 0 is not a size, so only explicit pixel
        // sizes count; for example, 120 x 80 is fixed but 120 x WRAP_CONTENT is not.
        return lp != null && lp.width > 0 && lp.height > 0;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mBlockLayout = isFixedSize();
        // Any requestLayout made during this call is dropped, since a new image cannot change a
        // fixed size.
        super.setImageDrawable(drawable);
        mBlockLayout = false;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBlockLayout = isFixedSize();
        super.setImageBitmap(bm);
        mBlockLayout = false;
    }

    @Override
    public void setImageResource(int resId) {
        mBlockLayout = isFixedSize();
        super.setImageResource(resId);
        mBlockLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!mBlockLayout) {
            super.requestLayout();
        }
    }
}
