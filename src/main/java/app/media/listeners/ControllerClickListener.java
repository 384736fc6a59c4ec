/*
 * Ignores which view was clicked and always calls controller.doPauseResume(), so one instance can
 * serve both views.
 */
package app.media.listeners;

import android.view.View;

import com.yunos.tv.media.view.MediaController;

/**
 * A click on the center view (its pause or loading view) pauses or resumes the video.
 */
public class ControllerClickListener implements View.OnClickListener {

    public final MediaController controller;

    public ControllerClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.doPauseResume();
    }
}
