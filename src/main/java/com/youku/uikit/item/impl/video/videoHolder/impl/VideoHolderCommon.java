/*
 * Builds a basic player holder on top of VideoHolderBase. It inflates a window layout holding a
 * TVBoxVideoView and a MediaCenterView once, and wires the player callbacks to this object.
 * setVideoInfo turns an EVideo into a PlaybackInfo key/value bundle and hands it to the video
 * view. Fullscreen toggling, key and click handling are no-ops here. Extra tracking properties are
 * added for videos whose playType is 3. destroy detaches the listeners that the layout setup
 * attached.
 */
package com.youku.uikit.item.impl.video.videoHolder.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.context.ItemContext;
import com.youku.raptor.framework.model.entity.BaseEntity;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.helpers.PageTrackHelper;
import com.youku.uikit.item.impl.video.entity.EVideo;
import com.youku.uikit.utils.SystemUtil;
import com.yunos.tv.media.view.MediaCenterView;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.listener.OnPlayerUTListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 简单的视频播放控件，封装播放器，提供播放功能和播放相关业务
 *
 */
public class VideoHolderCommon extends VideoHolderBase {

    public VideoHolderCommon(RaptorContext mRaptorContext) {
        super(mRaptorContext);
    }

    /**
     * When true, setVideoInfo replaces the video's own quality with the configured small-window
     * definition, provided that configured value is not negative.
     */
    public boolean windowType = false;

    /**
     * The layout is inflated only once and cached in mVideoLayout. Later calls return the cached
     * layout whatever context they pass. A null context on the first call returns null and leaves
     * the view fields unset.
     */
    @Override
    public ViewGroup getVideoWindowLayout(Context context) {
        if (null != mVideoLayout) {
            return mVideoLayout;
        }
        if (null == context) {
            Log.w("VideoHolderCommon", "context is null.");
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        mVideoLayout = (ViewGroup) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, R.layout.item_video_window_holder, null);
        mVideoView = (TVBoxVideoView) mVideoLayout.findViewById(R.id.item_video);
        mMediaCenterView = (MediaCenterView) mVideoLayout.findViewById(R.id.item_media_center);
        // The media center's progress display is turned off before the shared setup runs.
        mMediaCenterView.setShowProgress(false);
        setMediaCenterView();
        //register listeners
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnVideoStateChangeListener(this);
        mVideoView.setOnSeekCompleteListener(this);
        mVideoView.setVideoListener(mVideoListener);
        mVideoView.setOnFirstFrameListener(mOnFirstFrameListener);
        mVideoView.setOnAdRemainTimeListener(mOnAdRemainTimeListener);
        Context currentContext = context;
        // An ItemContext is unwrapped to its current context so the page name and media-center
        // setup use the real hosting context.
        if (context instanceof ItemContext) {
            currentContext = ((ItemContext) context).getCurrentContext();
        }
        mPageName = PageTrackHelper.getPageName(mRaptorContext, currentContext);
        setupMediaCenterView(currentContext, mMediaCenterView);
        return mVideoLayout;
    }

