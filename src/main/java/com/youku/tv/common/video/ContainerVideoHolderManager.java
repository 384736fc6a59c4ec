package com.youku.tv.common.video;

import android.util.SparseArray;

import com.youku.raptor.framework.RaptorContext;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderCommon;

/**
 * The video holders of one container page: one holder per video type, shared by the items of
 * that type. The "window holder" is the one playing in a small window, which gets key events
 * before the page.
 */
public class ContainerVideoHolderManager {

    private final RaptorContext mRaptorContext;
    private final SparseArray<IVideoHolder> mHolders = new SparseArray<IVideoHolder>();
    private IVideoHolder mLastHolder;

    public ContainerVideoHolderManager(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
    }

    /** The holder for {@code videoType}, created on first use. */
    public IVideoHolder getVideoHolder(int videoType, String template) {
        IVideoHolder holder = mHolders.get(videoType);
        if (holder == null && mRaptorContext != null) {
            holder = new VideoHolderCommon(mRaptorContext);
            mHolders.put(videoType, holder);
        }
        if (holder != null) {
            mLastHolder = holder;
        }
        return holder;
    }

    /** A holder that is playing, else the one handed out last; null when there is none. */
    public IVideoHolder getVideoWindowHolder() {
        for (int i = 0; i < mHolders.size(); i++) {
            IVideoHolder h = mHolders.valueAt(i);
            if (h != null && h.isVideoPlaying()) {
                return h;
            }
        }
        return mLastHolder;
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
        mHolders.clear();
        mLastHolder = null;
    }
}
