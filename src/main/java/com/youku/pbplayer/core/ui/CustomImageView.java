/*
 * Shows one page node as a fixed-size image. init resolves the node's image path through the
 * PlayerModel and shows the decoded bitmap; when the node has no image, it paints the node's
 * background color instead. onMeasure forces an exact size equal to the node's design size times
 * the controller's scale. It reads mNodeInfo and mMultiDpiController, so init must run before the
 * first measure pass.
 */
package com.youku.pbplayer.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.rensaro.base.common.util.ImageUtil;
import app.rensaro.control.PlayerModel;

import com.youku.pbplayer.core.data.CustomData;
import com.youku.pbplayer.core.data.PbNode;

@SuppressLint("AppCompatCustomView")
public class CustomImageView extends ImageView {

    public PbNode mNodeInfo;
    public IMultiDpiController mMultiDpiController;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Throws IllegalArgumentException when the controller or node is null. The model is not
     * checked, but it is dereferenced whenever the node has an image.
     */
    public void init(PlayerModel model, IMultiDpiController multiDpiController, PbNode nodeInfo) {
        if (multiDpiController == null
                || nodeInfo == null) {
            throw new IllegalArgumentException("Init param is invalid!");
        }

        mMultiDpiController = multiDpiController;
        mNodeInfo = nodeInfo;

        final CustomData.ImageInfo image = mNodeInfo.image;
        // An image takes precedence over bgColor; with neither set, the view keeps its default
        // appearance.
        if (image != null) {
            final Bitmap bitmap = ImageUtil.loadBitmap(model.getImagePath(image.path));
            setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        } else if (mNodeInfo.bgColor != null) {
            setBackgroundColor(mNodeInfo.bgColor.getColor());
        }

        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored. The cast truncates, so width 200 at scale 1.333 gives
        // 266 px, not 267.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (mNodeInfo.size.mWidth * mMultiDpiController.getScale()), MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (mNodeInfo.size.mHeight * mMultiDpiController.getScale()), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