    @Override
    public void toggleVideoScreen() {
        return;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public String getVideoHolderName() {
        return "VideoHolderCommon";
    }

    @Override
    public boolean setVideoInfo(EVideo eVideo) {
        // Nothing reaches the player unless the holder is selected and the video is non-null and
        // valid. In those cases the method returns false without touching the view.
        boolean selected = isSelected();
        if (UIKitConfig.isDebugMode()) {
            Log.d("VideoHolderCommon", "setVideoInfo, is selected: " + selected);
        }
        if (!selected || eVideo == null || !eVideo.isValid()) {
            return false;
        }
        try {
            // Only the first matching source in the chain below is used. For example, a video with
            // both videoId and playUrl set is sent with its id and video_type 1, and the URL is
            // ignored.
            PlaybackInfo playbackInfo = new PlaybackInfo();
            // videoId
            if (!TextUtils.isEmpty(eVideo.videoId)) {
                playbackInfo.putString("filed_id", eVideo.videoId);
                playbackInfo.putInt("video_type", 1);
            } else if (!TextUtils.isEmpty(eVideo.playUrl)) {
                playbackInfo.putString("uri", eVideo.playUrl);
                playbackInfo.putInt("video_type", 3);
            } else if (!TextUtils.isEmpty(eVideo.liveUrl)) {
                playbackInfo.putString("filed_id", eVideo.liveId);
                playbackInfo.putString("uri", eVideo.liveUrl);
                playbackInfo.putInt("video_type", 2);
            } else if (!TextUtils.isEmpty(eVideo.liveId)) {
                playbackInfo.putString("filed_id", eVideo.liveId);
                playbackInfo.putInt("video_type", 2);
            } else if (eVideo.adInfo != null) {
                playbackInfo.putInt("video_type", 4);
                playbackInfo.putString("pre_ad_info", eVideo.adInfo.toString());
            }
            // A muted video starts with volume 0. Otherwise no volume key is set.
            if (eVideo.isMute) {
                playbackInfo.putLong("volume", 0L);
            }
            // set program id
            if (!TextUtils.isEmpty(eVideo.programId)) {
                playbackInfo.putString("program_id", eVideo.programId);
            }
            // set quality
            if (eVideo.quality >= 0) {
                playbackInfo.putInt("definition", eVideo.quality);
            }

            // Runs after the quality step above, so it overwrites it. With quality 2, windowType
            // true and a configured value of 1, the bundle ends with definition 1.
            if (windowType && UIKitConfig.VALUE_SMALL_VIDEO_DEFAULT_DEFINITION >= 0) {
                playbackInfo.putInt("definition", UIKitConfig.VALUE_SMALL_VIDEO_DEFAULT_DEFINITION);
                if (DebugConfig.DEBUG) {
                    Log.i("VideoHolderCommon", "small window definition: " + UIKitConfig.VALUE_SMALL_VIDEO_DEFAULT_DEFINITION);
                }
            }

            // set position
            if (eVideo.isEnableContinuePlay()) {
                playbackInfo.putInt("position", eVideo.currTime);
            }
            // card type
            playbackInfo.putInt("card_video_type", eVideo.cardType);
            // source video type
            if (eVideo.sourceVideoType > 0) {
                playbackInfo.putInt("source_is_alpha_video", eVideo.sourceVideoType);
            }
            // set need ad
            playbackInfo.putBoolean("need_ad", false);

            // set ptoken and stoken
            playbackInfo.putString("ptoken", mPtoken);
            playbackInfo.putString("stoken", mStoken);
            playbackInfo.putInt("video_from", eVideo.videoFrom);
            if (eVideo != null && eVideo.extra != null) {
                // DRM keys are copied only when the extra data has both drm_type and drm_key and
                // the key is non-empty.
                if (eVideo.extra.has("drm_type") && eVideo.extra.has("drm_key")) {
                    String drm_key = eVideo.extra.getString("drm_key");
                    if (!TextUtils.isEmpty(drm_key)) {
                        playbackInfo.putInt("drm_type", eVideo.extra.getInt("drm_type"));
                        playbackInfo.putString("drm_key", eVideo.extra.getString("drm_key"));
                    }
                }
            }

            if (eVideo != null && eVideo.extra != null) {
                playbackInfo.putString("evideo_extra", eVideo.extra.toString());
            }
            if (UIKitConfig.isDebugMode()) {
                Log.d("VideoHolderCommon", "setVideoInfo: " + playbackInfo + ", videoFrom: " + eVideo.videoFrom);
                Log.d("VideoHolderCommon", "setVideoInfo: card_video_type = " + eVideo.cardType +", source_is_alpha_video = " + eVideo.sourceVideoType);
            }
            // The video-from value is set on the view before the listener and the playback info.
            mVideoView.setVideoFrom(eVideo.videoFrom, false);
            // The listener is bound to this eVideo. Each player tracking event then gets the extra
            // properties for this video merged into its map. A null map is only logged.
            mVideoView.setOnPlayerUTListener(new OnPlayerUTListener() {
                @Override
                public void onPlayerEvent(int eventId, HashMap<String, String> hashMap) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d("VideoHolderCommon", "onPlayerEvent, playType: " + eVideo.playType);
                    }
                    if (null != hashMap) {
                        Map<String, String> properties = getUTExtraProperties(eVideo);
                        try {
                            if (null != properties && properties.size() > 0) {
                                hashMap.putAll(properties);
                            }
                        } catch (Exception exception) {
                            Log.w("VideoHolderCommon", "onPlayerEvent error: " + SystemUtil.getSimpleMsgOfThrowable(exception));
                        }
                    } else {
                        Log.d("VideoHolderCommon", "setOnPlayerUTListener, onPlayerEvent, hashMap is null");
                    }
                }
            });
            // Handing over the bundle together with the page name resolved when the layout was
            // built is the step that starts loading the video.
            mVideoView.setVideoInfo(playbackInfo, mPageName);
            return true;
        } catch (Exception exception) {
            Log.d("VideoHolderCommon", "setVideoInfo, failed: " + exception);
        }
        return false;
    }

    @Override
    public void destroy() {
        // Runs the base teardown first, then clears the listeners set in getVideoWindowLayout so
        // the view stops calling back into this holder. If the layout was never inflated, the view
        // is null and this step is skipped.
        super.destroy();
        if (mVideoView != null) {
            mVideoView.setOnPreparedListener(null);
            mVideoView.setOnCompletionListener(null);
            mVideoView.setOnErrorListener(null);
            mVideoView.setOnVideoStateChangeListener(null);
            mVideoView.setOnSeekCompleteListener(null);
            mVideoView.setVideoListener(null);
            mVideoView.setOnFirstFrameListener(null);
            mVideoView.setOnAdRemainTimeListener(null);
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public ConcurrentHashMap<String, String> getUTExtraProperties(BaseEntity item) {
        // A null result from the base class is replaced with an empty map, so callers here always
        // get a map.
        ConcurrentHashMap<String, String> properties = super.getUTExtraProperties(item);
        if (properties == null) {
            properties = new ConcurrentHashMap<String, String>();
        }
        try {
            // Only videos with playType 3 get the pt and video_name entries, plus the channel name
            // and id when present. String.valueOf turns a null name into text, since
            // ConcurrentHashMap rejects null values.
            if (item instanceof EVideo && ((EVideo) item).playType == 3) {
                properties.put("pt", String.valueOf(((EVideo) item).playType));
                properties.put("video_name", String.valueOf(((EVideo) item).videoName));
                if (!TextUtils.isEmpty(((EVideo) item).channelName)) {
                    properties.put("lb_channel", String.valueOf(((EVideo) item).channelName));
                }
                if (!TextUtils.isEmpty(((EVideo) item).channelId)) {
                    properties.put("lb_channel_id", String.valueOf(((EVideo) item).channelId));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return properties;
    }

    @Override
    public boolean handleClickEvent() {
        return false;
    }

    public void setWindowType(boolean flag){
        windowType = flag;
    }
}
