/*
 * Answers playback queries about a cast video by resolving the weakly held manager to its
 * TVBoxVideoView on every call. Each query goes through view(). Once the manager is collected, or
 * it has no video view, the numeric getters return 0 and the boolean ones return false instead of
 * throwing. getCookie hands back the cookies unchanged, typed as Object.
 */
package com.yunos.tv.playvideo.projection;

import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.playvideo.BaseVideoManager;

import java.lang.ref.WeakReference;

/**
 * The playback of a cast video as its reports describe it: the manager that plays it (held
 * weakly) with the cookies of the casting app.
 */
public class PlayerControl {
    private final WeakReference<BaseVideoManager> mManager;
    private final ProjectionCookies mCookie;

    public PlayerControl(WeakReference<BaseVideoManager> manager, ProjectionCookies cookie) {
        mManager = manager;
        mCookie = cookie;
    }

    public Object getCookie() {
        return mCookie;
    }

    /**
     * Resolves afresh each time rather than caching the view, so a collected manager is noticed on
     * the next query. A null reference is treated like a collected one.
     */
    private TVBoxVideoView view() {
        BaseVideoManager manager = mManager != null ? mManager.get() : null;
        return manager != null ? manager.getVideoView() : null;
    }

    public int getDuration() {
        TVBoxVideoView view = view();
        return view != null ? view.getDuration() : 0;
    }

    public int getCurrentPosition() {
        TVBoxVideoView view = view();
        return view != null ? view.getCurrentPosition() : 0;
    }

    /**
     * The part of the video that is ready to play: all of it once it is prepared.
     */
    public int getBufferPercentage() {
        TVBoxVideoView view = view();
        // Gives a fixed 100 whenever the view reports a playback state and 0 otherwise; no value
        // in between is ever returned.
        return view != null && view.isInPlaybackState() ? 100 : 0;
    }

    public boolean isPlaying() {
        TVBoxVideoView view = view();
        return view != null && view.isPlaying();
    }

    public boolean canPause() {
        TVBoxVideoView view = view();
        return view != null && view.canPause();
    }

    public boolean canSeekBackward() {
        TVBoxVideoView view = view();
        return view != null && view.canSeekBackward();
    }

    public boolean canSeekForward() {
        TVBoxVideoView view = view();
        return view != null && view.canSeekForward();
    }
}
