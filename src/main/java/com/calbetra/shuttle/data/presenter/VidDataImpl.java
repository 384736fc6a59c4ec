/*
 * Preloads playback data ahead of playback: it asks MediaPreloadProxy.preloadUps for stream info,
 * and when the result arrives it picks a definition and a start position, then starts ad-info
 * preloading and, when caching is on, an m3u8/ts cache task. Requests enter through
 * preloadVideoData, which checks the preload flag, the network and the login, then reaches the
 * seven-argument preloadVideoDataByPelmevio; preloadVideoFromList and preloadVideoDataByChannel
 * are parallel entries. Tokens live in static fields shared by every instance and are rewritten by
 * updateToken on each preload. When a show id is given or mPlay4K is "1", the ups result is parked
 * in upsOkTask; both the ups listener and setPreloadPlayInfo call checkPreloadPlay, so whichever
 * of the two arrives second runs it.
 */
package com.calbetra.shuttle.data.presenter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.player.util.PelvaRaConfig;
import app.pelmevio.PelmevioUtils;

import com.calbetra.shuttle.data.ShuttleInfo;
import com.calbetra.shuttle.data.ShuttlePreferenceUtils;
import com.yunos.tv.config.UserConfig;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.player.IAdParamsListener;
import com.youku.android.mws.provider.player.VidPresenter;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.entity.Charge;
import com.yunos.tv.entity.EnhanceVideoType;
import com.yunos.tv.entity.Program;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.BaricFlowAdInfo;
import com.yunos.tv.player.entity.Definition;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.entity.VideoFormatType;
import com.yunos.tv.player.listener.OnVideoInfoListener;
import com.yunos.tv.player.log.SLog;
import com.yunos.tv.player.log.TimeLogTools;
import com.yunos.tv.player.proxy.CloudConfigProxy;
import com.yunos.tv.player.proxy.MediaPreloadProxy;
import com.yunos.tv.player.utils.OTTPelmevioUtils;
import com.yunos.tv.playvideo.BaseVideoManager;
import com.yunos.tv.playvideo.tools.MalvPreferenceUtils;

import java.util.Arrays;
import java.util.List;

/**
 * State passes between calls through fields: preload calls fill the tokens and flags, the ups
 * listeners read mPlay4K, mDetailProgramRBO and the flags when the callback fires, and the
 * returned Runnables read them again when they run, so a setter called in between changes what a
 * pending preload does.
 */
public class VidDataImpl implements VidPresenter {


    public static final String TAG = "VidDataImpl";

    public static int RETRY_INIT_PLAYER_INTERVAL = 5000; //播放器初始化重试时间间隔

    public Context mAppContext;

    public boolean isAdNeedPreload = false;//广告是否需要预加载
    /**
     * Checked first by preloadVideoData; when it is false that method returns before any network
     * or login work. stop() sets it back to true, the same as this initializer.
     */
    public boolean isVideoNeedPreload = true;//正片否需要预加载

    @Override
    public boolean isAdNeedPreload() {
        return isAdNeedPreload;
    }

    @Override
    public boolean isVideoNeedPreload() {
        return isVideoNeedPreload;
    }

    public void setPlay4K(String play4K) {
        this.mPlay4K = play4K;
    }

    /**
     * Compared only against "1". That value sends the ups listeners to the deferred upsOkTask path
     * even without a show id, and makes preloadWithAd and preloadM3u8AndTsToCache replace the
     * selected definition index with the result of PelmevioUtils.assignPelmevioIndex for
     * PELMEVIO_PRIORITY_TO_INDEX[6]. Any other value, null included, leaves both as they are.
     */
    public String mPlay4K;

    public boolean isAdInfoPreloading = false; //广告是否正在预加载

    /**
     * Program of the latest preloadWithAd or preloadAdInfoToCache call; each call overwrites it.
     */
    public ProgramRBO mProgramRBO;
    /**
     * When set, both ad paths take their ad parameters from getAdTopParams(7) and skip
     * BaseVideoManager.generateAdParams; stop() sets it to null.
     */
    public IAdParamsListener mParamsListener;

    /**
     * Passed unchanged to every preloadUps call; isNeedUpdate and setNeedUpdate read and write it.
     */
    public boolean isNeedUpdateM3u8 = true;

    @Override
    public boolean isM3u8AndTsNeedToCache() {
        return isM3u8AndTsNeedToCache;
    }

    @Override
    public void setM3u8AndTsToCache(boolean m3u8AndTsNeedToCache) {
        this.isM3u8AndTsNeedToCache = m3u8AndTsNeedToCache;
    }

    /**
     * Defaults to false. While it is false, both preloadM3u8AndTsToCache variants return null, so
     * the ups listeners hand a null task to the ad preload and the channel listener runs nothing.
     * The value is also copied into the preload_m3u8 extra.
     */
    public boolean isM3u8AndTsNeedToCache = false;

    /**
     * Forwarded as the fullScreenType extra and as an argument to generateAdParams.
     */
    public boolean isFullScreentType = false;

    public boolean isbFromShuttle() {
        return bFromShuttle;
    }

    public void setFromShuttle(boolean bFromShuttle) {
        this.bFromShuttle = bFromShuttle;
    }

    /**
     * Read when the m3u8 task runs, not when it is built: true makes the start position the
     * program's lastplayPosition before the skip-head rule is applied.
     */
    public boolean bFromShuttle = false;
    /**
     * Static, so every instance reads and overwrites the same pair. updateToken stores "" in place
     * of null, and preloadVideoData clears both when the login check fails.
     */
    public static String mPtoken = "";
    public static String mStoken = "";
    /**
     * Set by setPreloadPlayInfo. The task parked by the seven-argument preload compares mDetailVid
     * with the ups video id and afterwards sets both fields to "".
     */
    public String mDetailShowId;
    public String mDetailVid;

    public Handler mTryAgainHandler = new Handler(Looper.getMainLooper());
    /**
     * These two flags are a handshake. The ups listener sets isUpsOk on the deferred path;
     * setPreloadPlayInfo or preloadVideoFromList set isProgramOk. checkPreloadPlay runs upsOkTask
     * only when both are true, and the task clears both first, so a later checkPreloadPlay finds
     * them false until both are set again.
     */
    public boolean isUpsOk = false;
    public boolean isProgramOk = false;
    /**
     * Detail-page program stored by setPreloadPlayInfo. It feeds checkFreeAd and the video_format
     * and smallWindowNotPlay extras. It also replaces the list program in the seven-argument
     * listener when the requested vid equals program.lastFileId or program.fileId.
     */
    public ProgramRBO mDetailProgramRBO;

    /**
     * Application is itself a Context, so both constructors store the same kind of reference;
     * destroy() sets it back to null.
     */
    public VidDataImpl(Application appContext) {
        mAppContext = appContext;
    }

    public VidDataImpl(Context context) {
        mAppContext = context;
    }

