package com.yunos.tv.playvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import app.play.core.video.cubic.CubicDataManager;
import app.play.feedback.PlayLogHelper;
import app.play.core.video.observable.ObservableValue;
import app.retry.RetryAdCounter;
import app.retry.RetryCounter;
import app.retry.YoukuRetryCounter;
import app.res3.DrawableIds;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.dao.sql.SqlLastplayDao;
import com.yunos.tv.entity.MTopPlayerTrackInfo;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.media.view.MediaCenterView;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.callback.AccsChangeDefinitionCallback;
import com.yunos.tv.player.entity.Audiolang;
import com.yunos.tv.player.listener.FullScreenChangedListener;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.media.IVideo;
import com.yunos.tv.playvideo.tools.MalvPreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseVideoManager implements IBaseVideoManager, IBaseVideo.OnFirstFrameListener {

    public Activity mActivity;
    public MediaCenterView mCenterView;
    public TVBoxVideoView mVideoView;
    public MsgHandler mHandler;
    public boolean isNeedPlayVideo;
    public int pelmevioIndex;
    public HashMap<Integer, Integer> saveContinueTrialPlayTime;
    public int headTimeSDK;
    public int endTimeSDK;
    public boolean isLive;
    public boolean isManualUnfullScreen;
    public boolean donePreLoad;
    public RetryCounter mGetMtopRetryCounter;
    public String mLanguageCode;
    public List<Audiolang> mAudiolangs;
    public boolean isServerSetLanguage;
    public ObservableValue<Boolean> openVipListener;
    public boolean isPauseVideoDialogShoulding;
    public CubicDataManager mCubicDataManager;
    public String from_scm;
    public AccsChangeDefinitionCallback accsChangeDefinitionCallback;
    public ArrayList<VideoStateChangedListener> mStateChangedListeners;
    public ProgramRBO mCurrentProgram;

    public MTopPlayerTrackInfo mTopPlayerTrackInfo;
    public YoukuRetryCounter mRetryYoukuBuyPlayCounter;
    public OnActivitySeekCompleteListener activitySeekCompleteListener;
    public OnActivityAdCompleteListener activityAdCompleteListener;
    public ArrayList<IMediaPlayer.OnSeekCompleteListener> seekCompleteListeners;
    public RetryAdCounter mAdRetryCounter;
    public OnDoblyListener mDoblyListener;
    public int assignPelmevioIndex;
    public INotifyDataChanged mNotifyDataChangedListener;
    public SendPlayLogRunnable sendPlayLogRunnable;
    public OnLongPlayStateListener mOnLongPlayStateListener;
    public OnPlayTrailerListenter playTrailerListener;
    public OnPlayTrackInfoListenter playTrackInfoListener;
    public FullScreenChangedListener fullScreenChangedListener;

    public interface VideoStateChangedListener {
        public void updateState(int currentState);
    }

    public interface OnDoblyListener {
        public void onDobly(int state);
    }

    public interface OnLongPlayStateListener {
        public void statePlay(int state);
    }

    /**
     * Runs on the main looper and holds the manager weakly, so queued messages neither keep a
     * released manager alive nor run against it once collected.
     */
    protected static class MsgHandler extends Handler {
        public WeakReference<BaseVideoManager> mTabFormRef;

        public MsgHandler(BaseVideoManager tabForm) {
            super(Looper.getMainLooper());
            mTabFormRef = new WeakReference<BaseVideoManager>(tabForm);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseVideoManager tabForm = mTabFormRef.get();
            if (tabForm != null) {
                // The static dispatchMessage runs before the instance handleMessage for every
                // message.
                BaseVideoManager.dispatchMessage(tabForm, msg);
                tabForm.handleMessage(msg);
            }
        }
    }

    @Override
    public void setNeedPlayVideo(boolean isNeedPlay) {
        isNeedPlayVideo = isNeedPlay;
    }

    /**
     * The manager is nulled after release, so isCubicVideo-style checks see no manager afterwards.
     */
    public void releaseCubicVideo() {
        if (mCubicDataManager != null) {
            mCubicDataManager.release();
            mCubicDataManager = null;
        }
    }

    @Override
    public void releaseHandler() {
        if (mHandler != null) {
            // Clears all pending messages and runnables, including a queued SendPlayLogRunnable,
            // before the handler reference is dropped.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void releaseVideoPlay() {
        if (mVideoView != null) {
            mVideoView.release();
        }
        // The media controller is disposed even when the video view is null.
        if (null != getMediaController()) {
            getMediaController().dispose();
        }
    }

    public void resetHeadEndTimeSDK() {
        setHeadTimeSDK(0);
        setEndTimeSDK(0);
    }

    public void resetCubicAngle() {
        if (isCubicVideo()) {
            mCubicDataManager.resetAngle();
        }
    }

    @Override
    public void setIsManualUnfullScreen(boolean isManualUnfullScreen) {
        this.isManualUnfullScreen = isManualUnfullScreen;
    }

    public void setOnResumeBgDefault() {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "setBgDefault");
        }

        if (mVideoView != null) {
            if (mVideoView.getVisibility() == View.INVISIBLE) {
                mVideoView.setVisibility(View.VISIBLE);
            }
            mVideoView.setBackgroundResource(DrawableIds.yingshi_detail_video_default);
        }
    }

    @Override
    public void setIsPauseVideoDialogShoulding(boolean needShow) {
        isPauseVideoDialogShoulding = needShow;
    }

    public void resumeVideoAndClearTag(boolean hasDataDialogShoulding) {
        // Resumes only when neither the keep-paused flag nor a data dialog asks to stay paused.
        // The pause-dialog flag below is cleared on both paths.
        if (getShouldKeepVideoPauseStateOnResume() == true || hasDataDialogShoulding == true) {

        } else {
            // Clears the keep-paused flag before resuming, so a later resume is not blocked by a
            // stale value.
            setShouldKeepVideoPauseStateOnResume(false);
            resumeVideo();
        }

        setIsPauseVideoDialogShoulding(false);
    }

    @Override
    public void resumeVideo() {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "resumeVideo mVideoView.isInPlaybackState():" + mVideoView.isInPlaybackState() + ", " +
                    "mVideoView.isPlaying():" + mVideoView.isPlaying() + "");
        }

        // Operator precedence makes this (view non-null AND in playback state) OR state == 1. The
        // right-hand side dereferences mVideoView without a null check, so a null view still
        // throws here.
        if (mVideoView != null && mVideoView.isInPlaybackState() || mVideoView.getCurrentState() == 1) {
            // State 1 and paused both go to start(). Only an active, non-paused view falls through
            // to the isPlaying/resumePlay check.
            if (!mVideoView.isPause() && mVideoView.getCurrentState() != 1) {

                if (mVideoView.isPlaying()) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "resumeVideo video already playing");
                    }
                    return;
                }

                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "resumeVideo video not playing, to play().");
                }
                resumePlay();
            } else {

                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "resumeVideo video start().");
                }
                mVideoView.start();
            }
        } else {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "resumeVideo video other state, to play().");
            }
            resumePlay();
        }

    }

    @Override
    public void setDefaultPlay4K() {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", " setDefaultPlay4K ");
        }

        // Index 6 of the priority table is used as the assigned definition index for 4K;
        // pelmevioIndex itself is unchanged.
        assignPelmevioIndex = MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[6];
    }


    @Override
    public void screenLockPause() {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "screenLockPause isplaying:" + mVideoView.isPlaying());
        }
        if (mHandler != null) {
            // Drops any pending retry message (what 1000 is) so a scheduled retry cannot restart
            // playback while the screen is locked.
            mHandler.removeMessages(1000);
        }
        // The position is saved before pause/stop, because stopPlayback may discard the current
        // position.
        saveLastPlayPosition("screenLockPause");
        // A playing video is only paused so it can resume in place. Any other state is stopped
        // outright.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.stopPlayback();
        }
    }

    @Override
    public void screenLockResume() {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "screenLockResume mVideoView.isInPlaybackState():" + mVideoView.isInPlaybackState() + ", " +
                    "mVideoView.isPlaying():" + mVideoView.isPlaying());
        }
        // Same decision tree as resumeVideo, with the outer test inverted. Outside playback state
        // and not state 1, the video is replayed from scratch. Otherwise it is started or resumed
        // depending on pause and playing state.
        if (!mVideoView.isInPlaybackState() && mVideoView.getCurrentState() != 1) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "screenLockResume video other state, to play().");
            }
            resumePlay();
        } else {
            if (!mVideoView.isPause() && mVideoView.getCurrentState() != 1) {
                if (mVideoView.isPlaying()) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "screenLockResume video already playing");
                    }
                    return;
                }
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "screenLockResume video not playing, to play().");
                }
                resumePlay();
            } else {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "screenLockResume video start().");
                }
                mVideoView.start();
            }
        }
    }

    @Override
    public void seekTo(long pos) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "seekTo pos=" + pos);
        }
        // Negative positions are ignored. Larger values are narrowed to int, so a position above
        // Integer.MAX_VALUE milliseconds wraps.
        if (pos < 0L) {
            return;
        }
        mVideoView.seekTo((int) pos);
    }

    @Override
    public void setIsServerLanguage(boolean isServerSetLanguage) {
        if (DebugConfig.DEBUG) {
            Log.d("BaseVideoManager", "setIsServerLanguage=" + isServerSetLanguage);
        }

        this.isServerSetLanguage = isServerSetLanguage;
    }

    @Override
    public void setLanguageCode(String code, boolean needSaveDB, boolean needToPlayer) {
        mLanguageCode = code;

        if (DebugConfig.DEBUG) {
            Log.d("BaseVideoManager", "setLanguageCode=" + code);
        }

        // The language code is always stored in mLanguageCode. Player and database updates only
        // happen for a non-empty code with a current program.
        if (!TextUtils.isEmpty(code) && mCurrentProgram != null) {

            if (needToPlayer && getVideoView() != null) {
                // The language is set on the player before updateDefinitionUrl, so the refreshed
                // URL reflects the new language.
                getVideoView().setLanguage(mLanguageCode);
                updateDefinitionUrl();
            }

            if (needSaveDB) {
                try {

                    // A negative index leaves languageVid as "", so the saved JSON still carries
                    // the key with an empty value.
                    int audiolangIndex = getLangcodeIndex(mLanguageCode, mAudiolangs);
                    String languageVid = "";
                    if (audiolangIndex >= 0) {
                        Audiolang curAudiolang = mAudiolangs.get(audiolangIndex);
                        if (curAudiolang != null) {
                            languageVid = curAudiolang.vid;
                        }
                    }

                    String strJson  = null;

                    try {
                        JSONObject jsonObj = null;

                        //----------------------------------------------------------------------------
                        // 多语言选择信息，保存到数据库
                        //----------------------------------------------------------------------------
                        if (!TextUtils.isEmpty(mCurrentProgram.strJson)) {
                            // Existing program JSON is extended rather than replaced, so other
                            // saved keys survive. If the stored text is not valid JSON, the catch
                            // leaves strJson null.
                            jsonObj = new JSONObject(mCurrentProgram.strJson);
                        } else {
                            jsonObj = new JSONObject();
                        }

                        jsonObj.put("languageCode", mLanguageCode);
                        jsonObj.put("languageVid", languageVid);

                        strJson = jsonObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // On a JSON failure the program's strJson is overwritten with null, and null
                    // is written to the database.
                    mCurrentProgram.strJson = strJson;

                    // The trailing true is passed through unchanged to the DAO. Any failure in it
                    // is caught and only printed.
                    SqlLastplayDao.updateStrJson(strJson, mCurrentProgram.getProgramId(), true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setAccsChangeDefinitionCallback(AccsChangeDefinitionCallback accsChangeDefinitionCallback) {
        this.accsChangeDefinitionCallback = accsChangeDefinitionCallback;
    }

    @Override
    public void setIsDonePreLoad(boolean isDonePreLoad) {
        donePreLoad = isDonePreLoad;
    }

    @Override
    public void setMediaCenterView() {
        if (mCenterView != null) {
            mCenterView.setPlayer(mVideoView);
        }
    }

    public void setFromScm(String from_scm) {
        this.from_scm = from_scm;
    }

    public void setDefinitionChange(final int definition) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "setDefinitionChange def=" + definition);
        }

    }

    @Override
    public void setPelmevioIndex(int pelmevioIndex) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "setPelmevioIndex==" + pelmevioIndex);
        }

        this.pelmevioIndex = pelmevioIndex;
    }

    @Override
    public void setIsCubicVideo(boolean isCubicVideo) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "isCubicVideo=" + isCubicVideo + ",mCubicDataManager=" + mCubicDataManager);
        }

        if (mCubicDataManager != null) {
            mCubicDataManager.setIsCubicVideo(isCubicVideo);
        }
    }

    @Override
    public void setIsCubicVideoMode(boolean mode) {
        if (mCubicDataManager != null) {
            mCubicDataManager.setIsCubicVideoMode(mode);
        }
    }

    @Override
    public void setNeedHangeShowPause(boolean mIsNeedHangeShowPause) {
        if (mCenterView != null) {
            mCenterView.setNeedHangeShowPause(mIsNeedHangeShowPause);
        }
    }

    public void setNeedShowDorveBexText(boolean isNeedShowDorveBexText) {
        if (mCenterView != null) {
            mCenterView.setIsNeedShowDorveBexText(isNeedShowDorveBexText);
        }
    }

    @Override
    public void setHeadTimeSDK(int headTimeSDK) {
        this.headTimeSDK = headTimeSDK;
    }

    @Override
    public void setEndTimeSDK(int endTimeSDK) {
        this.endTimeSDK = endTimeSDK;
    }

    @Override
    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    @Override
    public void retry() {
        //判断网络状态
        if (!NetworkProxy.getProxy().isNetworkConnected()) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "retry: isNetworkAvailable=false");
            }

            if (mCenterView != null) {
                mCenterView.setNeedShowError(true);
                mCenterView.showError();
            }

            return;
        }

        // Loading is shown before the retry message is sent, so the indicator is already up when
        // the retry runs.
        showLoading();
        sendTryMessage();

    }

    @Override
    public void setMTopPlayerTrackInfo(MTopPlayerTrackInfo mtopPlayerTrackInfo) {
        this.mTopPlayerTrackInfo = mtopPlayerTrackInfo;
    }

    public void resetYoukuBuyPlayCounter() {
        Log.e("BaseVideoManager", "==" + "resetYoukuBuyPlayCounter" + "==");

        if (mRetryYoukuBuyPlayCounter != null)
            mRetryYoukuBuyPlayCounter.reset();
    }

    public void resetAdCompleteState(boolean isCompleted) {
        if (mAdRetryCounter != null)
            mAdRetryCounter.resetTryTimes();
        // The ad retry count is reset before the completion state is set, even when the counter is
        // absent.
        setAdComplete(isCompleted);
    }

    public void setLoadingOverTimeListener(IVideo.OnLoadingOverTimeListener listener) {
        if (mVideoView != null) {
            mVideoView.setOnLoadingOverTimeListener(listener);
        }
    }

    public void registerOnVideoSeekCompletdListener(IMediaPlayer.OnSeekCompleteListener seekCompleteListener) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "registerOnVideoSeekCompletdListener count=" + seekCompleteListeners.size());
        }

        if (seekCompleteListener == null) {
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "listener is null.");
            }
            return;
        }

        // Duplicates are not filtered, so registering the same listener twice adds it twice. The
        // debug log above dereferences the list, so it must be initialised before this call.
        final boolean isSuccess = seekCompleteListeners.add(seekCompleteListener);
        if (!isSuccess) {
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "listener add failed.");
            }
        }
    }

    public void resetSaveTrialTimeAndSequence(String from) {
        saveTrialTimeAndSequence(0, 0, "resetSaveTrialTimeAndSequence_" + from);
    }

    public void saveTrialTimeAndSequence(int position, int sequence, String from) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "saveTrialTimeAndSequence pos=" + position + ", seq=" + sequence + ", from=" + from);
        }

        // Only one sequence/position pair is kept; each save clears any previous entry. Resetting
        // stores sequence 0 at position 0.
        if (saveContinueTrialPlayTime != null) {
            saveContinueTrialPlayTime.clear();
            saveContinueTrialPlayTime.put(sequence, position);
        }
    }

    public void resetVideoRetryCounter(String from) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "resetVideoRetryCounter: mGetMtopRetryCounter=" + mGetMtopRetryCounter + ",from=" + from);
        }

        if (mGetMtopRetryCounter != null) {
            mGetMtopRetryCounter.clearCounters();
        }
    }

    public void setNotifyDataChangedListener(INotifyDataChanged onNotifyDataChangedListener) {
        mNotifyDataChangedListener = onNotifyDataChangedListener;
    }

    public void registerOnVideoStateChangedListener(VideoStateChangedListener listener) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "registerOnVideoStateChangedListener count=" + mStateChangedListeners.size());
        }

        if (listener == null) {
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "listener is null.");
            }
            return;
        }

        // Duplicates are allowed. mStateChangedListeners must be non-null, because both the log
        // above and this add dereference it.
        final boolean isSuccess = mStateChangedListeners.add(listener);
        if (!isSuccess) {
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "listener add failed.");
            }
        }
    }

    public void retryPlay(String failMsg) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "retryPlay:");
        }

        // Recreates the handler and counter if they were released or never set, so retryPlay can
        // be called after releaseHandler.
        if (mHandler == null) {
            mHandler = new MsgHandler(this);
        }

        if (mGetMtopRetryCounter == null) {
            mGetMtopRetryCounter = new RetryCounter();
        }

        // Retry message 1000 is also what screenLockPause removes, so a lock cancels a pending
        // retry.
        final Message msg = mHandler.obtainMessage(1000);

        if (msg != null) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "retryPlay msg:");
            }

            // The first tier of attempts retries after 5 seconds and the next range after 10
            // seconds. Both use the same ten-second counter increment.
            if (mGetMtopRetryCounter.isBelowLimit()) {
                mGetMtopRetryCounter.incrementTenSecTryTimes();
                mHandler.sendMessageDelayed(msg, 5000L);
            } else if (mGetMtopRetryCounter.isInRetryRange()) {
                mGetMtopRetryCounter.incrementTenSecTryTimes();
                mHandler.sendMessageDelayed(msg, 10000L);
            } else {
                // Once retries are exhausted, a missing activity means no toast can be shown, so
                // the method gives up silently.
                if (mActivity == null) {
                    Log.e("BaseVideoManager", "retryPlay:mActivity == null");
                    return;
                }

                // 重试次数用尽，显示错误并提示
                if (!mGetMtopRetryCounter.isBelowLimit() && !mGetMtopRetryCounter.isInRetryRange() && !TextUtils
                        .isEmpty(failMsg)) {

                    if (mCenterView != null) {
                        mCenterView.setNeedShowError(true);
                        mCenterView.showError();
                    }

                    Toast.makeText(mActivity, failMsg, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Log.e("BaseVideoManager", "retryPlay msg null");
        }
    }

    public void setOnActivityAdRemainTimerListener(OnActivityAdCompleteListener adActivityRemainTimerListener) {
        this.activityAdCompleteListener = adActivityRemainTimerListener;
    }

    public void setDoblyListener(OnDoblyListener doblyListener) {
        mDoblyListener = doblyListener;
    }

    public void setOnLongPlayStateListener(OnLongPlayStateListener notifyFeedbackListener) {
        this.mOnLongPlayStateListener = notifyFeedbackListener;
    }

    public void setOnPlayTrailerListenter(OnPlayTrailerListenter onPlayTrailerListenterListener) {
        this.playTrailerListener = onPlayTrailerListenterListener;
    }

    public void setOnPlayTrackInfoListenterr(OnPlayTrackInfoListenter onPlayTrackInfoListenterListener) {
        this.playTrackInfoListener = onPlayTrackInfoListenterListener;
    }

    public void setOnSeekCompleteListener(OnActivitySeekCompleteListener onSeekCompleteListener) {
        this.activitySeekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void setOnFullScreenChangedListener(FullScreenChangedListener listener) {
        this.fullScreenChangedListener = listener;
    }


    public interface OnActivitySeekCompleteListener {
        void onSeekComplete();
    }

    public interface OnActivityAdCompleteListener {
        void onAdComplete();
    }

    public interface INotifyDataChanged {
        void OnDataChangedListener(int code);
    }

    public interface OnPlayTrailerListenter {
        void change();
    }

    public interface OnPlayTrackInfoListenter {
        void onInfo(Object obj, int code, int index);
    }

    public void sendPlayLog() {
        final boolean willSend = PlayLogHelper.isPlayLogEnabled(mCurrentProgram);
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "SEND_PLAY_LOG_MSG willSend=" + willSend);
        }
        final int playState = getCurrentState();
        // Logs are sent only in play states 3, 4 or 6, and only when the program enables play
        // logs.
        if (willSend && (playState == 3 || playState == 4 || playState == 6)) {
            // The remote config flag disables both the send and the rescheduling, which ends the
            // periodic loop until sendPlayLog is called again.
            boolean isSyncClose = "true".equalsIgnoreCase(ConfigProxy.getProxy().getValue("is_play_log_sync_close", "false"));
            if (DebugConfig.isDebug()) {
                String msg = "isPlayLogSyncClose:" + isSyncClose;
                Log.i("BaseVideoManager", msg);
            }
            if (isSyncClose) {
                if (DebugConfig.isDebug()) {
                    Log.i("BaseVideoManager", "sendPlayLogAsyn return isPlayLogSyncClose");
                }
                return;
            }
            // The snapshot of program, selection and position is taken on the calling thread and
            // handed to a background task.
            ThreadProviderProxy.getProxy().execute(new SendPlayLogTask(mCurrentProgram, getSelectePos(), getCurrentPosition()));
            if (mHandler != null && sendPlayLogRunnable != null) {
                // Reposting the runnable makes sending periodic. The loop stops when the handler
                // is released, the runnable is missing, the state leaves 3/4/6, or logging is
                // disabled.
                mHandler.postDelayed(sendPlayLogRunnable, PlayLogHelper.getPushContentTime2());
            }
        }
    }

    /**
     * Holds the manager weakly, so a pending post does not keep it alive.
     */
    public static class SendPlayLogRunnable implements Runnable {

        public WeakReference<BaseVideoManager> wr;

        public SendPlayLogRunnable(BaseVideoManager manager) {
            wr = new WeakReference<>(manager);
        }

        /**
         * After release, run() becomes a no-op because wr is null. release must not be called
         * twice, since a second call dereferences null.
         */
        public void release() {
            wr.clear();
            wr = null;
        }

        @Override
        public void run() {
            if (wr != null) {
                final BaseVideoManager manager = wr.get();
                if (manager != null) {
                    manager.sendPlayLog();
                }
            }
        }
    }
}
