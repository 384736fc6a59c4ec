/*
 * Holds one video window and a VideoList, and starts, chains and stops playback as the holder's
 * selected state changes. setSelected(true) and updateVideoList lead to playCurrentVideo and
 * playVideo, which notify listeners, refresh tokens, hand the video to the subclass through
 * setVideoInfo and start the view. The player's completion callback then advances through
 * playNextVideo until the list ends. Player callbacks update mVideoState and fan out to two
 * copy-on-write listener lists, so listeners can be added or removed while a notification loop
 * runs. destroy stops playback, clears listeners and selection, and detaches the layout.
 */
package com.youku.uikit.item.impl.video.videoHolder.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.BaseEntity;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.video.entity.EVideo;
import com.youku.uikit.item.impl.video.entity.VideoList;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.item.impl.video.interfaces.IVideoUTGetter;
import com.youku.uikit.item.impl.video.interfaces.OnVideoActionListener;
import com.youku.uikit.item.impl.video.interfaces.OnVideoChangedListener;
import com.yunos.tv.media.view.MediaCenterView;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.entity.DefinitionChangingInfo;
import com.yunos.tv.player.error.IMediaError;
import com.yunos.tv.player.listener.IVideoListener;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.media.IVideo;
import com.yunos.tv.player.media.MediaPlayer;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The common part of the video holders: it keeps the video window (layout, video view, media
 * center view), the video list and its cursor, the listeners of the items that show the window,
 * and plays the videos of the list one after another while the holder is selected.
 *
 * A subclass builds the window in {@link #getVideoWindowLayout(Context)} and turns one video into
 * the player's playback info in {@link #setVideoInfo(EVideo)}.
 */
public abstract class VideoHolderBase implements IVideoHolder,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnSeekCompleteListener,
        IVideo.VideoStateChangeListener {

    public static final String TAG = "VideoHolderBase";

    /**
     * mVideoState holds this value when nothing plays; stopPlay treats any other value as a sign
     * that a stop notification is owed.
     */
    public static final int STATE_IDLE = 0;
    public RaptorContext mRaptorContext;

    /**
     * Window root that is added to and removed from item parents; removeFromParent and destroy act
     * only on this field, while addToParent works on whatever getVideoWindowLayout returns.
     */
    public ViewGroup mVideoLayout;
    public TVBoxVideoView mVideoView;
    public MediaCenterView mMediaCenterView;

    public VideoList mVideoList;
    public IVideoUTGetter mVideoUTGetter;

    public String mPageName;
    /**
     * updateTokens clears mPtoken on every call, and mStoken keeps its old value when the account
     * lookup fails.
     */
    public String mPtoken = "";
    public String mStoken = "";

    /**
     * Selection drives playback: true plays the current video and false stops it; mIsFocused is
     * only recorded in this class.
     */
    public boolean mIsSelected = false;
    public boolean mIsFocused = false;
    /**
     * The loading flag is passed to the media center view; mNeedShowError decides in onError
     * whether the media center view hides everything.
     */
    public boolean mNeedShowLoading = true;
    public boolean mNeedShowError = true;
    /**
     * When set, setNeedDimensionFull forces full dimension on a video view that already exists;
     * this call does not touch a view created later.
     */
    public boolean mNeedDimensionFull = false;
    /**
     * Kept across videos; playVideo reapplies the volume after start only when sound has been
     * turned off.
     */
    public boolean mVolumeEnabled = true;
    public int mRatio = 0;
    public int mVideoState = STATE_IDLE;

    /**
     * Copy-on-write lists let a listener unregister itself from inside a callback without breaking
     * the loop that called it; the register methods skip nulls and duplicates.
     */
    public final CopyOnWriteArrayList<OnVideoChangedListener> mVideoChangedListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<OnVideoActionListener> mVideoActionListeners = new CopyOnWriteArrayList<>();

    /**
     * Tells the action listeners when a video (not an ad) starts and stops.
     */
    public IVideoListener mVideoListener = new IVideoListener() {
        @Override
        public void onVideoStart(boolean isad, int adType) {
            // Ad starts are filtered out; a content start is reported with isAutoStart false,
            // unlike playVideo, which passes its own flag.
            if (!isad) {
                notifyVideoStart(false);
            }
        }

        @Override
        public void onVideoStop(boolean isad, int adType) {
            // Ad stops are ignored; a content stop is reported with hasPlayer true and the list's
            // current index.
            if (!isad) {
                notifyVideoStop(true);
            }
        }

        @Override
        public void onPauseAdShow() {
        }

        @Override
        public void onPauseAdHide() {
        }

        @Override
        public void onInsertAdWillPlay() {
        }

        @Override
        public void onInsertAdPlay() {
        }

        @Override
        public void onDefinitionChanging(DefinitionChangingInfo info) {
        }
    };

    public IBaseVideo.OnFirstFrameListener mOnFirstFrameListener = new IBaseVideo.OnFirstFrameListener() {
        @Override
        public void onFirstFrame() {
            // Only the log line depends on debug mode; listeners are always told.
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "onFirstFrame");
            }
            for (OnVideoActionListener listener : mVideoActionListeners) {
                listener.onFirstFrame();
            }
        }
    };

    public IBaseVideo.OnAdRemainTimeListener mOnAdRemainTimeListener = new IBaseVideo.OnAdRemainTimeListener() {
        @Override
        public void onAdRemainTime(int remainTime) {
            // The remaining ad time is passed through unchanged as the count-down value.
            for (OnVideoActionListener listener : mVideoActionListeners) {
                listener.onAdCountDown(remainTime);
            }
        }
    };

    public VideoHolderBase(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
    }

    /**
     * The name of the holder in the tracking of the video window.
     */
    public abstract String getVideoHolderName();

    /**
     * Hands one video to the player; returns whether the player took it.
     */
    public abstract boolean setVideoInfo(EVideo eVideo);

    // ---- window ----

    @Override
    public boolean addToParent(ViewGroup viewGroup, int index, ViewGroup.LayoutParams layoutParams) {
        // Returns false without changing anything for a null parent or when the subclass cannot
        // build a layout.
        if (viewGroup == null) {
            return false;
        }
        ViewGroup layout = getVideoWindowLayout(viewGroup.getContext());
        if (layout == null) {
            Log.w(TAG, "addToParent, no video window layout");
            return false;
        }
        ViewParent parent = layout.getParent();
        // When the layout is already under this parent, only the layout params are replaced, so
        // its position among the siblings is kept.
        if (parent == viewGroup) {
            if (layoutParams != null) {
                layout.setLayoutParams(layoutParams);
            }
            return true;
        }
        // A view can have only one parent and addView throws if it still has one, so the layout is
        // removed from the old parent first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(layout);
        }
        int childCount = viewGroup.getChildCount();
        // An index outside 0..childCount means append: with 3 children, an index of -1 or 7
        // becomes 3, while 1 inserts the layout second.
        int position = index < 0 || index > childCount ? childCount : index;
        if (layoutParams != null) {
            viewGroup.addView(layout, position, layoutParams);
        } else {
            viewGroup.addView(layout, position);
        }
        return true;
    }

    @Override
    public boolean removeFromParent(ViewGroup viewGroup) {
        // The call counts only when the holder's own layout sits under this exact parent;
        // otherwise nothing stops or changes.
        if (viewGroup == null || mVideoLayout == null || mVideoLayout.getParent() != viewGroup) {
            return false;
        }
        // Playback stops before the view leaves the hierarchy, so listeners get their stop while
        // the window is still attached.
        stopPlay();
        viewGroup.removeView(mVideoLayout);
        return true;
    }

    /**
     * Hands the video view to the media center view, which then shows its loading, error and pause.
     */
    public void setMediaCenterView() {
        // Both views must exist, so calling this before the subclass has built them does nothing.
        if (mMediaCenterView != null && mVideoView != null) {
            mMediaCenterView.setPlayer(mVideoView);
        }
    }

    /**
     * Sets up the media center view for the page of the context: a small window, and the loading
     * and error views as the items asked them.
     */
    public void setupMediaCenterView(Context context, MediaCenterView mediaCenterView) {
        if (mediaCenterView == null) {
            return;
        }
        // The full-screen state is read from isFullScreen when this is called; a later change
        // needs another call.
        mediaCenterView.setIsFull(isFullScreen());
        mediaCenterView.setIsShowLoadingInfo(mNeedShowLoading);
    }

    @Override
    public void setNeedShowMediaCenterInfo(boolean isNeed, boolean isFull) {
        // The flags are kept so that a media center view set up later picks up the loading choice;
        // only the loading flag is pushed to an existing view now, and the second flag is read in
        // onError.
        mNeedShowLoading = isNeed;
        mNeedShowError = isFull;
        if (mMediaCenterView != null) {
            mMediaCenterView.setIsShowLoadingInfo(isNeed);
        }
    }

    public void setNeedDimensionFull(boolean needDimensionFull) {
        mNeedDimensionFull = needDimensionFull;
        if (needDimensionFull && mVideoView != null) {
            mVideoView.setDimensionFull();
        }
    }

    @Override
    public void setRatio(int ratio) {
        mRatio = ratio;
    }

    @Override
    public void setScreenAlwaysOn(boolean on) {
        if (mVideoView != null) {
            mVideoView.setScreenOnWhilePlaying(on);
        }
    }

    // ---- list and playing ----

    @Override
    public void updateVideoList(VideoList videoList) {
        // An empty or null list stops playback and clears the list, so playCurrentVideo returns
        // false until a new list arrives.
        if (videoList == null || videoList.getVideoListSize() <= 0) {
            Log.w(TAG, "updateVideoList, empty list");
            stopPlay();
            mVideoList = null;
            return;
        }
        // equals decides sameness: an equal list that is already playing is kept without a
        // restart, while an equal list that is idle is played again if the holder is selected.
        boolean sameList = videoList.equals(mVideoList);
        mVideoList = videoList;
        if (sameList && isVideoPlaying()) {
            return;
        }
        // An unselected holder only stores the list; playback begins at the next
        // setSelected(true).
        if (mIsSelected) {
            playCurrentVideo();
        }
    }

    @Override
    public VideoList getVideoList() {
        return mVideoList;
    }

    @Override
    public void setSelected(boolean selected) {
        // Repeated calls with the same value do nothing, so selecting twice does not restart the
        // video.
        if (mIsSelected == selected) {
            return;
        }
        mIsSelected = selected;
        if (selected) {
            playCurrentVideo();
        } else {
            stopPlay();
        }
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Plays the video at the cursor of the list, or the next one when the cursor is not on a video.
     */
    public boolean playCurrentVideo() {
        if (mVideoList == null) {
            return false;
        }
        // With no current video, the cursor is advanced first; if switchToNext also yields null,
        // playVideo returns false.
        EVideo video = mVideoList.getCurrentVideo();
        if (video == null) {
            video = mVideoList.switchToNext();
        }
        return playVideo(video, true);
    }

    /**
     * Hands the video to the player and starts it.
     */
    public boolean playVideo(EVideo video, boolean isAutoStart) {
        if (video == null || mVideoView == null) {
            return false;
        }
        // Order matters: prepareStart, the token refresh, onVideoChanged, and then the subclass
        // takes the video; listeners hear of the change even when setVideoInfo then refuses it, in
        // which case no start follows.
        for (OnVideoActionListener listener : mVideoActionListeners) {
            listener.prepareStart();
        }
        updateTokens();
        for (OnVideoChangedListener listener : mVideoChangedListeners) {
            listener.onVideoChanged(video);
        }
        if (!setVideoInfo(video)) {
            Log.w(TAG, "playVideo, the player did not take the video");
            return false;
        }
        mVideoView.start();
        // Sound is on by default, so the volume is forced after start only when it has been turned
        // off.
        if (!mVolumeEnabled) {
            applyVolume();
        }
        notifyVideoStart(isAutoStart);
        return true;
    }

    /**
     * Plays the next video of the list; stops when the list has ended.
     */
    public boolean playNextVideo() {
        if (mVideoList == null) {
            return false;
        }
        EVideo current = mVideoList.getCurrentVideo();
        // A single-loop video replays itself without moving the cursor; otherwise the cursor
        // advances, and a null from switchToNext ends playback.
        EVideo next = current != null && current.singleLoop ? current : mVideoList.switchToNext();
        if (next == null) {
            stopPlay();
            return false;
        }
        return playVideo(next, true);
    }

    @Override
    public boolean stopPlay() {
        if (mVideoView == null) {
            return false;
        }
        // Decided from the last player state before stopping, so only a holder that had left
        // STATE_IDLE reports a stop; the state is reset either way.
        boolean wasPlaying = mVideoState != STATE_IDLE;
        mVideoView.stopPlayback();
        if (wasPlaying) {
            notifyVideoStop(true);
        }
        mVideoState = STATE_IDLE;
        return wasPlaying;
    }

    @Override
    public void releaseLastPlayer() {
        // Releases the player without the stop notification that stopPlay sends.
        if (mVideoView != null) {
            mVideoView.release();
        }
        mVideoState = STATE_IDLE;
    }

    /**
     * Nothing to leave: the common holders join no live room.
     */
    @Override
    public void delayExitRoom() {
    }

    @Override
    public boolean isVideoPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    /**
     * Whether the player is the system player rather than the DNA player; the mute count-down is
     * only shown on the DNA player.
     */
    public boolean isSystemPlayer() {
        // Without a view this answers false, so a missing player is not counted as the system
        // player.
        return mVideoView != null && mVideoView.getMediaPlayerType() != MediaPlayer.Type.DNA_PLAYER;
    }

    /**
     * Turns the sound of the video on or off. The state is kept and put on each video the holder
     * plays; the video's "volume" of its playback info carries a mute at the start.
     */
    public void enableVolume(boolean enable) {
        mVolumeEnabled = enable;
        // The mute flag is written into every video of the current list so each keeps it when
        // played; videos in a list set later are not updated here.
        if (mVideoList != null && mVideoList.getList() != null) {
            for (EVideo video : mVideoList.getList()) {
                if (video != null) {
                    video.isMute = !enable;
                }
            }
        }
        applyVolume();
    }

    /**
     * Asks the player to apply the volume state; a player that does not support it ignores it.
     */
    public void applyVolume() {
        if (mVideoView != null) {
            try {
                // Only 0.0f or 1.0f is sent; an exception from the player is logged and not
                // propagated.
                mVideoView.commonApi(COMMON_API_VOLUME, mVolumeEnabled ? 1.0f : 0.0f);
            } catch (Exception e) {
                Log.w(TAG, "applyVolume failed: " + e);
            }
        }
    }

    /** The common api of the video view that sets the volume (a float 0..1). */
    public static final int COMMON_API_VOLUME = 6;

    public void updateTokens() {
        mPtoken = "";
        try {
            if (AccountProxy.getProxy() != null) {
                String sToken = AccountProxy.getProxy().getSToken();
                mStoken = sToken != null ? sToken : "";
            }
        } catch (Exception e) {
            Log.w(TAG, "updateTokens failed: " + e);
        }
    }

    // ---- listeners ----

    @Override
    public void setVideoUTGetter(IVideoUTGetter videoUTGetter) {
        mVideoUTGetter = videoUTGetter;
    }

    @Override
    public void registerVideoChangedListener(OnVideoChangedListener listener) {
        if (listener != null && !mVideoChangedListeners.contains(listener)) {
            mVideoChangedListeners.add(listener);
        }
    }

    @Override
    public void unregisterVideoChangedListener(OnVideoChangedListener listener) {
        mVideoChangedListeners.remove(listener);
    }

    @Override
    public void registerVideoActionListener(OnVideoActionListener listener) {
        if (listener != null && !mVideoActionListeners.contains(listener)) {
            mVideoActionListeners.add(listener);
        }
    }

    @Override
    public void unRegisterVideoActionListener(OnVideoActionListener listener) {
        mVideoActionListeners.remove(listener);
    }

    public int getCurrentVideoIndex() {
        // -1 when no list is held; that value reaches listeners as the video index.
        return mVideoList != null ? mVideoList.getCurrentIndex() : -1;
    }

    public void notifyVideoStart(boolean isAutoStart) {
        int index = getCurrentVideoIndex();
        for (OnVideoActionListener listener : mVideoActionListeners) {
            listener.onVideoStart(isAutoStart, index);
        }
    }

    public void notifyVideoStop(boolean hasPlayer) {
        int index = getCurrentVideoIndex();
        for (OnVideoActionListener listener : mVideoActionListeners) {
            listener.onVideoStop(hasPlayer, index);
        }
    }

    /**
     * The player has prepared the video.
     */
    @Override
    public void onPrepared(Object sender) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onPrepared");
        }
        // Listeners get the video at the cursor, which is the one playVideo handed over unless the
        // list has moved since.
        if (mVideoList != null) {
            for (OnVideoChangedListener listener : mVideoChangedListeners) {
                listener.onVideoInfoUpdated(mVideoList.getCurrentVideo());
            }
        }
    }

    @Override
    public void onCompletion(Object sender) {
        // Every listener is asked even after one has handled the completion, since |= does not
        // short-circuit; the holder advances only when none handled it.
        boolean handled = false;
        for (OnVideoActionListener listener : mVideoActionListeners) {
            handled |= listener.onVideoComplete();
        }
        if (!handled) {
            playNextVideo();
        }
    }

    @Override
    public boolean onError(IMediaError error) {
        // A null error is reported as code 0 with a null description.
        int code = error != null ? error.getCode() : 0;
        String desc = error != null ? error.getErrorMsg() : null;
        Log.w(TAG, "onError, code: " + code + ", desc: " + desc);
        for (OnVideoActionListener listener : mVideoActionListeners) {
            listener.onVideoError(code, desc);
        }
        // When the error view is not wanted, everything on the media center view is hidden.
        if (!mNeedShowError && mMediaCenterView != null) {
            mMediaCenterView.hideAll();
        }
        return true;
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onStateChange(int state) {
        // Each player state is stored before listeners hear it, so stopPlay reads the latest
        // value.
        mVideoState = state;
        for (OnVideoChangedListener listener : mVideoChangedListeners) {
            listener.onVideoStateChanged(state);
        }
    }

    // ---- input and focus ----

    @Override
    public void onFocusChange(boolean isFocus) {
        mIsFocused = isFocus;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }

    // ---- tracking ----

    /**
     * The tracking properties of the window: those of the item that shows it, and the page and the
     * holder.
     */
    @Override
    public ConcurrentHashMap<String, String> getUTExtraProperties(BaseEntity component) {
        // A fresh map on each call; the item's properties go in first, so page_name and
        // video_holder_name override any keys of the same name from the item.
        ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<>();
        // Read once into a local, so a concurrent setVideoUTGetter(null) cannot null it between
        // the check and the call.
        IVideoUTGetter getter = mVideoUTGetter;
        if (getter != null) {
            ConcurrentHashMap<String, String> itemProperties = getter.getVideoUTProperties();
            if (itemProperties != null) {
                properties.putAll(itemProperties);
            }
        }
        if (!TextUtils.isEmpty(mPageName)) {
            properties.put("page_name", mPageName);
        }
        String name = getVideoHolderName();
        if (!TextUtils.isEmpty(name)) {
            properties.put("video_holder_name", name);
        }
        return properties;
    }

    // ---- life cycle ----

    @Override
    public void destroy() {
        // Stopping comes before the listeners are cleared so they still receive the stop;
        // afterwards the holder is unselected, with no listeners and no tracking getter.
        stopPlay();
        mVideoChangedListeners.clear();
        mVideoActionListeners.clear();
        mVideoUTGetter = null;
        mIsSelected = false;
        if (mMediaCenterView != null) {
            mMediaCenterView.onDestroy();
        }
        // The view is released after the media center view is torn down, and the layout is then
        // detached from its parent if it has one.
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (mVideoLayout != null && mVideoLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) mVideoLayout.getParent()).removeView(mVideoLayout);
        }
    }
}
