/*
 * A single process-wide listener that turns player callbacks into broadcasts to the casting app.
 * setProjectVideoManager must come first: it reads the "cookies" extra from the manager's activity
 * intent and builds a PlayerControl only if that extra is a ProjectionCookies. The later callbacks
 * do nothing while that control is null, so a playback that was not cast is silently ignored.
 */
package com.yunos.tv.playvideo.projection;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import app.projection.ProjectionBroadcaster;
import app.projection.ProjectionVideoListener;

import com.yunos.tv.playvideo.BaseVideoManager;

import java.lang.ref.WeakReference;

/**
 * Reports the playback of a cast video back to the casting app: prepared, playing or paused,
 * completed, errors, seeks, and the end of the playback, through ProjectionBroadcaster with the
 * cookies that the app put in the launch intent.
 */
public class ProjectionManager implements ProjectionVideoListener {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ProjectionManager sInstance = new ProjectionManager();

    private PlayerControl mPlayerControl;

    public static ProjectionManager getInstance() {
        return sInstance;
    }

    @Override
    public void setProjectVideoManager(WeakReference<BaseVideoManager> videoManager) {
        BaseVideoManager manager = videoManager != null ? videoManager.get() : null;
        ProjectionCookies cookies = null;
        Activity activity = manager != null ? manager.getActivity() : null;
        if (activity != null && activity.getIntent() != null) {
            Bundle extras = activity.getIntent().getExtras();
            Parcelable parcelable = extras != null ? extras.getParcelable("cookies") : null;
            if (parcelable instanceof ProjectionCookies) {
                cookies = (ProjectionCookies) parcelable;
            }
        }
        // Each call replaces or clears the previous control. For example, opening a plain video
        // after a cast one sets the control to null, and the reports stop.
        mPlayerControl = cookies != null ? new PlayerControl(videoManager, cookies) : null;
    }

    /**
     * 2 prepared, 3 playing and 4 paused, 5 completed, -1 an error, 0 the end of the playback;
     * 8 (another video) sends the new video's info.
     */
    @Override
    public void onVideoStateChange(int state) {
        // Read once into a local so the value checked is the one used for the send.
        PlayerControl control = mPlayerControl;
        if (control == null) {
            return;
        }
        switch (state) {
            case 2:
            case 8:
                ProjectionBroadcaster.sendPrepared(control);
                break;
            case 3:
            case 4:
                ProjectionBroadcaster.sendPlayingChanged(control);
                break;
            case 5:
                ProjectionBroadcaster.sendCompletion(control);
                break;
            case -1:
                // Passes the state itself (-1) as the error code and 0 as the extra; no error
                // detail from the player is forwarded.
                ProjectionBroadcaster.sendError(control, state, 0);
                break;
            case 0:
                ProjectionBroadcaster.sendQuit(control);
                break;
            // Any other state, such as 1 or 6, sends nothing.
            default:
                break;
        }
    }

    @Override
    public void onSeekTo(int pos) {
        PlayerControl control = mPlayerControl;
        if (control != null) {
            // pos itself is not passed on; only the control is.
            ProjectionBroadcaster.sendPositionChanged(control);
        }
    }
}
