/*
 * Handles the error screen's retry button: it hides mPlayErrorLayout, then picks one action by
 * state. When offline it shows a connection-failed toast, and a VIP-limited account is sent to
 * login. In full screen with mErrorCanRetry set it counts the retry and restarts playback, and in
 * any other case it calls commitError.
 */
package app.media.listeners;

import android.view.View;
import android.widget.Toast;

import app.res2.StringIds;

import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaCenterView;

/**
 * Retry Click Listener
 */
public class ErrorRetryClickListener implements View.OnClickListener {

    public final MediaCenterView view;

    public ErrorRetryClickListener(MediaCenterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Log.w("MediaCenterView", "mErrorBtnClickListener click=" + view.mErrorHasFeedBack);
        // The layout is hidden even when the click ends in the offline branch.
        if(view.mPlayErrorLayout != null && view.mPlayErrorLayout.getVisibility() != View.GONE) {
            view.mPlayErrorLayout.setVisibility(View.GONE);
        }
        if(NetworkProxy.getProxy().isNetworkConnected()) {
            //如果是vip受限
            if (view.isVipAccountLimited()) {
                if (DebugConfig.isDebug()) {
                    Log.w("MediaCenterView", "mErrorBtnClickListener is vip share limited, to forceLogin");
                }
                view.startLoginActivity();
                UTReporter.getGlobalInstance().
                        reportClickEvent("click_fangfenxiang", view.getCommonProp(), view.getPageName(), view.getTBSInfo());
                return;
            }
            if (view.isFullScreen() && view.mErrorCanRetry) {
                if (DebugConfig.isDebug()) {
                    Log.d("MediaCenterView", "mBtnErrorRetry onClick! mVideoManager:" + (view.mVideoManager != null) + " mErrorRetryTimes:" + view.mErrorRetryTimes);
                }
                view.mErrorRetryTimes++;

                view.mNeedTbsShowErrorExp = true;
                // mVideoManager takes precedence, and mMediaRetryInterface is used only when there
                // is no manager; if both are null, only the counter and the flag change.
                if (view.mVideoManager != null) {
                    view.mVideoManager.reCreateVideoRetryCounter();
                    view.mVideoManager.retry();
                } else if (view.mMediaRetryInterface != null) {
                    view.mMediaRetryInterface.retryPlay();
                }
                UTReporter.getGlobalInstance().
                        reportClickEvent("click_error_try", view.getCommonProp(), view.getPageName(), view.getTBSInfo());
            } else {
                view.commitError();
            }
        } else {
            if (DebugConfig.isDebug()) {
                Log.w("MediaCenterView", "mErrorBtnClickListener isNetworkAvailable=false, return.");
            }
            Toast.makeText(view.getContext(), StringIds.connect_falied, Toast.LENGTH_SHORT).show();
        }
    }
}
