/*
 * Tracks three conditions, each fed by its own callback: the playing state, full screen and the
 * video info. After each change it works out again whether the logo shows. The ImageView is
 * created lazily and added to the video view the first time all three hold; after that it is only
 * switched between VISIBLE and GONE. release removes it and resets the playing and info flags.
 */
package com.yunos.tv.playvideo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.entity.OttVideoInfo;

/**
 * The app's logo over the video, at the top right: shown while a video with its info plays in full
 * screen, hidden otherwise.
 */
public class VideoLogoView {
    public final Context context;
    public final TVBoxVideoView videoView;
    public ImageView logoView;
    public boolean playing;
    public boolean fullScreen;
    public boolean hasInfo;

    public VideoLogoView(Context context, TVBoxVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    public void onVideoStateChanged(int state) {
        // Only state 3 counts as playing; any other state hides the logo in the update that
        // follows.
        playing = state == 3;
        update();
    }

    public void onFullScreenChanged(boolean isFullScreen) {
        fullScreen = isFullScreen;
        update();
    }

    public void onVideoInfoReady(OttVideoInfo videoInfo) {
        hasInfo = videoInfo != null;
        update();
    }

    public void release() {
        if (logoView != null) {
            videoView.removeView(logoView);
            logoView = null;
        }
        // fullScreen is kept across release, so a later playback in full screen needs only the
        // playing and info callbacks to show the logo again.
        playing = false;
        hasInfo = false;
    }

    private void update() {
        boolean show = playing && fullScreen && hasInfo;
        if (show && logoView == null) {
            logoView = new ImageView(context);
            logoView.setImageResource(context.getApplicationInfo().icon);
            // This is 48 dp in pixels, truncated. At density 1.5 that is 72 px, with 36 px margins
            // from the right and the top.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.RIGHT | Gravity.TOP);
            lp.rightMargin = size / 2;
            lp.topMargin = size / 2;
            videoView.addView(logoView, lp);
        }
        // Runs even when show is false so that an existing logo is hidden; when there is no logo
        // yet, none is created just to hide it.
        if (logoView != null) {
            logoView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
