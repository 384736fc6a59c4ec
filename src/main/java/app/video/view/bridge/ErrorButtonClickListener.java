/*
 * Handles clicks on the full-screen error button of a VideoInfoView and picks the action by the
 * type fixed at construction: 3 routes home through UriRouter, 1 leaves full screen, and any other
 * value reloads the player.
 */
package app.video.view.bridge;

import android.app.Activity;
import android.view.View;

import app.core.log.LogFacade;
import app.preload.view.ActivityResolver;
import c.o.m.f.router.UriRouter;

import com.youku.child.tv.video.view.VideoInfoView;

public class ErrorButtonClickListener implements View.OnClickListener {
    public final VideoInfoView videoInfoView;
    public final int clickType;

    public ErrorButtonClickListener(VideoInfoView videoInfoView, int type) {
        this.videoInfoView = videoInfoView;
        this.clickType = type;
    }

    @Override
    public void onClick(View v) {
        LogFacade.debug("VideoInfoView", "mFullScreenFocusButtonError onClick:" + v + " type="
                + this.clickType);
        if (this.clickType == 3) {
            UriRouter.goHome(videoInfoView.getContext());
        } else if (this.clickType == 1) {
            // An always-full-screen player finishes its hosting activity instead, if one is found;
            // a player already out of full screen is left alone.
            if (videoInfoView.mVideoView.isAlwaysFullScreen()) {
                Activity activity = ActivityResolver.getActivity(videoInfoView);
                if (activity != null) {
                    activity.finish();
                }
            } else if (videoInfoView.mVideoView.isFullScreen()) {
                videoInfoView.mVideoView.unFullScreen();
            }
        } else {
            videoInfoView.mVideoView.reload(false);
        }

    }
}
