package com.yunos.tv.playvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import app.player.events.ProgramDispatcher;
import app.play.feedback.PlayLogHelper;
import app.pelmevio.PelmevioUtils;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.entity.MTopPlayerTrackInfo;
import com.yunos.tv.entity.OpenBuyTips;
import com.yunos.tv.entity.Program;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;
import com.yunos.tv.entity.VideoTypeEnum;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.AdState;
import com.yunos.tv.player.entity.Definition;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.error.IMediaError;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.playvideo.widget.BaseMediaController;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public abstract class BaseVideoManager implements IBaseVideoManager, IBaseVideo.OnFirstFrameListener {
    private static final String TAG = "BaseVideoManager";
    /**
     * Starts with a null referent, so readers must expect get() to return null until an activity
     * is set.
     */
    public static WeakReference<Activity> activityRef = new WeakReference<Activity>(null);
    public MsgHandler mHandler;
    public ProgramRBO mCurrentProgram;
    public Program mCurrentProgramOld;

    public interface VideoStateChangedListener {
        void updateState(int newState);
    }


    public interface OnTrailLeftTimeUpdateListener {
        public void updateTrialLeftTime(long trailLeftTime);
    }

    public interface OnTvImmersiveStopListener {
        public void onTvImmersiveStop();
    }

    public interface OnSkipListener {
        public void onSkipHead(int duration);

        public void onSkipEnd(int duration);
    }

    public interface OnActivitySeekCompleteListener {
        public void onSeekComplete();
    }

    public interface OnActivityVideoCompleteListener {
        public void onVideoComplete();
    }

    public interface OnActivityAdCompleteListener {
        public void onAdComplete();
    }

    public interface INotifyDataChanged {
        public void OnDataChangedListener(int selectPosition);
    }

    public interface OnPlayTrackInfoListenter {
        public void onInfo(Object obj, int what, int extra);
    }

    public interface OnDoblyListener {
        void onDobly(final int sourceType);
    }

    public interface OnLongPlayStateListener {
        void statePlay(int state);
    }

    public interface OnPlayTrailerListenter {
        void change();
    }


    public int endTimeSDK;
    public int headTimeSDK;

    public int pelmevioIndex;
    public TVBoxVideoView mVideoView;

    @Override
    public abstract int getSelectePos();

    public static int getBoxType() {
        return 1;
    }

    @Override
    public abstract String getCurrentPlayUrl();


    @Override
    public abstract int getValidAction();


    @Override
    public abstract boolean isSwitchTrailerOpen();


    public boolean isOpenVipTipAllowed() {
        // With no media controller the tip is allowed by default.
        BaseMediaController medaiController = getMediaController();
        return medaiController == null || medaiController.canShowOpenVipTip();
    }

    /**
     * tbs open vip tip 曝光点
     */
    public void tbsOpenVipTipExp() {

    }

    @Override
    public abstract void handleMessage(Message msg);

    public final void setOkBuyVisible(boolean visible) {
        final BaseMediaController controller = getMediaController();
        if (controller != null) {
            controller.setShowOkBuy(visible);
        }
    }

    /**
     * isAdComplete = true not add ver_params
     */
    public void setAdComplete(boolean ad) {

    }

    public void setEndType(String endType) {

    }


    @Override
    public abstract BaseMediaController getMediaController();

    public Map<String, String> getExtraTrackMap() {
        return null;
    }

    public Map<String, String> getExtraTrackMap2(int episodeIndex) {
        return null;
    }

    public class BuyTips {
        public boolean hasGetData = false;
        public boolean enable;
        public boolean success;
        public OpenBuyTips openBuyTips;
    }

    public int getManagerType() {
        return 0;
    }

    public BuyTips getBuyTips() {
        return null;
    }

    @Override
    public void setPauseAdPlugin() {
    }

    @Override
    @Deprecated
    public void setPlayingBg() {
    }


    public boolean shouldRequestPauseAd() {
        return true;
    }

    @Override
    public abstract void sendImmversive(final int mScope);


    public void onVideoStateChange(final int state) {
    }

    public void onVideoStateChangedWithId(final String videoId, final int state) {
    }

    public void onVideoStart(final boolean isPreciseCount, final int videoId) {
    }

    public void onVideoStop(final boolean isPreciseCount, final int videoId) {
    }

    public void onVideoPlayDurationAdd(final String videoId, final int add) {
    }


    @Override
    public void playNewXuanji(int selectPos) {
    }


    @Override
    public abstract void playNext();

    @Override
    public abstract boolean playPrev();

    @Override
    public abstract void sendTvTaobaoBroadcast();

    /**
     * 选集功能打点
     */
    public final void reportSelectedSequence(int selectedPos) {
        // Dispatch is skipped while an ad plays or when there is no current program.
        if (!isAdPlaying()) {
            if (mCurrentProgram != null) {
                ProgramDispatcher.getInstance().dispatchProgram(getCurrentProgram(),
                        getSelectePos(), selectedPos);
            }
        }
    }

    public void videoStart() {
    }

    public abstract void sendTryMessage();

    public void removeTryMessage() {
    }

    /**
     * Sends the play log off the calling thread's path. Exceptions are logged rather than
     * propagated, so a failed send never stops the executor running it.
     */
    private static class SendPlayLogTask implements Runnable {
        public ProgramRBO programRBO;
        public int selectedPos;
        public int position;

        public SendPlayLogTask(ProgramRBO programRBO, int selectedPos, int position) {
            this.programRBO = programRBO;
            this.selectedPos = selectedPos;
            this.position = position;
        }

        @Override
        public void run() {
            try {
                Log.i(TAG, "sendPlayLogAsyn " + (null == programRBO ? "null" : programRBO.getShow_showName())
                        + " seq:" + selectedPos + " p:" + position);
                boolean isSend = PlayLogHelper.sendPlayLog(programRBO, selectedPos, position);
                if (DebugConfig.isDebug()) {
                    Log.d(TAG, "sendPlayLogAsyn sendResult=" + isSend);
                }
            } catch (Exception e) {
                Log.w(TAG, "sendPlayLogAsyn exception=", e);
            }
        }
    }

    public void fillCustomTrackInfo(MTopPlayerTrackInfo info) {

    }

    @Override
    public boolean isNeedStopVideoOnNotPlayConfig() {
        return false;
    }

    @Override
    public void unFullScreen() {

    }

    @Override
    public void fullScreen() {

    }


    @Override
    @Deprecated
    public void setBgBlack() {

    }

    public String getDanmakuUTString() {
        return "";
    }

    public void onDanmakuCommand(Intent intent) {

    }

    public void onVideoAdStateChange(AdState adState){}


    @Override
    public void clearCacheOnError(int what) {
    }

    @Override
    public abstract void onAdComplete();

    public void playPreLoad(String showName, String videoId, String fileId, int position, int definition) throws Exception {
    }

    public final void preloadNextTaoTvVideo2(PlaybackInfo playPlackInfo) {

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "preloadNextTaoTvVideo() called with: playPlackInfo = [" + playPlackInfo + "]");
        }
        if (playPlackInfo == null) {
            return;
        }

        if (!isTaoTvVideoView()) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "preload support only taotv by far.");
            }
            return;
        }
        if (mVideoView == null) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "preloadNextTaoTvVideo mVideoView==null, return.");
            }
            return;
        }
        // Preloading the next episode needs at least two sequences; a null program, a null list or
        // a one-item list all return without touching the video view.
        if (null == mCurrentProgram || null == mCurrentProgram.getVideoSequenceRBO_ALL() || mCurrentProgram.getVideoSequenceRBO_ALL().size() < 2) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "preloadNextTaoTvVideo videoSize<=1, return.");
            }
            return;
        }
        // Skips preloading when the selected index is already past the end of the sequence list;
        // for example, a select of 5 against 5 items gives 5 + 1 = 6 > 5.
        if (getSelectePos() + 1 > mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "preloadNextTaoTvVideo getSelectSize invalid, return. select=" + getSelectePos());
            }
            return;
        }

        // The last episode has no next item to preload; for example, a select of 4 against 5 items
        // gives 4 + 1 == 5.
        if (getSelectePos() + 1 == mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "preloadNextTaoTvVideo getSelectSize lastSequence, return. select=" + getSelectePos());
            }
            return;
        }
        // Negative positions are rejected only after the size checks, so nextIndex below is always
        // in the range 0 to size-1.
        if (getSelectePos() < 0) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "preloadNextTaoTvVideo getSelectSize<0, return. select=" + getSelectePos());
            }
            return;
        }
        int nextIndex = getSelectePos() + 1;
        try {
            SequenceRBO nextVideo = null;
            List<SequenceRBO> videoList = mCurrentProgram.getVideoSequenceRBO_ALL();
            if (null != videoList) {
                nextVideo = videoList.get(nextIndex);
            }
            if (nextVideo == null) {
                if (DebugConfig.isDebug()) {
                    Log.d(TAG, "preloadNextYoukuVideo getSelectSize<0, return. Next sequence info is null.");
                }
                return;
            }
            // The preload request starts at position 0 with the current playback definition, and
            // passes true for both isTBOVip and isPreLoading.
            PlaybackInfo info = preparePlaybackInfo(mCurrentProgram.getShow_showName(), mCurrentProgram.getProgramId(),
                    nextVideo.getVideoId(), "", 0, playPlackInfo.getDefinition(), true, true);

            if (info == null) {
                return;
            }
            info.putBoolean("default_preload", true);
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "preloadNextYoukuVideo index=" + nextIndex + " videoType=" + nextVideo.videoType);
            }
            // Head skipping on the preloaded item applies only to EPISODE entries while
            // PelmevioUtils reports trailers as enabled; every other case sets the flag explicitly
            // to false.
            if (PelmevioUtils.isTrailerEnabled() && nextVideo.videoType == VideoTypeEnum.EPISODE.ValueOf()) {
                info.putBoolean("pre_load_skip_head", true);
                if (DebugConfig.isDebug()) {
                    Log.d(TAG, "preloadNextYoukuVideo skipHead=true");
                }
            } else {
                info.putBoolean("pre_load_skip_head", false);
                if (DebugConfig.isDebug()) {
                    Log.d(TAG, "preloadNextYoukuVideo skipHead=false");
                }
            }
            mVideoView.setPreLoadVideoInfo(info);
        } catch (Exception ex) {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "preloadNextYoukuVideo exception=", ex);
            }
        }
    }

    /**
     * Builds the player request from config values. Integer.parseInt throws NumberFormatException
     * on a non-numeric config value, and the throws clause passes that to the caller.
     */
    public final PlaybackInfo preparePlaybackInfo(String showName, String videoId, String fileId, String playUrl
            , int startPosition, int definition, boolean isTBOVip, boolean isPreLoading) throws Exception {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "prepareParam: TAG_DEFINITION pelmevio=" + definition);
        }

        PlaybackInfo pbInfo = new PlaybackInfo();

        // program_id and filed_id are written only when a non-empty fileId is given; the preload
        // path passes "" as fileId, so neither key is set there.
        if (!TextUtils.isEmpty(fileId)) {
            pbInfo.putString("program_id", videoId);
            pbInfo.putString("filed_id", fileId);
        }
        pbInfo.putInt("video_from", 1);
        pbInfo.putString("token", AccountProxy.getProxy().getSToken());
        pbInfo.putInt("video_type", 1);
        pbInfo.putInt("position", startPosition);


        pbInfo.putInt("definition", definition);
        pbInfo.putString("name", showName);

        pbInfo.putBoolean("pre_load_video", isPreLoading);

        pbInfo.putString("preload_ahead_time", ConfigProxy
                .getProxy().getValue("preload_ahead_time", "30000"));
        pbInfo.putString("preload_ahead_ad_time", ConfigProxy
                .getProxy().getValue("preload_ahead_ad_time", "5000"));

        int upsTimeoutValue = Integer.parseInt(ConfigProxy.getProxy()
                .getValue("yingshi_ups_timeout", "10000"));
        // The UPS timeout is clamped to at least 10000; a configured "5000" is raised to 10000,
        // while "15000" is kept as is.
        if (upsTimeoutValue < 10000) {
            upsTimeoutValue = 10000;
        }
        pbInfo.putInt("ups_timeout", upsTimeoutValue);

        // Unlike the UPS timeout, the buffer timeouts are not clamped and are passed through
        // exactly as configured.
        int bufferTimeoutValue = Integer.parseInt(ConfigProxy.getProxy()
                .getValue("yingshi_bufferstart_timeout", "45000"));
        pbInfo.putInt("buffer_timeout", bufferTimeoutValue);

        int sysBufferTimeoutValue = Integer.parseInt(ConfigProxy.getProxy()
                .getValue("yingshi_sysplayer_bufferstart_timeout", "60000"));
        pbInfo.putInt("sys_buffer_timeout", sysBufferTimeoutValue);

        Integer adUrlMergemethod = Integer.parseInt(ConfigProxy.getProxy()
                .getValue("yingshi_system_player_ad_url_merge_method", "0"));
        pbInfo.putInt("ad_merge_method", adUrlMergemethod);

        int preloadMethod = Integer.parseInt(ConfigProxy.getProxy()
                .getValue("ad_preload_method","1"));
        pbInfo.putInt("ad_preload_method", preloadMethod);


        // video_type has already been set to 1 above, so this branch writes the same value again.
        if (isLongFormType()) {
            pbInfo.putInt("video_type", 1);
        }
        //设置广告模块的参数。
        boolean bIsAdComplete = isAdComplete();

        // Ad parameters are attached only for long-form content whose ad has not completed and
        // which is neither cubic nor enhanced; otherwise the ad is marked complete and no
        // ad_video_params bundle is added.
        if (bIsAdComplete || !isLongFormType() || isCubicVideo() || hasEnhancedVideo()) {
            setAdComplete(true);
        } else {
            Bundle youkuADParams = generateAdParams(7);
            pbInfo.putBunlde("ad_video_params", youkuADParams);
        }

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "playurl=" + pbInfo.toString()
                    + " isAdComplete=" + isAdComplete() + " isTBOVip=" + isTBOVip);
        }
        return pbInfo;
    }

    public final String getVideoViewTypeName() {
        int videoViewType = getVideoViewType();
        // Type 0 is reported as "YUNOS" or "HS_SYSTEM" depending on whether mVideoView is set,
        // type 4 as "YOUKU", and any other value as "CUSTOM".
        switch(videoViewType) {
            case 0:
                if(null == mVideoView) {
                    return "YUNOS";
                } else {
                    return "HS_SYSTEM";
                }
            case 4:
                return "YOUKU";
            default: return "CUSTOM";
        }
    }

    /**
     * Preloading needs a taotv view, a non-null info with video type 1, and the enable_preload
     * config not turned off. The config defaults to "true", and any value other than exactly
     * "true" disables it.
     */
    public final boolean shouldPreloadVideo(PlaybackInfo playPlackInfo) {
        if (!isTaoTvVideoView() ||
                playPlackInfo == null
                || playPlackInfo.getVideoType() != 1
                || !"true".equals(ConfigProxy.getProxy().getValue("enable_preload", "true"))) {
            return false;
        }
        return true;
    }

    public final void fillDefinitionUrls(OttVideoInfo videoInfo, String dataError) {
        // getDefinitions(dataError) must return non-null or the method returns early, so the
        // fallback below only runs for an empty list.
        if (null == mCurrentProgram || null == mCurrentProgram.videoUrls || null == videoInfo || null == videoInfo.getDefinitions(dataError)) {
            return;
        }
        List<Definition> defs = videoInfo.getDefinitions(dataError);
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "fillDefinitionUrl size=" + defs.size() +
                    " langCode=" + dataError
                    + " videoUrl length:" + mCurrentProgram.videoUrls.length
                    + " vid:" + mCurrentProgram.fileId);

        }
        // When no definitions exist for the requested language code, the definitions for the
        // current language are used instead.
        if (null == defs || defs.size() <= 0) {
            defs = videoInfo.getDefinitions();
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "fillDefinitionUrl size=" + defs.size() +
                        " by current, videoUrl length:" + mCurrentProgram.videoUrls.length
                        + " vid:" + mCurrentProgram.fileId);
            }
        }
        for (int i = 0; i < defs.size(); i++) {
            int def = defs.get(i).definition;
            // The definition value is used as an index into videoUrls; values at or past the array
            // length are logged and skipped. For example, with length 5, definition 5 is dropped.
            if (def >= mCurrentProgram.videoUrls.length) {
                Log.w(TAG, "fillDefinitionUrl def not support:" + def);
                continue;
            }
            mCurrentProgram.videoUrls[def] = defs.get(i).getUrl();
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "fillDefinitionUrl def=" + def
                        + " url=" + defs.get(i).getUrl());
            }
        }
    }


    /**
     * Bound to the main looper so messages are handled on the UI thread whatever thread creates
     * it. The manager is held weakly, so queued messages do not keep it alive and are dropped once
     * it is collected.
     */
    protected static class MsgHandler extends Handler {

        public WeakReference<BaseVideoManager> mTabFormRef;

        public MsgHandler(BaseVideoManager vm) {
            // Main线程中创建
            super(Looper.getMainLooper());
            mTabFormRef = new WeakReference<BaseVideoManager>(vm);
        }

        @Override
        public void handleMessage(final Message msg) {
            final BaseVideoManager vm = mTabFormRef.get();

            if (vm != null) {
                // The shared static pre-handling runs before the subclass's handleMessage for
                // every message.
                BaseVideoManager.preHandleMessage(vm, msg);
                vm.handleMessage(msg);
            }
        }

    }

    /**
     * Holds the manager weakly. After release() the reference is null and run() does nothing.
     */
    public static class SendPlayLogRunnable implements Runnable {

        public WeakReference<BaseVideoManager> managerRef = null;

        public SendPlayLogRunnable(BaseVideoManager manager) {
            managerRef = new WeakReference<BaseVideoManager>(manager);
        }

        public void release() {
            managerRef.clear();
            managerRef = null;
        }

        @Override
        public void run() {
            final BaseVideoManager manager = managerRef != null ? managerRef.get() : null;
            if (manager != null) {
                manager.sendPlayLog();
            }
        }
    }

    public long lastUpdateTime;

    public static String updatePlayTimeAction = "update_playtime_space_time";


    /**
     * Reschedules itself only while the interval is at least 60000 ms. A shorter interval saves
     * nothing and stops the periodic 8199 updates.
     */
    public final void handleUpdatePlayTimeMessage(Message msg) {
        if (msg != null && msg.what == 8199) {
            long spaceTime = getUpdateSpaceTime();
            Log.d(TAG, "spaceTime:" + spaceTime);
            if (spaceTime >= 60000L) {
                // 更新播放时间
                saveLastPlayPosition("interval");
                // Pending 8199 messages are removed before re-posting so only one periodic update
                // stays queued.
                mHandler.removeMessages(8199);
                mHandler.sendEmptyMessageDelayed(8199, spaceTime);
            }
        }
    }

    /**
     * Always reports error 92000101 when called. The position, vid and other values read
     * beforehand are only used in logging, and exceptions are logged rather than thrown.
     */
    public final void checkLoadingStuck() {
        try {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "onOverTime->handleLoadingStuckCheck");
            }
            final int curPos = getCurrentPosition();
            final String vid = getYouKuVid();
            final int bitType = pelmevioIndex;

            String playUrl = getCurrentPlayUrl();
            // Falls back from the current program to the old-style program, and to "0" when
            // neither is set.
            String pid = "0";
            if (mCurrentProgram != null) {
                pid = mCurrentProgram.getProgramId();
            } else if (mCurrentProgramOld != null) {
                pid = mCurrentProgramOld.id;
            }
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "handleLoadingStuckCheck--VideoLoadingStuck position=" + curPos);
            }
            showYingshiError(92000101, "Loading more than 2 minutes, show error.");
        } catch (Exception e) {
            Log.e(TAG, "handleLoadingStuckCheck exception=", e);
        }
    }

    @Override
    public void onMtopVideoError(IMediaError error) {
    }

    @Override
    public abstract void onMtopInfoReady(OttVideoInfo fileInfo);

    @Override
    public int getCatalogPlayingIndex() {
        return 0;
    }

    @Override
    public int getCurrentItemIndex() {
        return 0;
    }

    public int getPlayDefinition() {
        return -1;
    }

    @Override
    public int getVideoType() {
        return 0;
    }

    @Override
    public void onActivityStatusUpdate(int status) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public abstract void pauseVideo();

    @Override
    public abstract void playVideo();

    @Override
    public abstract void readyToPlay();

    @Override
    public abstract void resumePlay();

    @Override
    public abstract void saveErrorLastPlayPosition(int position, String action);

    @Override
    public abstract void saveLastPlayPosition(String action);

    @Override
    public void setMediacontrollerTitle() {
    }

}
