/*
 * Requests focus on the MediaCenterView's mErrorView when run, logging first; mErrorView must be
 * set by the time this runs.
 */
package app.media.listeners;

import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaCenterView;

/**
 * Gives the focus back to the error view
 */
public class ErrorViewFocusTask implements Runnable {

    public final MediaCenterView view;

    public ErrorViewFocusTask(MediaCenterView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Log.w("MediaCenterView", "setErrorBtnBg, reset focus: ");
        view.mErrorView.requestFocus();
    }
}
