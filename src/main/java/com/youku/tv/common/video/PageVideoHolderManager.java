/*
 * Keeps one video holder per video type for a page, created lazily from a RaptorContext and reused
 * by every item of that type. obtainVideoHolder both creates holders and moves the current type,
 * which getCurrentVideoHolder and getVideoWindowHolder then read. A shared do-nothing holder fills
 * in when no holder exists. Focus changes fan out to all holders, and release destroys them and
 * empties the map so later calls create fresh ones.
 */
package com.youku.tv.common.video;

import android.util.SparseArray;

import com.youku.raptor.framework.RaptorContext;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderCommon;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderFake;

/**
 * The video holders of one page: one holder per video type, shared by the items of that type.
 * The current holder is the one of the type asked for last; the "window holder" is the one
 * playing in a small window, which gets key events before the page.
 */
public class PageVideoHolderManager {

    private final RaptorContext mRaptorContext;
    /**
     * Holders keyed by video type; each is created once and kept until release.
     */
    private final SparseArray<IVideoHolder> mHolders = new SparseArray<IVideoHolder>();
    /**
     * Shared fallback returned when no real holder can be made; it is never stored in mHolders.
     */
    private final IVideoHolder mFakeHolder = new VideoHolderFake();
    private int mCurrentType = 0;

    public PageVideoHolderManager(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
    }

    /** The holder for {@code videoType}, created on first use; it becomes the current one. */
    public IVideoHolder getVideoHolder(int videoType, String template) {
        return obtainVideoHolder(mRaptorContext, videoType, template);
    }

    /**
     * The holder for {@code videoType} (created with the given context on first use); it becomes
     * the current one. Never null: a holder that does nothing stands in without a context.
     */
    public IVideoHolder obtainVideoHolder(RaptorContext raptorContext, int videoType, String template) {
        // The type becomes current even when the fake holder is returned, so getCurrentVideoHolder
        // keeps returning the fake one until a call with a context creates the real holder.
        mCurrentType = videoType;
        IVideoHolder holder = mHolders.get(videoType);
        if (holder == null) {
            // The passed context matters only for the first creation of a type; later calls reuse
            // the existing holder whatever context they pass.
            RaptorContext ctx = raptorContext != null ? raptorContext : mRaptorContext;
            if (ctx == null) {
                return mFakeHolder;
            }
            holder = new VideoHolderCommon(ctx);
            mHolders.put(videoType, holder);
        }
        return holder;
    }

    /** Type of the current holder (0 before any was asked for). */
    public int getVideoHolderType() {
        return mCurrentType;
    }

    /** The current holder, or a holder that does nothing when none was created. */
    public IVideoHolder getCurrentVideoHolder() {
        IVideoHolder holder = mHolders.get(mCurrentType);
        return holder != null ? holder : mFakeHolder;
    }

    /** A holder that is playing, else the current one; null when none was created. */
    public IVideoHolder getVideoWindowHolder() {
        // SparseArray iterates in ascending key order, so with several holders playing, the one
        // with the lowest video type wins.
        for (int i = 0; i < mHolders.size(); i++) {
            IVideoHolder h = mHolders.valueAt(i);
            if (h != null && h.isVideoPlaying()) {
                return h;
            }
        }
        // Unlike getCurrentVideoHolder, this returns null rather than the fake holder when the
        // current type has no holder.
        return mHolders.get(mCurrentType);
    }

    /** Forwards the window focus change to every holder. */
    public void onWindowFocusChanged(boolean hasFocus) {
        for (int i = 0; i < mHolders.size(); i++) {
            IVideoHolder h = mHolders.valueAt(i);
            if (h != null) {
                h.onWindowFocusChanged(hasFocus);
            }
        }
    }

    /** Destroys every holder. */
    public void release() {
        for (int i = 0; i < mHolders.size(); i++) {
            IVideoHolder h = mHolders.valueAt(i);
            if (h != null) {
                h.destroy();
            }
        }
        // mCurrentType is left as it was, so the next obtain for any type builds a fresh holder.
        mHolders.clear();
    }
}
