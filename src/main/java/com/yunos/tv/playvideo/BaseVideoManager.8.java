package com.yunos.tv.playvideo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import app.res3.StringResources;
import app.core.feature.playback.cubic.MastheadReceiver;
import app.core.feature.playback.cubic.CubicDataManager;
import app.pelmevio.PelmevioUtils;
import app.player.events.PlayerEventDispatcher.PlaybackEvent;
import app.pause.view.AdPausePlugin;
import app.projection.ProjectionVideoListener;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.def.VideoPlayType;
import com.yunos.tv.entity.Charge;
import com.yunos.tv.entity.EnhanceVideoType;
import com.yunos.tv.entity.ProgramAdvertItem;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;
import com.yunos.tv.entity.VideoTypeEnum;
import com.yunos.tv.media.view.MediaController;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.listener.FullScreenChangedListener;
import com.yunos.tv.player.listener.IAdActionListener;
import com.yunos.tv.player.listener.IAdStateChangeListener;
import com.yunos.tv.player.listener.IVideoListener;
import com.yunos.tv.player.listener.OnDefinitionChangedListener;
import com.yunos.tv.player.listener.OnVideoInfoListener;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.media.IVideo;
import com.yunos.tv.utils.ResUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class BaseVideoManager implements IBaseVideoManager, IBaseVideo.OnFirstFrameListener {
    public ProgramRBO mCurrentProgram;
    public static WeakReference<Activity> activityRef = new WeakReference(null);
    public VideoPlayType mVideoPlayType;
    public TVBoxVideoView mVideoView;
    public BaseVideoManager.SendPlayLogRunnable sendPlayLogRunnable;
    public IVideo.VideoStateChangeListener mVideoStateChangeListener;
    public IMediaPlayer.OnInfoListener mOnInfoListener;
    public IMediaPlayer.OnErrorListener mOnErrorListener;
    public IMediaPlayer.OnCompletionListener mOnCompletionListener;
    public IAdStateChangeListener adStateChangeListener;
    public FullScreenChangedListener fullScreenDelegate;
    public OnVideoInfoListener videoInfoListener;
    public IVideoListener videoListener;
    public IVideo.OnLoadingOverTimeListener loadingOverTimeListener;
    public IAdActionListener adActionListener;
    public IBaseVideo.OnAudioInfoListener audioInfoListener;
    public boolean screenLockPause;
    public boolean isLoginRequired;
    public boolean isInitialized;
    public MediaController.PlayEventListener mOnPlayEvent;
    public boolean isPrepared;
    public int headTimeSDK;
    public int endTimeSDK;
    public boolean isTrialEnded;
    public List<ProgramAdvertItem> adverts;
    public int lastState;
    public String mLanguageCode;
    public MsgHandler mHandler;
    public MastheadReceiver draftRecord;
    public String currentPlayId;
    public Runnable pendingRunnable;
    public AdPausePlugin mPauseAdPlugin;
    public CubicDataManager mCubicDataManager;
    public long lastUpdateTime;
    public static String updatePlayTimeAction = "update_playtime_space_time";
    public boolean pauseBefore;
    public ArrayList<IMediaPlayer.OnSeekCompleteListener> seekCompleteListeners;
    public ArrayList<BaseVideoManager.VideoStateChangedListener> mStateChangedListeners;
    public ArrayList<BaseVideoManager.OnActivityVideoCompleteListener> activityVideoCompleteListeners;
    public ArrayList<Dialog> hideDialogs;
    public ProjectionVideoListener projectionListener;

    @Override
    public void stopPlayback() {
        if (this.mVideoView != null) {
            // A pause remembered from an earlier stop is consumed once; otherwise record the current pause state.
            if (!this.pauseBefore) {
                this.pauseBefore = this.mVideoView.isPause();
            } else {
                this.pauseBefore = false;
            }

            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "start stopPlayback: isPauseBefore=" + this.pauseBefore);
            }

            this.mVideoView.stopPlayback();
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "end stopPlayback: isPauseBefore=" + this.pauseBefore);
            }
        }

        // State 8 is reported to the projection listener on every stop of a projection video, even
        // when mVideoView is null.
        if (this.projectionListener != null && this.isProjectionVideo()) {
            this.projectionListener.onVideoStateChange(8);
        }

        // Removing the pending play-log callback prevents a log from being sent for playback that
        // has already stopped.
        if (this.mHandler != null && this.sendPlayLogRunnable != null) {
            this.mHandler.removeCallbacks(this.sendPlayLogRunnable);
        }

    }

    public void stopRounding() {
        if (this.mCubicDataManager != null) {
            this.mCubicDataManager.stopRounding();
        }

    }

    public void unRegisterHideDialogListener(Dialog dialog) {
        if (DebugConfig.isDebug()) {
            // The logged count is taken before removal. hideDialogs must already be non-null,
            // because size() runs before the null check on the dialog.
            Log.d("BaseVideoManager", "unRegisterOnVideoCompleteListener count=" + this.hideDialogs.size());
        }

        if (dialog != null) {
            this.hideDialogs.remove(dialog);
        }

    }

    public void unRegisterOnVideoCompleteListener(BaseVideoManager.OnActivityVideoCompleteListener listener) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "unRegisterOnVideoCompleteListener count=" + this.activityVideoCompleteListeners.size());
        }

        if (listener != null) {
            this.activityVideoCompleteListeners.remove(listener);
        }

    }

    public void unRegisterOnVideoSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "unRegisterOnVideoSeekCompleteListener count=" + this.seekCompleteListeners.size());
        }

        if (listener != null) {
            this.seekCompleteListeners.remove(listener);
        }

    }

    public void unRegisterOnVideoStateChangedListener(BaseVideoManager.VideoStateChangedListener listener) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "unregisterOnVideoStateChangedListener count=" + this.mStateChangedListeners.size());
        }

        if (listener != null) {
            this.mStateChangedListeners.remove(listener);
        }

    }

    public void updateDefinitionUrl() {
        // Both the program and the video info are required; if either is missing the existing URLs
        // are kept untouched.
        if (this.mCurrentProgram != null && this.getOttVideoInfo() != null) {
            // Every definition URL is blanked before refilling, so a definition that the new video
            // info no longer provides does not keep a stale URL.
            Arrays.fill(this.mCurrentProgram.videoUrls, "");
            this.fillDefinitionUrls(this.getOttVideoInfo(), this.mLanguageCode);
        }

    }

    public final void preloadNextYoukuVideo2(PlaybackInfo playPlackInfo) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "preloadNextYoukuVideo() called with: playPlackInfo = [" + playPlackInfo + "]");
        }

        if (playPlackInfo != null) {
            if (!this.isYouku()) {
                if (DebugConfig.isDebug()) {
                    Log.i("BaseVideoManager", "preload support only youku by far.");
                }

            } else if (this.mVideoView == null) {
                if (DebugConfig.isDebug()) {
                    Log.i("BaseVideoManager", "preloadNextYoukuVideo mVideoView==null, return.");
                }

            } else if (this.mCurrentProgram != null && this.mCurrentProgram.getVideoSequenceRBO_ALL() != null && this.mCurrentProgram.getVideoSequenceRBO_ALL().size() >= 2) {
                // Positions past the end, the last position and negative positions all end
                // preloading silently; only a position with a following sequence reaches the
                // preload branch.
                if (this.getSelectePos() + 1 > this.mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
                    if (DebugConfig.isDebug()) {
                        Log.i("BaseVideoManager", "preloadNextYoukuVideo getSelectSize invalid, return. select=" + this.getSelectePos());
                    }

                } else if (this.getSelectePos() + 1 == this.mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
                    if (DebugConfig.isDebug()) {
                        Log.i("BaseVideoManager", "preloadNextYoukuVideo getSelectSize lastSequence, return. select=" + this.getSelectePos());
                    }

                } else if (this.getSelectePos() < 0) {
                    if (DebugConfig.isDebug()) {
                        Log.i("BaseVideoManager", "preloadNextYoukuVideo getSelectSize<0, return. select=" + this.getSelectePos());
                    }

                } else {
                    int index = this.getSelectePos();

                    try {
                        ++index;
                        PlaybackInfo info = new PlaybackInfo();
                        List<SequenceRBO> sequenceRBOList = this.mCurrentProgram.getVideoSequenceRBO_ALL();
                        // The index is one past the selected position; the earlier checks
                        // guarantee 0 <= selected < size - 1, so this get stays in range. With 5
                        // sequences and position 3, index 4 is preloaded; with position 4, nothing
                        // is.
                        SequenceRBO next = sequenceRBOList != null?(SequenceRBO)sequenceRBOList.get(index):null;
                        if (next != null && !TextUtils.isEmpty(next.getVideoId())) {
                            info.putString("filed_id", next.getVideoId());
                            info.putInt("video_type", 1);
                            info.putString("program_id", this.mCurrentProgram.getProgramId());
                            // Ad parameters use ad type 7 for the preloaded item.
                            info.putBunlde("ad_video_params", this.generateAdParams(7));
                            // Preloaded items always start from position 0, regardless of where
                            // the current item is.
                            info.putInt("position", 0);
                            if (DebugConfig.isDebug()) {
                                Log.d("BaseVideoManager", "preloadNextYoukuVideo index=" + index + " videoType=" + next.videoType);
                            }

                            // Head skipping is requested only when trailers are enabled and the
                            // next sequence is an episode; every other case explicitly sends false
                            // so the key is always present.
                            if (PelmevioUtils.isTrailerEnabled() && next.videoType == VideoTypeEnum.EPISODE.ValueOf()) {
                                info.putBoolean("pre_load_skip_head", true);
                                if (DebugConfig.isDebug()) {
                                    Log.d("BaseVideoManager", "preloadNextYoukuVideo skipHead=true");
                                }
                            } else {
                                info.putBoolean("pre_load_skip_head", false);
                                if (DebugConfig.isDebug()) {
                                    Log.d("BaseVideoManager", "preloadNextYoukuVideo skipHead=false");
                                }
                            }

                            info.putString("language", this.getLanguageCode());
                            info.putBoolean("pre_load_video", true);
                            info.putBoolean("default_preload", true);
                            // The next item is preloaded at the definition currently playing,
                            // taken from the caller's playback info rather than from this manager.
                            int TAG_DEFINITION = playPlackInfo.getDefinition();
                            if (DebugConfig.isDebug()) {
                                Log.d("BaseVideoManager", "preloadNextYoukuVideo TAG_DEFINITION=" + TAG_DEFINITION);
                            }

                            info.putInt("definition", TAG_DEFINITION);
                            info.putString("ptoken", playPlackInfo.getPToken());
                            info.putString("stoken", playPlackInfo.getSToken());
                            info.putString("atoken", playPlackInfo.getAToken());
                            info.putString("client_id", playPlackInfo.getClientId());
                            info.putString("yktk", playPlackInfo.getYktk());
                            info.putString("preload_ahead_time", ConfigProxy.getProxy().getValue("preload_ahead_time", "30000"));
                            info.putString("preload_ahead_ad_time", ConfigProxy.getProxy().getValue("preload_ahead_ad_time", "5000"));
                            // Each Integer.parseInt here throws NumberFormatException on a
                            // non-numeric config value; the surrounding catch swallows it, so one
                            // bad setting cancels the whole preload instead of falling back to a
                            // default.
                            info.putInt("ups_retry_count", Integer.parseInt(ConfigProxy.getProxy().getValue("yingshi_ups_retry_count", "0")));
                            int ups_timeout = Integer.parseInt(ConfigProxy.getProxy().getValue("yingshi_ups_timeout", "10000"));
                            // The configured UPS timeout is floored at 10000 ms: a value of 3000
                            // becomes 10000, while 15000 passes through unchanged.
                            info.putInt("ups_timeout", ups_timeout < 10000?10000:ups_timeout);
                            info.putInt("buffer_timeout", Integer.parseInt(ConfigProxy.getProxy().getValue("yingshi_bufferstart_timeout", "45000")));
                            info.putInt("sys_buffer_timeout", Integer.parseInt(ConfigProxy.getProxy().getValue("yingshi_sysplayer_bufferstart_timeout", "60000")));
                            info.putInt("ad_merge_method", Integer.parseInt(ConfigProxy.getProxy().getValue("yingshi_system_player_ad_url_merge_method", "0")));
                            info.putInt("ad_preload_method", Integer.parseInt(ConfigProxy.getProxy().getValue("ad_preload_method", "1")));
                            this.mVideoView.setPreLoadVideoInfo(info);
                        } else if (DebugConfig.isDebug()) {
                            Log.d("BaseVideoManager", "preloadNextYoukuVideo getSelectSize<0, return. Next sequence info is null or videoid null.");
                        }
                    } catch (Exception e) {
                        if (DebugConfig.isDebug()) {
                            Log.w("BaseVideoManager", "preloadNextYoukuVideo exception=", e);
                        }
                    }

                }
            } else {
                if (DebugConfig.isDebug()) {
                    Log.i("BaseVideoManager", "preloadNextYoukuVideo videoSize<=1, return.");
                }

            }
        }
    }

    public final boolean isLongFormType() {
        return this.mVideoPlayType == VideoPlayType.zongyi || this.mVideoPlayType == VideoPlayType.dianshiju || this.mVideoPlayType == VideoPlayType.dianying;
    }

    public final boolean hasEnhancedVideo() {
        return this.mCurrentProgram != null && this.mCurrentProgram.getCurrentEnhanceVideoType() != EnhanceVideoType.ENHANCE_VIDEO_TYPE_ORIGIN;
    }

    @Override
    public void play(String videoid, String sourceId, String showId, String showName, int sequence, int categoryId, boolean onResume) throws Exception {
        // This overload delegates with ads enabled.
        this.play(videoid, sourceId, showId, showName, sequence, categoryId, onResume, false);
    }

    // Base64 of the logged-in account id, or an empty string when there is none.
    public static String getYktkId() {
        try {
            Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
            String id = accountInfo != null ? accountInfo.id : "";
            if (!TextUtils.isEmpty(id)) {
                // Flag value 2 is Base64.NO_WRAP, so the result has no line breaks. getBytes uses
                // the platform default charset.
                return Base64.encodeToString(id.getBytes(), 2);
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "Get Yktkid Failed, e=" + e.toString());
            }
        }

        return "";
    }

    @Override
    public void play(String videoid, String sourceId, String showId, String showName, int sequence, int categoryId, boolean onResume, boolean disableAd) throws Exception {
        // The isPreload flag is always false on this path; preloading is built separately.
        PlaybackInfo info = this.buildPlaybackInfo(videoid, sourceId, showId, showName, sequence, categoryId, onResume, false, disableAd);
        this.setVideoInfo(info);
    }

    public static Bundle generateAdParams(ProgramRBO program, int adType, int sequenceIndex, int position, boolean fullScreen, String videoId) {
        Bundle bundle = new Bundle();
        if (program != null) {
            bundle.putInt("from", program.getShow_from());
            bundle.putInt("showCategory", program.getShow_showCategory());
            // A null genre list becomes an empty string; otherwise genres are joined with '|'.
            bundle.putString("genre", program.getShow_genre() == null ? "" : TextUtils.join("|", program.getShow_genre()));
            bundle.putString("program_id", program.getProgramId());
            // Spaces in the view tag become commas; a null or empty tag yields an empty string
            // instead of null.
            bundle.putString("tags", !TextUtils.isEmpty(program.getViewTag()) ? program.getViewTag().replace(" ", ",") : "");
            bundle.putInt("belong", program.getBelong());
            Charge charge = program.charge;
            bundle.putInt("charge_type", charge == null ? 0 : charge.chargeType);
            bundle.putBoolean("isCharge", program.isChargeProgram());
            bundle.putString("showId", program.getShow_showId());
            bundle.putString("showName", program.getShow_showName());
            bundle.putBoolean("isVip", isVipProgram(program));
            bundle.putBoolean("isVR", program.isVR(videoId));
            // The vitType entry is added only when sequenceIndex addresses a non-null sequence;
            // out-of-range indexes, including -1, leave the key absent rather than failing.
            if (program.getVideoSequenceRBO_ALL() != null && sequenceIndex > -1 && sequenceIndex < program.getVideoSequenceRBO_ALL().size()
                    && program.getVideoSequenceRBO_ALL().get(sequenceIndex) != null) {
                int videoType = ((SequenceRBO) program.getVideoSequenceRBO_ALL().get(sequenceIndex)).getVideoType();
                String vitType = ResUtils.getString(StringResources.ad_param_vit_zhengpian);
                // Video type 2 and 3 map to their own strings; any other type, including unknown
                // ones, falls back to the default string.
                if (videoType == 2) {
                    vitType = ResUtils.getString(StringResources.ad_param_vit_yugao);
                } else if (videoType == 3) {
                    vitType = ResUtils.getString(StringResources.ad_param_vit_huaxu);
                }
                bundle.putString("vitType", vitType);
            }
        }

        return bundle;
    }

    public static boolean isVipProgram(ProgramRBO program) {
        return program != null && program.isVip();
    }

    public final PlaybackInfo buildPlaybackInfo(String videoid, String sourceId, String showId, String showName, int sequence, int categoryId, boolean onResume, boolean isPreload, boolean disableAd) throws Exception {
        PlaybackInfo param = this.preparePlaybackInfo(videoid, sourceId, showId, showName, sequence, categoryId, onResume, isPreload);
        // disableAd only overrides need_ad to false; when it is false whatever preparePlaybackInfo
        // set is kept. A null result is passed through unchanged.
        if (param != null && disableAd) {
            param.putBoolean("need_ad", false);
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "prepareParam: disableAd");
            }
        }

        return param;
    }

    public final void notifyVideoCompleted() {
        // A null or empty list is only logged. Listeners are iterated directly, so one that
        // unregisters itself during the callback throws ConcurrentModificationException.
        if (this.activityVideoCompleteListeners != null && this.activityVideoCompleteListeners.size() > 0) {
            Iterator iterator = this.activityVideoCompleteListeners.iterator();

            while(iterator.hasNext()) {
                BaseVideoManager.OnActivityVideoCompleteListener listener = (BaseVideoManager.OnActivityVideoCompleteListener)iterator.next();
                listener.onVideoComplete();
            }
        } else if (DebugConfig.isDebug()) {
            Log.w("BaseVideoManager", "notifyVideoCompleted no listeners, return.");
        }

    }

    /**
     * Same rules as the completion notifier: a null or empty list is only logged, and the list
     * must not change during iteration.
     */
    public final void notifyVideoSeekComplete() {
        if (this.seekCompleteListeners != null && this.seekCompleteListeners.size() > 0) {
            Iterator iterator = this.seekCompleteListeners.iterator();

            while(iterator.hasNext()) {
                IMediaPlayer.OnSeekCompleteListener listener = (IMediaPlayer.OnSeekCompleteListener)iterator.next();
                listener.onSeekComplete();
            }
        } else if (DebugConfig.isDebug()) {
            Log.w("BaseVideoManager", "notifyVideoStateChanged no listeners, return.");
        }

    }

    public final PlaybackEvent createPlayerState() {
        PlaybackEvent playerState = new PlaybackEvent();
        playerState.isFinished = this.isAdPlaying();
        playerState.isError = this.isFullScreen();
        playerState.message = this.getVideoViewTypeName();
        return playerState;
    }

    public final boolean isPreloadEnabled(PlaybackInfo next) {
        // Preload is on by default: only a config value other than "true" disables it, and only
        // Youku items of video type 1 qualify.
        return this.isYouku() && next != null && next.getVideoType() == 1 && "true".equals(ConfigProxy.getProxy().getValue("enable_preload", "true"));
    }

    @Override
    public void setVideoViewFrom(int from, boolean isFirstCp) {
        // lastState is recorded even when no video view exists, so the source stays known for a
        // later view.
        this.lastState = from;
        if (this.mVideoView != null) {
            this.mVideoView.setVideoFrom(from, isFirstCp);
            if (this.mCubicDataManager != null) {
                this.mCubicDataManager.setVR(this.mCurrentProgram == null?false:this.mCurrentProgram.isVR());
            }

            this.mVideoView.setOnCompletionListener(this.mOnCompletionListener);
            this.mVideoView.setOnVideoStateChangeListener(this.mVideoStateChangeListener);
            this.mVideoView.setOnFirstFrameListener(this);
            this.mVideoView.setOnInfoListener(this.mOnInfoListener);
            this.mVideoView.setOnErrorListener(this.mOnErrorListener);
            this.mVideoView.setOnAdStateChangeListener(this.adStateChangeListener);
            this.mVideoView.setFullScreenChangedListener(this.fullScreenDelegate);
            this.mVideoView.setOnVideoInfoListener(this.videoInfoListener);
            this.mVideoView.setOnLoadingOverTimeListener(this.loadingOverTimeListener);
            this.mVideoView.setAdActionListener(this.adActionListener);
            this.mVideoView.setOnAudioInfoListener(this.audioInfoListener);
            this.mVideoView.setVideoListener(this.videoListener);
            if (this.mPauseAdPlugin != null) {
                this.mPauseAdPlugin.setVideoListener(this.videoListener);
            }

            MediaController mediaController = this.getMediaController();
            if (mediaController != null) {
                mediaController.setVideoManager(this);
                mediaController.setOnPlayEvent(this.mOnPlayEvent);
                // draftRecord is dereferenced without a check whenever a media controller exists,
                // so it must be set before this call.
                mediaController.setOnMediaSeekBarChangeListener(this.draftRecord.seekBarChangeListener);
            }

            this.setMediaCenterView();
            // Every call installs new definition-change and seek-complete listeners, replacing the
            // previous ones on the same view.
            this.mVideoView.setOnDefinitionChangedListener(new OnDefinitionChangedListener() {
                @Override
                public void onDefinitionChange(boolean isChanged, int definition) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "onDefinitionChange changed=" + isChanged + " definition=" + definition);
                    }

                    // The view is told about every definition event; the manager's own definition
                    // state changes only when isChanged is true.
                    BaseVideoManager.this.mVideoView.onDefinitionChange(isChanged, definition);
                    if (isChanged) {
                        BaseVideoManager.this.setDefinitionChange(definition);
                    }

                }
            });
        }

        if (this.mVideoView != null) {
            this.mVideoView.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    // The position is read before notifying and restarting, so the projection
                    // helper receives the position at which the seek completed.
                    int pos = BaseVideoManager.this.getCurrentPosition();
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "onSeekComplete pos=" + pos);
                    }

                    if (BaseVideoManager.getActivitySeekCompleteListener(BaseVideoManager.this) != null) {
                        BaseVideoManager.getActivitySeekCompleteListener(BaseVideoManager.this).onSeekComplete();
                    }

                    // Playback is restarted after every completed seek.
                    BaseVideoManager.startVideo(BaseVideoManager.this);
                    if (BaseVideoManager.this.isProjectionVideo() && BaseVideoManager.getPlaybackHelper(BaseVideoManager.this) != null) {
                        BaseVideoManager.getPlaybackHelper(BaseVideoManager.this).onSeekTo(pos);
                    }

                }
            });
        }
    }

    /**
     * Every registered listener receives the same state code in registration order; with none, the
     * call is only logged.
     */
    public final void notifyVideoStateListeners(int what) {
        if (this.mStateChangedListeners != null && this.mStateChangedListeners.size() > 0) {
            Iterator iterator = this.mStateChangedListeners.iterator();

            while(iterator.hasNext()) {
                BaseVideoManager.VideoStateChangedListener listener = (BaseVideoManager.VideoStateChangedListener)iterator.next();
                listener.updateState(what);
            }
        } else if (DebugConfig.isDebug()) {
            Log.w("BaseVideoManager", "notifyVideoStateChanged no listeners, return.");
        }

    }

    public interface VideoStateChangedListener {
        void updateState(int state);
    }

    public interface OnActivityVideoCompleteListener {
        void onVideoComplete();
    }

    /**
     * Holds the manager only weakly so that a queued log task does not keep a finished manager
     * alive.
     */
    public static class SendPlayLogRunnable implements Runnable {
        public WeakReference<BaseVideoManager> wr;

        public SendPlayLogRunnable(BaseVideoManager videoManager) {
            this.wr = new WeakReference(videoManager);
        }

        /**
         * After release the runnable becomes a no-op; run() checks for the cleared reference.
         */
        public void release() {
            this.wr.clear();
            this.wr = null;
        }

        @Override
        public void run() {
            // Both checks are needed: release() nulls the reference, and the manager may already
            // have been collected.
            if (this.wr != null) {
                BaseVideoManager ref = (BaseVideoManager)this.wr.get();
                if (ref != null) {
                    ref.sendPlayLog();
                }
            }

        }
    }
}
