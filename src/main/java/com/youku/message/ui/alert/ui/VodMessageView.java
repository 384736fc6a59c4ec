/*
 * Builds its views in code: a full-size background picture, then a full-size container stacked
 * above it that holds the cover picture. bindData loads the two pictures through the base class,
 * which records them for release. The video getters expose the container and the cover to whatever
 * plays the video.
 */
package com.youku.message.ui.alert.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.message.ui.alert.entity.MessageEntity;
import com.youku.message.ui.alert.util.NullableHelper;

/**
 * Content of the on-demand message dialog: its background picture with the cover picture over
 * the place where the video plays.
 */
public class VodMessageView extends BaseMessageContentView implements IMessageView {

    public ImageView mBackgroundView;
    public FrameLayout mVideoContainer;
    public ImageView mCoverImageView;

    public VodMessageView(Context context) {
        super(context);
        mBackgroundView = new ImageView(context);
        mBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added first, so it sits at the bottom of the FrameLayout's stack.
        addView(mBackgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoContainer = new FrameLayout(context);
        addView(mVideoContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCoverImageView = new ImageView(context);
        mCoverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cover is a child of the video container, not of this view, so any view added to the
        // container later is drawn above the cover.
        mVideoContainer.addView(mCoverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void bindData(MessageEntity entity) {
        if (entity == null) {
            NullableHelper.fillWhenNotNull("vod entity is null!");
            return;
        }
        // setViewDrawable skips an empty pic or fgPic, which leaves that view blank.
        setViewDrawable(entity.pic, mBackgroundView);
        setViewDrawable(entity.fgPic, mCoverImageView);
    }

    @Override
    public ViewGroup getVideoContainerView() {
        return mVideoContainer;
    }

    @Override
    public View getVideoCoverView() {
        return mCoverImageView;
    }

    @Override
    public void release() {
        releaseResources();
    }
}
