/*
 * Video background item that adds an overlay mask image on top of the base video background. The
 * mask loads from a URL or falls back to a default resource. The window background fades in only
 * on its first setup, and playback starts with both flags false. getVideoView searches the video
 * container's subtree for the player view.
 */
package com.youku.child.tv.widget.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.resource.ids.DrawableIds;
import app.resource.ids.ViewIds;

import com.youku.raptor.framework.RaptorContext;
import com.youku.uikit.utils.AnimUtils;
import com.youku.uikit.item.impl.video.ItemVideoBackground;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.player.proxy.VideoViewProxy;

public class ItemMireRenBackground extends ItemVideoBackground {
    /**
     * Cleared on the first setupVideoWindowBg, so the fade-in runs once per instance.
     */
    public boolean isFirstSetupVideoBg = true;
    public ImageView mVideoWindowMask;
    public String mVideoWindowMaskUrl;

    public ItemMireRenBackground(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemMireRenBackground(Context context) {
        super(context);
    }

    public ItemMireRenBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMireRenBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initViews() {
        // Looks up only the container, background and mask views.
        this.mVideoWindowContainer = (FrameLayout) findViewById(ViewIds.child_videoWindowContainer);
        this.mVideoWindowBg = (ImageView) findViewById(ViewIds.child_videoWindowBg);
        this.mVideoWindowMask = (ImageView) findViewById(ViewIds.child_videoWindowMask);
    }

    public void setVideoWindowMaskImage(String url, int defaultResdId) {
        // An empty url always resets to the default image and clears the cached url, so
        // the same url set again later is loaded.
        if (TextUtils.isEmpty(url)) {
            this.mVideoWindowMaskUrl = null;
            this.mVideoWindowMask.setImageResource(defaultResdId);
        } else if (!TextUtils.equals(url, this.mVideoWindowMaskUrl)) {
            this.mVideoWindowMaskUrl = url;
            ImageLoader.create().into(this.mVideoWindowMask).error(defaultResdId).load(url).start();
        }
    }

    @Override
    public void setupVideoWindowBg() {
        super.setupVideoWindowBg();
        if (this.isFirstSetupVideoBg) {
            this.isFirstSetupVideoBg = false;
            AnimUtils.fadeIn(this.mVideoWindowBg, getBgFadeDuration());
        }
    }

    @Override
    public int getDefaultVideoBgResId() {
        return DrawableIds.child_transparent;
    }

    @Override
    public void resetWindowBgAlpha() {
        super.resetWindowBgAlpha();
        // Resetting the background alpha also stops keeping the screen on.
        setScreenAlwaysOn(false);
    }

    @Override
    public boolean startPlay() {
        return startPlay(false, false);
    }

    public VideoViewProxy getVideoView() {
        // Callers must handle null, which is returned when the container is null or holds no
        // VideoViewProxy anywhere in its subtree.
        return findVideoViewInDescendant(this.mVideoWindowContainer);
    }

    private VideoViewProxy findVideoViewInDescendant(View view) {
        // Searches depth-first in child order, and the first VideoViewProxy found is returned.
        if (view instanceof VideoViewProxy) {
            return (VideoViewProxy) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                VideoViewProxy result = findVideoViewInDescendant(viewGroup.getChildAt(i));
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }
}
