/*
 * A focusable frame holding one seekbar snapshot image, sized from dimension resources read once
 * when the class loads. Focus parameters place the selector at the bottom and scale the item to
 * 1.1 times its size.
 */
package com.yunos.tv.playvideo.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.resources.DimenIds;
import app.resources.DrawableIds;

import com.youku.raptor.R;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.yunos.tv.utils.ResUtils;

/**
 * 快照数据项
 */
public class SnapshotItemView extends FrameLayout {
    /**
     * 宽
     */
    public static int ITEM_WIDTH = ResUtils.getDimensionPixelSize(DimenIds.media_seekbar_snapshot_item_width);
    /**
     * 高
     */
    public static int ITEM_HEIGHT = ResUtils.getDimensionPixelSize(DimenIds.media_seekbar_snapshot_item_height);
    /**
     * 边距
     */
    public static int ITEM_MARGIN = ResUtils.getDimensionPixelSize(DimenIds.media_seekbar_snapshot_item_margin);

    /**
     * Created in the constructor; it shows a default background drawable and fits its image in the
     * centre.
     */
    public ImageView mImageView;

    public SnapshotItemView(Context context) {
        super(context);
        initSubviews(context);
    }

    private void initSubviews(Context context) {
        // Turning clipping off lets the 1.1 focus scale and the child's margins draw beyond this
        // frame's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        {
            // The focus framework reads these parameters from the focus_params_id tag.
            FocusParams params = new FocusParams();
            params.getSelectorParam().setAtBottom(true);
            params.getScaleParam().setScale(1.1f, 1.1f);
            setTag(R.id.focus_params_id, params);
        }

        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setBackgroundResource(DrawableIds.item_default_bg_snapshot);

        // The child has a fixed size with equal left and right margins, so the item spans
        // ITEM_WIDTH + 2 × ITEM_MARGIN horizontally.
        MarginLayoutParams lp = new FrameLayout.LayoutParams(
                ITEM_WIDTH,
                ITEM_HEIGHT
        );
        lp.leftMargin = ITEM_MARGIN;
        lp.rightMargin = ITEM_MARGIN;
        addView(mImageView, lp);
    }
}
