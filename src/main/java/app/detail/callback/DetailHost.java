/*
 * Host view contract the presenter returns from getView(). In this package it supplies the
 * activity, the video view, error and toast display, status updates and event reporting.
 */
package app.detail.callback;

import android.app.Activity;

import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.video.view.KVideoView;

public interface DetailHost {
    void showToast(final String msg);

    void showError(String msg);

    void reset();

    void release();

    Activity getActivity();

    KVideoView getVideoView();

    boolean updatePlayStatus(PlayStatus status);

    void reportEvent(String key, int value);

    void reportResult(final boolean result, final String key, final String params);

    boolean isPlayerReady();

    void log(String msg);
}
