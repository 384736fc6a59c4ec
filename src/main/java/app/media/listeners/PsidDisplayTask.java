/*
 * Shows the current playback psid with the corrected clock time in mPlayErrorLayout, or hides that
 * layout. It reads the psid from the player when the player is a TVBoxVideoView, otherwise from
 * the video manager's video view. It fills mErrorClock and mPlayErrorText only when a psid is
 * found.
 */
package app.media.listeners;

import android.text.TextUtils;
import android.view.View;

import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.ITvVideo;
import com.yunos.tv.media.view.MediaCenterView;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.entity.OttVideoInfo;

public class PsidDisplayTask implements Runnable {

    public final MediaCenterView view;

    public PsidDisplayTask(MediaCenterView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (DebugConfig.DEBUG) {
            Log.d("MediaCenterView", "showPlayPsid isShowing()=" + view.isShowing() + ",state=" + view.mPsidStatus);
        }
        // Showing requires the view to be showing and mPsidStatus to be -1, 6 or 1; any other
        // status, or a view that is not showing, hides the layout.
        if (view.isShowing() && (view.mPsidStatus == -1 || view.mPsidStatus == 6 || view.mPsidStatus == 1)) {
            String psid = "";
            ITvVideo player = view.mPlayer;
            if (player != null && player instanceof TVBoxVideoView) {
                TVBoxVideoView tvboxPlayer = (TVBoxVideoView) player;
                OttVideoInfo ottVideoInfo = tvboxPlayer.getVideoInfo();
                if (ottVideoInfo != null) {
                    psid = ottVideoInfo.getPsid();
                }
            }
            // The manager's video view is a fallback, consulted only when the first source gave no
            // psid.
            if (TextUtils.isEmpty(psid) && view.mVideoManager != null && view.mVideoManager.getVideoView() != null && view.mVideoManager.getVideoView().getVideoInfo() != null) {
                psid = view.mVideoManager.getVideoView().getVideoInfo().getPsid();
            }
            if (DebugConfig.DEBUG) {
                Log.d("MediaCenterView", "showPlayPsid psid=" + psid);
            }
            // If the psid is still empty here, the layout is left as it was, neither shown nor
            // hidden.
            if (!TextUtils.isEmpty(psid)) {
                view.mPlayErrorLayout.setVisibility(View.VISIBLE);
                view.mErrorClock.setText(view.stampToDate(MTopProxy.getProxy().getCorrectionTime()));
                view.mPlayErrorText.setText(psid);
            }
        } else {
            if (view.mPlayErrorLayout.getVisibility() != View.GONE) {
                view.mPlayErrorLayout.setVisibility(View.GONE);
            }
        }
    }
}