    /**
     * The lifecycle hooks start, pause and resume do nothing here; preload state is reset by
     * stop() and the context is released by destroy().
     */
    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        mAppContext = null;
    }

    @Override
    public void setAdParamsListener(IAdParamsListener paramsListener) {
        mParamsListener = paramsListener;
    }

    @Override
    public IAdParamsListener getAdParamsListener() {
        return mParamsListener;
    }

    @Override
    public String getPToken() {
        // The stack trace is built only for this log line. Any Throwable from logging is caught,
        // so the token is still returned: "" rather than null once updateToken or a failed login
        // has run.
        try {
            SLog.i(TAG, "T " +  Thread.currentThread().getId() + "getPToken Ptoken = " + maskToken(mPtoken) + " Stoken = " + maskToken(mStoken) + " path = " + SLog.getStackTraceString(new Exception()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mPtoken;
    }

    @Override
    public String getSToken() {
        // Same logging pattern as getPToken; the token comes back exactly as stored in the static
        // field.
        try {
            SLog.i(TAG, "T " +  Thread.currentThread().getId() + "getSToken Ptoken = " + maskToken(mPtoken) + " Stoken = " + maskToken(mStoken) + " path = " + SLog.getStackTraceString(new Exception()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mStoken;
    }


    /**
     * Returns false both when NetworkProxy reports no connection and when the query throws, so
     * preloadVideoData skips preloading in either case.
     */
    public boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        try {
            isNetworkAvailable = NetworkProxy.getProxy().isNetworkConnected();
            if (!isNetworkAvailable) {
                SLog.e(TAG, "network error! NetworkManager.isNetworkAvailable() is false!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNetworkAvailable;
    }


    @Override
    public void preloadVideoData(ProgramRBO programRBO, String videoId, boolean isLogin) {
        // An empty showStrId sends the seven-argument preload down the file-id path whenever
        // videoId is non-empty.
        preloadVideoData(programRBO, videoId, "", isLogin);
    }

    /**
     * True when the saved preference equals 1 (setPreloadPlayInfo writes it from the detail
     * program) or when the current mDetailProgramRBO is flagged freeAd; with no detail program,
     * only the preference counts.
     */
    private boolean checkFreeAd() {
        int freeAd = ShuttlePreferenceUtils.getFreeAd();
        boolean bFreeAd = false;
        if (freeAd == 1 || (mDetailProgramRBO != null && mDetailProgramRBO.freeAd)) {
            bFreeAd = true;
        }
        return bFreeAd;
    }


    // check ptoken and stoken
    // preload ups first then ad
    @Override
    public void preloadVideoData(ProgramRBO programRBO, String videoId, String showStrId, boolean isCheckLogin) {
        SLog.e(TAG, "preloadVideoData() called with: videoId = [" + videoId + "], checkLogin = [" + isCheckLogin + "]");

        // Returns before any token change when preloading is switched off or the network is down.
        if (!this.isVideoNeedPreload) {
            SLog.d(TAG, "preloadVideoData isVideoNeedPreload false");
            return;
        }

        if (!isNetworkAvailable()) {
            SLog.d(TAG, "preloadVideoData network not available");
            return;
        }

        // isLogin stays false when isCheckLogin is false, so such a call skips the account lookup
        // and preloads with whatever tokens the static fields already hold.
        boolean isLogin = false;
        if (isCheckLogin) {
            isLogin = AccountProxy.getProxy().isLogin();

            if (!isLogin) {
                // Clearing both means the token-less call below passes "" for each, and
                // updateToken then stores those empty values.
                mPtoken = "";
                mStoken = "";
                try {
                    SLog.i(TAG, "T " +  Thread.currentThread().getId() + "preloadVideoData Ptoken = " + mPtoken + " Stoken = " + mStoken + " path = " + SLog.getStackTraceString(new Exception()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // Only a confirmed login takes the token path; every other case, including a skipped
        // check, goes straight to preloadVideoDataByPelmevio with the stored pair.
        if (isLogin) {
            preloadVideoDataByToken(programRBO, videoId, showStrId);
            SLog.e(TAG, "preloadVideoData login videoId : " + videoId);
        } else {
            SLog.e(TAG, "preloadVideoData: free or not login");
            preloadVideoDataByPelmevio(programRBO, videoId, showStrId, mPtoken, mStoken);
        }
    }


    /**
     * If either stored token is empty, a fresh SToken is fetched from AccountProxy and sent with a
     * null ptoken, which updateToken later stores as "". An empty SToken ends the call with no
     * preload. If both tokens are present they are reused unchanged. Exceptions from the account
     * lookup are printed and swallowed.
     */
    public void preloadVideoDataByToken(ProgramRBO programRBO, String videoId, String showStrId) {
        SLog.e(TAG, "preloadVideoDataByToken videoId : " + videoId);
        try {
            if (TextUtils.isEmpty(mPtoken) || TextUtils.isEmpty(mStoken)) {
                String sToken = null;
                sToken = AccountProxy.getProxy().getSToken();
                if (!TextUtils.isEmpty(sToken)) {
                    try {
                        SLog.i(TAG, "T " +  Thread.currentThread().getId() + "onSuccessPStoken Ptoken = null Stoken = " + maskToken(sToken) + " path = " + SLog.getStackTraceString(new Exception()));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    SLog.d(TAG, "preloadVideoDataByToken onSuccess");
                    preloadVideoDataByPelmevio(programRBO, videoId, showStrId, null, sToken);
                } else {
                    try {
                        SLog.i(TAG, "T " +  Thread.currentThread().getId() + "onFail Ptoken = " + maskToken(mPtoken) + " Stoken = " + maskToken(mStoken) + " path = " + SLog.getStackTraceString(new Exception()));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    SLog.e(TAG, "preloadVideoDataByToken onFail: ");
                }
            } else {
                try {
                    SLog.i(TAG, "T " +  Thread.currentThread().getId() + "preloadVideoDataByToken Ptoken = " + maskToken(mPtoken) + " Stoken = " + maskToken(mStoken) + " path = " + SLog.getStackTraceString(new Exception()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                preloadVideoDataByPelmevio(programRBO, videoId, showStrId, mPtoken, mStoken);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the caller's PlaybackInfo as it is. The only condition is a non-empty file id, because
     * preloadCondition starts as true. No ad preload is made on this path.
     */
    public void preloadVideoDataByChannel(PlaybackInfo playbackInfo) {
        if (playbackInfo == null) {
            return;
        }
        try {
            boolean preloadCondition = true;

            SLog.d(TAG, "  condition : " + preloadCondition);

            preloadCondition = preloadCondition && (!TextUtils.isEmpty(playbackInfo.getFiledId()));
            if (preloadCondition) {
                OnVideoInfoListener listener = new OnVideoInfoListener() {
                    @Override
                    public void onVideoInfoReady(OttVideoInfo videoMeta) {
                        if (videoMeta != null) {
                            TimeLogTools.stepEnd("load_ups_preload");
                            SLog.e(TAG, "preload onUpsOk curr thread is: " + Thread.currentThread().getId() + " isAdNeedPreload : " + isAdNeedPreload + " isAdInfoPreloading " + isAdInfoPreloading + " mParamsListener ： " + mParamsListener);
                            // The cache task gets from fixed at 7 and runs right away on the
                            // thread that delivered the callback. With caching off, or no matching
                            // Definition, the task is null and nothing else happens.
                            Runnable task = preloadM3u8AndTsToCacheChannel(videoMeta, playbackInfo, 7);
                            if (task != null) {
                                task.run();
                            }
                        }
                    }
                };
                isAdInfoPreloading = false;
                TimeLogTools.stepBegin("load_ups_preload");
                MediaPreloadProxy.getInstance().preloadUps(playbackInfo, isNeedUpdateM3u8, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Core preload. It stores the tokens, decides whether to preload, builds the ups request and
     * registers a listener that either preloads ads and cache at once or parks that work in
     * upsOkTask. The retry counts are only copied into the request as retry_count and
     * ups_retry_count.
     */
    @Override
    public void preloadVideoDataByPelmevio(final ProgramRBO program, String videoId, String showStrId, String ptoken, String stoken, final int retryInitPlayerCount, final int retryPreloadCount) {
        try {
            if (DebugConfig.isDebug()) {
                SLog.d(TAG, "<==========debugStackTrace========>  preloadVideoDataByPelmevio path : " + SLog.getStackTraceString(new Exception()));
            }
            updateToken(ptoken, stoken);
            // vid is a null-safe final copy of videoId, so the listener below can capture it.
            videoId = videoId == null ? "" : videoId;
            final String vid = videoId;
            // With no program, from defaults to 7, but the next condition still requires a
            // program, so a null program never reaches preloadUps.
            final int from = (null != program) ? program.getShow_from() : 7;
            // && binds tighter than ||, so this reads as (vid non-empty and not all digits) or
            // showStrId non-empty. Example: vid "12345" with no showStrId and from 1 gives false;
            // vid "X12a" gives true; from 7 or 9 passes whatever the ids are.
            boolean preloadCondition = !TextUtils.isEmpty(vid) && !TextUtils.isDigitsOnly(vid) || !TextUtils.isEmpty(showStrId);
            preloadCondition = program != null && (from == 7 || from == 9 || preloadCondition);

            SLog.d(TAG, "preloadVideoDataByPelmevio " + from + "  condition : " + preloadCondition + " vid:" + vid + " lastfileid:" + program.lastFileId);

            if (preloadCondition) {
                OnVideoInfoListener listener = new OnVideoInfoListener() {

                    @Override
                    public void onVideoInfoReady(final OttVideoInfo videoMeta) {
                        SLog.e(TAG, "preload onUpsOk curr thread is: " + Thread.currentThread().getId() + " isAdNeedPreload : " + isAdNeedPreload + " isAdInfoPreloading " + isAdInfoPreloading + " mParamsListener ： " + mParamsListener);

                        if (program != null && videoMeta != null) {
                            try {
                                // Immediate path: no show id and not 4K. The m3u8 task is built
                                // first because building it stores the chosen definition in
                                // ShuttleInfo, and preloadAdInfoToCache then reads that value for
                                // its smallWindowNotPlay extra.
                                if (TextUtils.isEmpty(showStrId) && !"1".equals(mPlay4K)) {
                                    // Drops any task parked by an earlier deferred result, so a
                                    // later checkPreloadPlay finds nothing to run.
                                    upsOkTask = null;
                                    String videoId = vid;
                                    SLog.e(TAG, "preload onUpsOk vid : " + videoId);
                                    ProgramRBO programRBO = program;
                                    // When the requested vid is the program's last or current
                                    // file, the detail-page program from setPreloadPlayInfo is
                                    // used instead, so the position, charge and URLs are worked
                                    // out on that object.
                                    if(mDetailProgramRBO!= null  && (videoId.equals(program.lastFileId)||videoId.equals(program.fileId))){
                                        programRBO = mDetailProgramRBO;
                                    }
                                    Runnable task = preloadM3u8AndTsToCache(videoMeta, programRBO, videoId, from);
                                    try {
                                        SLog.i(TAG, "T " +  Thread.currentThread().getId() + "preloadVideoDataByPelmevio 2 Ptoken = " + maskToken(ptoken) + " Stoken = " + maskToken(stoken) + " path = " + SLog.getStackTraceString(new Exception()));
                                    } catch (Throwable e1) {
                                        e1.printStackTrace();
                                    }
                                    preloadAdInfoToCache(videoMeta, programRBO, videoId, ptoken, stoken, task);
                                } else {
                                    // Deferred path (a show id is given or mPlay4K is "1"): the
                                    // result waits for isProgramOk. checkPreloadPlay at the end
                                    // runs it right away if setPreloadPlayInfo has already
                                    // reported the program ready.
                                    isUpsOk = true;
                                    SLog.e(TAG, "preload onUpsOk showId : " + showStrId);
                                    upsOkTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            SLog.e(TAG, "run() called isProgramOk : " + isProgramOk + " isUpsOk : " + isUpsOk);

                                            if (isProgramOk && isUpsOk) {

                                                isUpsOk = false;
                                                isProgramOk = false;

                                                SLog.e(TAG, "videoMeta is mDetailVid : " + mDetailVid);

                                                // The video id from the ups result, not vid, is
                                                // compared with mDetailVid, so a show-id request is
                                                // matched by the id the service resolved. A mismatch
                                                // preloads nothing, but the detail ids are still
                                                // cleared.
                                                String videoId = (videoMeta == null ? "" : videoMeta.getVideoId());
                                                if (!TextUtils.isEmpty(mDetailVid)) {
                                                    SLog.e(TAG, "preload onUpsOk vid : " + videoId + " mDetailVid : " + mDetailVid);
                                                    if (mDetailVid.equals(videoId)) {

                                                        try {
                                                            SLog.i(TAG, "T " +  Thread.currentThread().getId() + "preloadVideoDataByPelmevio 1 Ptoken = " + maskToken(ptoken) + " Stoken = " + maskToken(stoken) + " path = " + SLog.getStackTraceString(new Exception()));
                                                        } catch (Throwable e1) {
                                                            e1.printStackTrace();
                                                        }

                                                        Runnable task = preloadM3u8AndTsToCache(videoMeta, mDetailProgramRBO, videoId, from);

                                                        preloadAdInfoToCache(videoMeta, mDetailProgramRBO, videoId, ptoken, stoken, task);

                                                    }

                                                    // After this, a later parked task finds mDetailVid
                                                    // empty and does nothing until setPreloadPlayInfo
                                                    // supplies ids again.
                                                    mDetailShowId = mDetailVid = "";
                                                }
                                            }
                                        }
                                    };
                                    checkPreloadPlay();
                                }

                            } catch (Throwable e) {
                            }
                        }
                    }
                };

                // The request is keyed by showStrId only when vid is empty; a non-empty vid takes
                // precedence and is sent as filed_id. If both are empty, neither key is set and
                // the request carries only language, definition and skip-head.
                PlaybackInfo playbackInfo = new PlaybackInfo();

                if (TextUtils.isEmpty(vid) && !TextUtils.isEmpty(showStrId)) {
                    playbackInfo.putString("showStrId", showStrId);
                    playbackInfo.putString("ptoken", ptoken);
                    playbackInfo.putString("stoken", stoken);
                    try {
                        SLog.i(TAG, "T " +  Thread.currentThread().getId() + "preloadVideoDataByPelmevio 3 Ptoken = " + maskToken(ptoken) + " Stoken = " + maskToken(stoken) + " path = " + SLog.getStackTraceString(new Exception()));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    playbackInfo.putInt("retry_count", retryInitPlayerCount);
                    playbackInfo.putInt("ups_retry_count", retryPreloadCount);
                } else if (!TextUtils.isEmpty(vid)) {
                    playbackInfo.putString("filed_id", vid);
                    playbackInfo.putString("ptoken", ptoken);
                    playbackInfo.putString("stoken", stoken);
                    try {
                        SLog.i(TAG, "T " +  Thread.currentThread().getId() + "preloadVideoDataByPelmevio 4 Ptoken = " + maskToken(ptoken) + " Stoken = " + maskToken(stoken) + " path = " + SLog.getStackTraceString(new Exception()));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    playbackInfo.putInt("retry_count", retryInitPlayerCount);
                    playbackInfo.putInt("ups_retry_count", retryPreloadCount);
                    MalvPreferenceUtils.getTrailerIndex();
                    // The resume position is added only when it is positive and vid equals
                    // lastFileId ignoring case; otherwise the request has no position key.
                    if (program != null && program.lastplayPosition > 0 && vid.equalsIgnoreCase(program.lastFileId)) {
                        playbackInfo.putInt("position", program.lastplayPosition);
                    }
                }

                try{
                    // Definition index: the program's saved index, with a fallback to the global
                    // saved index when that is 0 and the program has no usable first URL (no
                    // program, no array, an empty array, or a first entry that isUrlRealEmpty
                    // reports as empty).
                    int savedPelmevio = PelmevioUtils.getSavedPelmevioIndex(program);
                    if (savedPelmevio == 0 && (program == null || program.videoUrls == null || program.videoUrls.length == 0 || PelmevioUtils.isUrlRealEmpty(program.videoUrls[0]))) {
                        savedPelmevio = PelmevioUtils.getSavedPelmevioIndex();
                        SLog.d(TAG, "use save def : " + savedPelmevio);
                    }

                    if (null != program && null != program.videoUrls) {
                        SLog.d(TAG, "program.videoUrls len: " + program.videoUrls.length);
                        for (int i = 0; i < program.videoUrls.length; i++) {
                            SLog.d(TAG, "program.videoUrls i: " + i + " url" + program.videoUrls[i]);
                        }
                    }

                    // An index out of range becomes 2. Example: if getMaxSupportDef() returns 3, a
                    // saved 5 or -1 becomes 2, while 3 is kept.
                    if (savedPelmevio > CloudConfigProxy.getInstance().getMaxSupportDef() || savedPelmevio < 0) {
                        savedPelmevio = 2;
                        SLog.d(TAG, "use default def : " + savedPelmevio);
                    }

                    // The index goes through ShuttleInfo, and the request reads it back with
                    // getDefinition, so later preload steps read the same shared value.
                    ShuttleInfo.getInstance().setDefinition(savedPelmevio);

                    String language = ShuttleInfo.getInstance().getEnvLanguage();
                    // An empty environment language is sent as "default"; this path does not use
                    // the program's languageCode.
                    playbackInfo.putString("language", TextUtils.isEmpty(language) ? "default" : language);
                    playbackInfo.putInt("definition", ShuttleInfo.getInstance().getDefinition());
                    playbackInfo.putBoolean("pre_load_skip_head", MalvPreferenceUtils.getTrailerIndex());
                    // Any exception while choosing the definition or sending the request is
                    // printed and the preload is dropped; no retry is scheduled here.
                    MediaPreloadProxy.getInstance().preloadUps(playbackInfo, isNeedUpdateM3u8, listener);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List variant of the core preload. It marks the program ready up front and resets isUpsOk, so
     * a deferred ups result runs its task at once unless setPreloadPlayInfo clears isProgramOk in
     * between. Unlike preloadVideoDataByPelmevio, it sends no saved-definition choice, resume
     * position or skip-head flag, and it never swaps in mDetailProgramRBO.
     */
    @Override
    public void preloadVideoFromList(final ProgramRBO program, String videoId, String showStrId, String ptoken, String stoken, final int retryInitPlayerCount, final int retryPreloadCount) {

        try {
            if (DebugConfig.isDebug()) {
                SLog.d(TAG, "<==========debugStackTrace========>  preloadVideoFromList path : " + SLog.getStackTraceString(new Exception()));
            }
            updateToken(ptoken, stoken);
            final String vid = (videoId == null ? "" : videoId);
            final int from = (null != program) ? program.getShow_from() : 7;
            boolean preloadCondition = !TextUtils.isEmpty(vid) && !TextUtils.isDigitsOnly(vid) || !TextUtils.isEmpty(showStrId);
            preloadCondition = program != null && (from == 7 || from == 9 || preloadCondition);


            // Set even when preloadCondition turns out false, so any non-null program leaves
            // isProgramOk true after this call.
            isProgramOk = (program == null ? false : true);

            SLog.d(TAG, "preloadVideoFromList " + from + "  condition : " + preloadCondition);

            if (preloadCondition) {
                // isUpsOk is reset so a flag left by an earlier request cannot pair with this
                // program.
                isAdInfoPreloading = false;
                isUpsOk = false;
                OnVideoInfoListener listener = new OnVideoInfoListener() {

                    @Override
                    public void onVideoInfoReady(final OttVideoInfo videoMeta) {
                        SLog.e(TAG, "preloadVideoFromList onUpsOk curr thread is: " + Thread.currentThread().getId() + " isAdNeedPreload : " + isAdNeedPreload + " isAdInfoPreloading " + isAdInfoPreloading + " mParamsListener ： " + mParamsListener);

                        if (program != null && videoMeta != null) {
                            try {

                                if (TextUtils.isEmpty(showStrId) && !"1".equals(mPlay4K)) {
                                    upsOkTask = null;
                                    String videoId = vid;
                                    SLog.e(TAG, "preloadVideoFromList onUpsOk vid : " + videoId);
                                    ProgramRBO programRBO = program;
                                    Runnable task = preloadM3u8AndTsToCache(videoMeta, programRBO, videoId, from);
                                    try {
                                        SLog.i(TAG, "T " +  Thread.currentThread().getId() + "preloadVideoFromList 2 Ptoken = " + maskToken(ptoken) + " Stoken = " + maskToken(stoken) + " path = " + SLog.getStackTraceString(new Exception()));
                                    } catch (Throwable e1) {
                                        e1.printStackTrace();
                                    }
                                    preloadAdInfoToCache(videoMeta, programRBO, videoId, ptoken, stoken, task);
                                } else {
                                    isUpsOk = true;
                                    SLog.e(TAG, "preloadVideoFromList onUpsOk showId : " + showStrId);
                                    upsOkTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            SLog.e(TAG, "preloadVideoFromList run() called isProgramOk : " + isProgramOk + " isUpsOk : " + isUpsOk);

                                            if (isProgramOk && isUpsOk) {

                                                isUpsOk = false;
                                                isProgramOk = false;

                                                SLog.e(TAG, "preloadVideoFromList videoMeta is videoId : " + videoId);

                                                // Here the caller's videoId, not mDetailVid, is
                                                // compared with the ups id, and the detail ids are
                                                // left as they are. With a null or empty videoId
                                                // nothing is preloaded.
                                                String metaVideoId = (videoMeta == null ? "" : videoMeta.getVideoId());
                                                if (!TextUtils.isEmpty(videoId)) {
                                                    SLog.e(TAG, "preloadVideoFromList onUpsOk vid : " + metaVideoId + " videoId : " + videoId);
                                                    if (videoId.equals(metaVideoId)) {

                                                        try {
                                                            SLog.i(TAG, "T " +  Thread.currentThread().getId() + "preloadVideoFromList 1 Ptoken = " + maskToken(ptoken) + " Stoken = " + maskToken(stoken) + " path = " + SLog.getStackTraceString(new Exception()));
                                                        } catch (Throwable e1) {
                                                            e1.printStackTrace();
                                                        }

                                                        Runnable task = preloadM3u8AndTsToCache(videoMeta, program, metaVideoId, from);

                                                        preloadAdInfoToCache(videoMeta, program, metaVideoId, ptoken, stoken, task);

                                                    }
                                                }
                                            }
                                        }
                                    };
                                    checkPreloadPlay();
                                }

                            } catch (Throwable e) {
                            }
                        }
                    }
                };

                PlaybackInfo playbackInfo = new PlaybackInfo();

                if (TextUtils.isEmpty(vid) && !TextUtils.isEmpty(showStrId)) {
                    playbackInfo.putString("showStrId", showStrId);
                    playbackInfo.putString("ptoken", ptoken);
                    playbackInfo.putString("stoken", stoken);
                    try {
                        SLog.i(TAG, "T " +  Thread.currentThread().getId() + "preloadVideoFromList 3 Ptoken = " + maskToken(ptoken) + " Stoken = " + maskToken(stoken) + " path = " + SLog.getStackTraceString(new Exception()));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    playbackInfo.putInt("retry_count", retryInitPlayerCount);
                    playbackInfo.putInt("ups_retry_count", retryPreloadCount);
                } else if (!TextUtils.isEmpty(vid)) {
                    playbackInfo.putString("filed_id", vid);
                    playbackInfo.putString("ptoken", ptoken);
                    playbackInfo.putString("stoken", stoken);
                    try {
                        SLog.i(TAG, "T " +  Thread.currentThread().getId() + "preloadVideoFromList 4 Ptoken = " + maskToken(ptoken) + " Stoken = " + maskToken(stoken) + " path = " + SLog.getStackTraceString(new Exception()));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    playbackInfo.putInt("retry_count", retryInitPlayerCount);
                    playbackInfo.putInt("ups_retry_count", retryPreloadCount);
                }

                try{
                    String language = ShuttleInfo.getInstance().getEnvLanguage();
                    playbackInfo.putString("language", TextUtils.isEmpty(language) ? "default" : language);
                    // The definition is whatever ShuttleInfo currently holds; this path does not
                    // choose one.
                    playbackInfo.putInt("definition", ShuttleInfo.getInstance().getDefinition());
                    MediaPreloadProxy.getInstance().preloadUps(playbackInfo, isNeedUpdateM3u8, listener);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 根据ups结果计算清晰度和起播位置，预加载广告信息和正片
     */
    public void preloadWithAd(OttVideoInfo videoInfo, PlaybackInfo playbackInfo, final ProgramRBO program, String vid, int from) {
        // All three inputs are required; if any is missing the method returns before changing any
        // state.
        if (videoInfo == null || playbackInfo == null || program == null) {
            return;
        }
        this.mProgramRBO = program;

        // A file id already in the request is kept; vid fills it only when it is missing.
        if (TextUtils.isEmpty(playbackInfo.getFiledId())) {
            playbackInfo.putString("filed_id", vid);
        }

        Bundle extra = new Bundle();
        extra.putBoolean("preload_m3u8", isM3u8AndTsNeedToCache());

        try {
            int definition;

            // Language starts as the environment language and is replaced by the program's own
            // languageCode when both exist and differ. A null environment language is never
            // replaced and is sent as "default" below.
            String language = ShuttleInfo.getInstance().getEnvLanguage();
            Program mProgram = program.getProgram();
            if (language != null && mProgram != null && !TextUtils.isEmpty(mProgram.languageCode) && !language.equals(mProgram.languageCode)) {
                language = mProgram.languageCode;
            }

            playbackInfo.putString("language", TextUtils.isEmpty(language) ? "default" : language);

            // The video info may rewrite the vid and language in playbackInfo, so the language is
            // read back after this call.
            videoInfo.correctVidAndLanguage(playbackInfo);

            language = playbackInfo.getLanguage();


            // An existing URL array keeps its length, while a new one gets one slot per entry of
            // OTTPelmevioUtils.PELMEVIO_ARRAY. Either way every slot is blanked, so only URLs from
            // this ups result remain after fillDefinitionUrl.
            if (null != program) {
                if (null == program.videoUrls) {
                    program.videoUrls = new String[OTTPelmevioUtils.PELMEVIO_ARRAY.length]; //not parse yet
                }
                Arrays.fill(program.videoUrls, "");
            }
            fillDefinitionUrl(program, videoInfo, language);
            if (null != program) {
                if (null == program.charge) {
                    program.charge = new Charge();
                }
                SLog.d(TAG, "2 programRBO : " + program + " programRBO.charge : " + program.charge + " videoInfo " + videoInfo);
            }

            // The flag is copied only when program.isVip() is false; otherwise charge.isVip is
            // left as it is.
            if (null != program && null != program.charge && !program.isVip() && videoInfo != null) {
                program.charge.isVip = videoInfo.isVip();
            }


            // Here the index comes from selectPelmevioIndex on the program and the video info,
            // unlike the saved index used before the ups request; the same range clamp to 2 and
            // the same 4K override follow.
            int savedPelmevio = PelmevioUtils.selectPelmevioIndex(program, videoInfo);
            SLog.d(TAG, "use save def : " + savedPelmevio);

            if (savedPelmevio > CloudConfigProxy.getInstance().getMaxSupportDef() || savedPelmevio < 0) {
                savedPelmevio = 2;
                SLog.d(TAG, "use default def : " + savedPelmevio);
            }

            //判断是否4k。
            if ("1".equals(mPlay4K) && null != program) {
                savedPelmevio = PelmevioUtils.assignPelmevioIndex(program, MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[6], videoInfo);
                SLog.d(TAG, "use 4k logic def : " + savedPelmevio);
            }

            ShuttleInfo.getInstance().setDefinition(savedPelmevio);

            playbackInfo.putInt("definition", ShuttleInfo.getInstance().getDefinition());

            // The definition is written before these two calls because they read it and may
            // replace it. The value used afterwards can differ from savedPelmevio.
            videoInfo.convertUpsDefinitionToPlayInfo(playbackInfo);

            videoInfo.updateDefinitionIfNeed(playbackInfo);

            definition = playbackInfo.getDefinition();


            SLog.e(TAG, "actualDefinition :  playbackInfo : " + playbackInfo);

            // A null Definition for the final language and index ends the method quietly: no ad or
            // video preload is requested.
            Definition def = videoInfo.getDefinition(playbackInfo.getLanguage(), definition);

            if (null != def) {
                ShuttleInfo.getInstance().setDefinition(def.definition);

                boolean isTail = MalvPreferenceUtils.getTrailerIndex();
                // Start position: the smaller of lastplayPosition and the head time, except that a
                // history entry with lastFileId set and no fileId keeps lastplayPosition. With
                // skip-head on, the position is then raised to at least the head time. Example:
                // lastplayPosition 300 with head 90 gives 90; lastplayPosition 30 with head 90
                // gives 30, or 90 with skip-head on.
                int position = 0;

                if (program != null && videoInfo != null) {
                    if (program.lastplayPosition > videoInfo.getHeadTime()) {
                        position = videoInfo.getHeadTime();
                    } else {
                        position = program.lastplayPosition;
                    }
                    if (null != program.lastFileId && null == program.fileId) {  // 历史 文件id为空 不播头
                        position = program.lastplayPosition;
                    }
                }

                if (isTail && videoInfo != null) {
                    position = Math.max(position, videoInfo.getHeadTime());
                }

                VideoFormatType type = null;
                // The video_format extra comes from the detail program's sequence for this vid;
                // with no detail program or no sequence it is left out.
                if (null != mDetailProgramRBO) {
                    SequenceRBO sequenceRBO = mDetailProgramRBO.getSequenceRBO(vid);
                    if (null != sequenceRBO) {
                        type = getVFTFromEnhance(sequenceRBO.getEnhanceVideoType());
                    }
                }

                // 宝塔里面的广告进度
                if (videoInfo != null) {
                    // The position is shifted past the ad entries of the video info, as worked
                    // through in addBaricFlowAdTime.
                    position = addBaricFlowAdTime(position, videoInfo.getBFAdInfo());
                }

                extra.putString("programId", program.getProgramId());
                extra.putInt("lasPos", position);
                extra.putString("vid", vid);
                extra.putInt("from", from);

                if (type != null) {
                    extra.putInt("video_format", type.getType());
                }

                // Uses the definition that was actually found, def.definition, not the earlier
                // selected index.
                boolean smallWindowNotPlay = isNotPlayInConfig(def.definition, mDetailProgramRBO);

                extra.putBoolean("smallWindowNotPlay", smallWindowNotPlay);
                extra.putBoolean("freeAd", checkFreeAd());
                extra.putBoolean("fullScreenType", isFullScreentType);

                Bundle adVideoParams;
                // These ad parameters use the computed position and 0 as the fourth argument,
                // whereas preloadAdInfoToCache passes position 0 and the program duration.
                if (mParamsListener != null) {
                    adVideoParams = mParamsListener.getAdTopParams(7);
                } else {
                    adVideoParams = BaseVideoManager.generateAdParams(program, 7, position, 0, isFullScreentType, vid);
                }

                playbackInfo.putBunlde("ad_video_params", adVideoParams);
                MediaPreloadProxy.getInstance().preloadWithAd(videoInfo, playbackInfo, extra);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Writes each definition's URL into videoUrls at the index equal to its definition value, so
     * every value must be below the array length; an exception here propagates to the caller's
     * catch. Slots with no matching definition keep the blank the caller set. A null program,
     * array, video info or definition list leaves the array unchanged.
     */
    private void fillDefinitionUrl(ProgramRBO programRBO, OttVideoInfo videoInfo, String language) {

        if (null != programRBO && null != programRBO.videoUrls && null != videoInfo) {
            List<Definition> definitions = videoInfo.getDefinitions(language);
            if (null != definitions) {
                SLog.d(TAG, "fillDefinitionUrl size=" + definitions.size() + " langCode=" + language);
                for (int i = 0; i < definitions.size(); i++) {
                    int definition = definitions.get(i).definition;
                    programRBO.videoUrls[definition] = definitions.get(i).getUrl();
                    if (DebugConfig.isDebug()) {
                        SLog.d(TAG, "fillDefinitionUrl def=" + definition + " url=" + definitions.get(i).getUrl());
                    } else {
                        SLog.d(TAG, "fillDefinitionUrl def=" + definition + " url=" + definitions.get(i).getUrl());
                    }
                }
            }
        }

    }


    /**
     * 预加载m3u8 ts文件
     */
    private Runnable preloadM3u8AndTsToCacheChannel(final OttVideoInfo videoInfo, final PlaybackInfo playbackInfo, final int from) {

        SLog.e(TAG, "preloadM3u8AndTsToCache() called with: !isM3u8AndTsNeedToCache() = [" + !isM3u8AndTsNeedToCache() + "]");

        // A null return means there is nothing to run; the channel listener then stops.
        if (!isM3u8AndTsNeedToCache() || null == videoInfo || null == playbackInfo) {
            return null;
        }

        // The request's own definition seeds ShuttleInfo before conversion, because this path has
        // no program to choose one from.
        ShuttleInfo.getInstance().setDefinition(playbackInfo.getDefinition());

        try {

            videoInfo.convertUpsDefinitionToPlayInfo(playbackInfo);

            videoInfo.updateDefinitionIfNeed(playbackInfo);

            int definition = playbackInfo.getDefinition();

            SLog.e(TAG, "actualDefinition :  playbackInfo : " + playbackInfo);

            final Definition def = videoInfo.getDefinition(playbackInfo.getLanguage(), definition);

            // Only a found Definition yields a task. Its extras are read from playbackInfo when it
            // runs, with video_format fixed at -1 and smallWindowNotPlay at false.
            if (null != def) {
                ShuttleInfo.getInstance().setDefinition(def.definition);
                return new Runnable() {
                    @Override
                    public void run() {
                        Bundle extra = new Bundle();
                        extra.putString("programId", playbackInfo.getProgramId());
                        extra.putInt("lasPos", playbackInfo.getPosition());
                        extra.putString("vid", playbackInfo.getFiledId());
                        extra.putInt("from", from);
                        extra.putInt("video_format", -1);
                        extra.putBoolean("smallWindowNotPlay", false);

                        MediaPreloadProxy.getInstance().preloadM3u8AndTsToCache(playbackInfo, videoInfo, extra);
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 预加载m3u8 ts文件
     */
    private Runnable preloadM3u8AndTsToCache(final OttVideoInfo videoInfo, final ProgramRBO program, final String vid, final int from) {

        SLog.e(TAG, "preloadM3u8AndTsToCache() called with: videoInfo = [" + videoInfo + "], programRBO = [" + program + "]");

        SLog.e(TAG, "preloadM3u8AndTsToCache() called with: !isM3u8AndTsNeedToCache() = [" + !isM3u8AndTsNeedToCache() + "]");

        // Returns null when caching is off, so callers then pass a null task to
        // preloadAdInfoToCache and ShuttleInfo keeps whatever definition it held before.
        if (!isM3u8AndTsNeedToCache() || null == videoInfo || null == program || null == videoInfo) {
            return null;
        }

        try {

            int definition;

            String language = ShuttleInfo.getInstance().getEnvLanguage();
            Program mProgram = program.getProgram();
            if (language != null && mProgram != null && !TextUtils.isEmpty(mProgram.languageCode) && !language.equals(mProgram.languageCode)) {
                language = mProgram.languageCode;
            }

            // A new request is built rather than reusing the ups request; it carries only language
            // and filed_id until the definition is added.
            PlaybackInfo playbackInfo = new PlaybackInfo();
            playbackInfo.putString("language", TextUtils.isEmpty(language) ? "default" : language);

            playbackInfo.putString("filed_id", vid);

            videoInfo.correctVidAndLanguage(playbackInfo);

            language = playbackInfo.getLanguage();


            // Same URL, charge and definition steps as preloadWithAd, applied to the program
            // passed in. They change that program and ShuttleInfo now, even though the returned
            // task may run later.
            if (null != program) {
                if (null == program.videoUrls) {
                    program.videoUrls = new String[OTTPelmevioUtils.PELMEVIO_ARRAY.length]; //not parse yet
                }
                Arrays.fill(program.videoUrls, "");
            }
            fillDefinitionUrl(program, videoInfo, language);
            if (null != program) {
                if (null == program.charge) {
                    program.charge = new Charge();
                }
                SLog.d(TAG, "1 programRBO : " + program + " lastplayPosition:" + program.lastplayPosition + " programRBO.charge : " + program.charge + " videoInfo " + videoInfo);
            }

            if (null != program && null != program.charge && !program.isVip() && videoInfo != null) {
                program.charge.isVip = videoInfo.isVip();
            }


            int savedPelmevio = PelmevioUtils.selectPelmevioIndex(program, videoInfo);
            SLog.d(TAG, "use save def : " + savedPelmevio);

            if (savedPelmevio > CloudConfigProxy.getInstance().getMaxSupportDef() || savedPelmevio < 0) {
                savedPelmevio = 2;
                SLog.d(TAG, "use default def : " + savedPelmevio);
            }

            //判断是否4k。
            if ("1".equals(mPlay4K) && null != program) {
                savedPelmevio = PelmevioUtils.assignPelmevioIndex(program, MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[6], videoInfo);
                SLog.d(TAG, "use 4k logic def : " + savedPelmevio);
            }

            ShuttleInfo.getInstance().setDefinition(savedPelmevio);

            SLog.e(TAG, "preloadM3u8AndTsToCache() called");
            playbackInfo.putInt("definition", ShuttleInfo.getInstance().getDefinition());

            videoInfo.convertUpsDefinitionToPlayInfo(playbackInfo);

            videoInfo.updateDefinitionIfNeed(playbackInfo);

            definition = playbackInfo.getDefinition();


            SLog.e(TAG, "actualDefinition :  playbackInfo : " + playbackInfo);

            final Definition def = videoInfo.getDefinition(playbackInfo.getLanguage(), definition);

            if (null != def) {
                ShuttleInfo.getInstance().setDefinition(def.definition);
                // Position, format and skip-head are worked out when the task runs, so
                // lastplayPosition, bFromShuttle and mDetailProgramRBO are read at that moment.
                return new Runnable() {
                    @Override
                    public void run() {

                        boolean isTail = MalvPreferenceUtils.getTrailerIndex();
                        int position = 0;
                        if (program != null && videoInfo != null) {
                            if (program.lastplayPosition > videoInfo.getHeadTime()) {
                                position = videoInfo.getHeadTime();
                            } else {
                                position = program.lastplayPosition;
                            }

                            // bFromShuttle replaces the head-time cap with the stored
                            // lastplayPosition; skip-head can still raise it. Example:
                            // lastplayPosition 300 with head 90 gives 300 here instead of 90.
                            if(bFromShuttle) {
                                position = program.lastplayPosition;
                            }
                        }

                        if (isTail && videoInfo != null) {
                            position = Math.max(position, videoInfo.getHeadTime());
                        }

                        VideoFormatType type = null;
                        if (null != mDetailProgramRBO) {
                            SequenceRBO sequenceRBO = mDetailProgramRBO.getSequenceRBO(vid);
                            if (null != sequenceRBO) {
                                type = getVFTFromEnhance(sequenceRBO.getEnhanceVideoType());
                            }
                        }

                        // 宝塔里面的广告进度
                        if (videoInfo != null) {
                            position = addBaricFlowAdTime(position, videoInfo.getBFAdInfo());
                        }

                        Bundle extra = new Bundle();
                        extra.putString("programId", program.getProgramId());
                        extra.putInt("lasPos", position);
                        extra.putString("vid", vid);
                        extra.putInt("from", from);

                        if (type != null) {
                            extra.putInt("video_format", type.getType());
                        }

                        boolean smallWindowNotPlay = isNotPlayInConfig(def.definition, mDetailProgramRBO);

                        extra.putBoolean("smallWindowNotPlay", smallWindowNotPlay);
                        // The skip-head flag goes into both the extras and the request.
                        extra.putBoolean("pre_load_skip_head", MalvPreferenceUtils.getTrailerIndex());
                        playbackInfo.putBoolean("pre_load_skip_head", MalvPreferenceUtils.getTrailerIndex());
                        MediaPreloadProxy.getInstance().preloadM3u8AndTsToCache(playbackInfo, videoInfo, extra);
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps four enhance types to their matching format; any other value stays FORMAT_NORMAL.
     */
    public VideoFormatType getVFTFromEnhance(EnhanceVideoType type) {
        VideoFormatType vft = VideoFormatType.FORMAT_NORMAL;
        switch (type) {
            case ENHANCE_VIDEO_TYPE_3D:
                vft = VideoFormatType.FORMAT_3D;
                break;
            case ENHANCE_VIDEO_TYPE_DOLBY:
                vft = VideoFormatType.FORMAT_DOLBY;
                break;
            case ENHANCE_VIDEO_TYPE_DTS:
                vft = VideoFormatType.FORMAT_DTS;
                break;
            case ENHANCE_VIDEO_TYPE_60FPS:
                vft = VideoFormatType.FORMAT_60FPS;
                break;
        }
        return vft;
    }

    /**
     * Walks the list in order, adding each entry's AL while its STA is at or below the already
     * shifted position; the first null entry, or the first one beyond the position, stops the
     * walk, so only a leading run counts. Position 0, a null list or an empty list returns the
     * input. Example: 100 with entries (STA 50, AL 30), (120, 15), (200, 10) becomes 130, then
     * 145, then stops at 200; the result is 145.
     */
    public static int addBaricFlowAdTime(int position, List<BaricFlowAdInfo> baricFlowAdInfoList) {
        if (position == 0 || baricFlowAdInfoList == null || baricFlowAdInfoList.size() < 1) {
            return position;
        }
        int oldPosition = position;
        for (BaricFlowAdInfo bfa : baricFlowAdInfoList) {
            if (bfa == null) {
                break;
            } else if (bfa.STA <= position) {
                position += bfa.AL;
            } else {
                break;
            }
        }

        if (SLog.isEnable()) {
            SLog.i(TAG, "addBaricFlowAdTime oldPosition:" + oldPosition + " position:" + position);
        }

        return position;
    }


    /**
     * 预加载广告信息
     */
    private void preloadAdInfoToCache(OttVideoInfo videoInfo, ProgramRBO program, String VID, String ptoken, String stoken, final Runnable runnable) {
        // Needs both video info and program; without them the runnable is never passed on.
        if (videoInfo == null || program == null) {
            return;
        }

        try {
            String funcName = "preloadAdInfoToCache";
            SLog.i(TAG, "T " +  Thread.currentThread().getId() + funcName + " Ptoken = " + maskToken(ptoken) + " Stoken = " + maskToken(stoken) + " path = " + SLog.getStackTraceString(new Exception()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Records the program of this ad preload for later reads of mProgramRBO.
        mProgramRBO = program;
        int from = program.getShow_from();
        PlaybackInfo playbackInfo = new PlaybackInfo();
        playbackInfo.putString("program_id", program.getProgramId());
        playbackInfo.putString("filed_id", VID);
        playbackInfo.putString("ptoken", ptoken);
        playbackInfo.putString("stoken", stoken);

        // Show-from values 0 and 1 both map to video_from 1; any other value sends no video_from
        // key.
        if (from == 1 || from == 0) {
            playbackInfo.putInt("video_from", 1);
        }

        Bundle extra = new Bundle();
        extra.putBoolean("preload_m3u8", isM3u8AndTsNeedToCache());
        extra.putString("programId", program.getProgramId());
        // Ad info is always preloaded from position 0, whatever the program's resume point.
        extra.putInt("lasPos", 0);
        extra.putString("vid", VID);
        extra.putInt("from", from);
        // The detail program is preferred for smallWindowNotPlay, with the program passed in as
        // fallback. The definition read here is ShuttleInfo's current value, which the m3u8 task
        // builder has just set when it ran first.
        ProgramRBO detailProgramRBO = mDetailProgramRBO;
        if (null == detailProgramRBO) { // 异常 日志兜底
            SLog.w(TAG, "mDetailProgramRBO is null");
            detailProgramRBO = program;
        }
        extra.putBoolean("smallWindowNotPlay", isNotPlayInConfig(ShuttleInfo.getInstance().getDefinition(), detailProgramRBO));

        extra.putBoolean("freeAd", checkFreeAd());

        extra.putBoolean("fullScreenType", isFullScreentType);

        Bundle adVideoParams;
        if (mParamsListener != null) {
            adVideoParams = mParamsListener.getAdTopParams(7);
        } else {
            adVideoParams = BaseVideoManager.generateAdParams(program, 7, 0, (int) program.duration, isFullScreentType, VID);
        }
        playbackInfo.putBunlde("ad_video_params", adVideoParams);
        // The runnable, which may be null, travels with the request; MediaPreloadProxy decides
        // when it runs.
        MediaPreloadProxy.getInstance().preloadAdInfoToCache(videoInfo, playbackInfo, extra, runnable);

    }


    /**
     * Returns false until both flags are true. With both true it runs any parked task at once on
     * the calling thread and then clears it, and it returns true even when no task was parked.
     */
    private boolean checkPreloadPlay() {
        SLog.e(TAG, "checkPreloadPlay isUpsOk : " + isUpsOk + " isProgramOk : " + isProgramOk + " task : " + upsOkTask);
        if (!isUpsOk || !isProgramOk) {
            return false;
        }

        if (null != upsOkTask) {
            upsOkTask.run();
            upsOkTask = null;
        }

        return true;
    }

    /**
     * Work parked by a deferred ups result. Each deferred callback replaces it; the immediate path
     * clears it, and checkPreloadPlay clears it after running it.
     */
    public Runnable upsOkTask;

    @Override
    public void setVideoNeedPreload(boolean videoNeedPreload) {
        this.isVideoNeedPreload = videoNeedPreload;
    }

    @Override
    public void setAdNeedPreload(boolean adNeedPreload) {
        this.isAdNeedPreload = adNeedPreload;
    }

    @Override
    public void setFullScreenType(boolean isFullScreentType) {
        this.isFullScreentType = isFullScreentType;
    }

    @Override
    public void stop() {
        // Resets session state: tokens become "", the ad listener is dropped, ad preloading is
        // turned off and video preloading back on, matching the field defaults.
        mPtoken = "";
        mStoken = "";
        try {
            SLog.i(TAG, "T " +  Thread.currentThread().getId() + "stop Ptoken = " + mPtoken + " Stoken = " + mStoken + " path = " + SLog.getStackTraceString(new Exception()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        isAdInfoPreloading = false;
        mParamsListener = null;

        isAdNeedPreload = false;
        isVideoNeedPreload = true;
    }

    @Override
    public boolean isNeedUpdate() {
        return isNeedUpdateM3u8;
    }

    @Override
    public void setNeedUpdate(boolean isNeedUpdateM3u8) {
        this.isNeedUpdateM3u8 = isNeedUpdateM3u8;
    }

    // 日志中不输出 token 明文
    private static String maskToken(String token) {
        // null and "" are returned as they are, so logs still show an absent token; any other
        // value, whatever its length, prints as ***.
        return TextUtils.isEmpty(token) ? token : "***";
    }

    /**
     * Writes the static fields despite the this. qualifier, so the new pair applies to every
     * instance. null becomes "", so later isEmpty checks and the getters never see null.
     */
    @Override
    public void updateToken(String ptoken, String stoken) {
        try {
            String funcName = "updateToken";
            SLog.i(TAG, "T " +  Thread.currentThread().getId() + funcName + " Ptoken = " + maskToken(ptoken) + " Stoken = " + maskToken(stoken) + " path = " + SLog.getStackTraceString(new Exception()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.mPtoken = (ptoken == null ? "" : ptoken);
        this.mStoken = (stoken == null ? "" : stoken);
    }

    /**
     * Records what the detail page shows and reports whether the program is ready. A
     * non-ProgramRBO object, null included, leaves the stored detail program unchanged; a
     * ProgramRBO also persists its free-ad flag as 1 or 0 for checkFreeAd.
     */
    @Override
    public void setPreloadPlayInfo(String showStrId, String vid, Object o, boolean immediateplay) {
        SLog.e(TAG, "setPreloadPlayInfo() called with: showStrId = [" + showStrId + "], vid = [" + vid + "], object = [" + o + "], isNeedPlay = [" + immediateplay + "]");
        this.mDetailShowId = showStrId;
        this.mDetailVid = vid;
        if (o instanceof ProgramRBO) {
            mDetailProgramRBO = (ProgramRBO) o;
            ShuttlePreferenceUtils.saveFreeAd(mDetailProgramRBO.freeAd ? 1 : 0);
        }

        // With small-window loading enabled in the cloud config, the program counts as ready
        // regardless of immediateplay, and a parked ups result runs now if it has already arrived.
        if (CloudConfigProxy.getInstance().isSmallWindowLoadVideoData()) {
            isProgramOk = true;
            checkPreloadPlay();
        } else {
            if (immediateplay) {
                isProgramOk = true;
                checkPreloadPlay();
            } else {
                // Not ready: a parked task stays parked, and a later ups result on the deferred
                // path waits as well.
                isProgramOk = false;
            }
        }
    }


    /**
     * These convenience overloads fill in an empty showStrId and zero retry counts as needed, then
     * delegate to the seven-argument preload.
     */
    public void preloadVideoDataByPelmevio(ProgramRBO programRBO, String videoId, String ptoken, String stoken) {
        preloadVideoDataByPelmevio(programRBO, videoId, "", ptoken, stoken, 0, 0);
    }


    public void preloadVideoDataByPelmevio(ProgramRBO programRBO, String videoId, String showStrId, String ptoken, String stoken) {
        preloadVideoDataByPelmevio(programRBO, videoId, showStrId, ptoken, stoken, 0, 0);
    }

    public void preloadVideoDataByPelmevio(ProgramRBO programRBO, String videoId, String ptoken, String stoken, int retryInitPlayerCount, int retryPreloadCount) {
        preloadVideoDataByPelmevio(programRBO, videoId, "", ptoken, stoken, retryInitPlayerCount, retryPreloadCount);
    }

    /**
     * Returns true on the first of four rules that matches: floating mode active with definition
     * 4; small window active with a 60fps current program; UserConfig.isUnFullScreenNotPlay for
     * the program; or a first general sequence that is Dolby, DTS, 3D or 60fps. Anything thrown
     * makes the answer false.
     */
    public boolean isNotPlayInConfig(int definition, ProgramRBO program) {
        try {

            boolean smallWindowFloatingNotPlay = PelvaRaConfig.isFloatingActive();
            SLog.w(TAG, "isNotPlayInConfig 1 " + smallWindowFloatingNotPlay + " " + (definition == 4));
            if (smallWindowFloatingNotPlay && definition == 4) {
                return true;
            }

            boolean smallWindowNotPlay = PelvaRaConfig.isSmallWindowActive();

            boolean fps60PrgNotPlay = program != null && EnhanceVideoType.ENHANCE_VIDEO_TYPE_60FPS == program.getCurrentEnhanceVideoType();
            SLog.w(TAG, "isNotPlayInConfig 2 " + smallWindowNotPlay + " fps60PrgNotPlay " + fps60PrgNotPlay);
            if (smallWindowNotPlay && fps60PrgNotPlay) {
                return true;
            }

            boolean smallWindowUnFullNotPlay = UserConfig.isUnFullScreenNotPlay(program);

            SLog.w(TAG, "isNotPlayInConfig 3 " + smallWindowUnFullNotPlay);
            if (smallWindowUnFullNotPlay) {
                return true;
            }

            // Only the first general sequence is checked; a null program or a null or empty list
            // skips this rule.
            if (program != null && program.getVideoSequenceRBO_GENERAL() != null && program.getVideoSequenceRBO_GENERAL().size() > 0 &&
                    ((program.getVideoSequenceRBO_GENERAL().get(0).getEnhanceVideoType() == EnhanceVideoType.ENHANCE_VIDEO_TYPE_DOLBY) ||
                            (program.getVideoSequenceRBO_GENERAL().get(0).getEnhanceVideoType() == EnhanceVideoType.ENHANCE_VIDEO_TYPE_DTS) ||
                            (program.getVideoSequenceRBO_GENERAL().get(0).getEnhanceVideoType() == EnhanceVideoType.ENHANCE_VIDEO_TYPE_3D) ||
                            (program.getVideoSequenceRBO_GENERAL().get(0).getEnhanceVideoType() == EnhanceVideoType.ENHANCE_VIDEO_TYPE_60FPS)
                    )) {
                SLog.w(TAG, "isNotPlayInConfig 4 true ");
                return true;
            } else {
                SLog.w(TAG, "isNotPlayInConfig 4 false " + (program == null ? false : true));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }


        return false;
    }

}
