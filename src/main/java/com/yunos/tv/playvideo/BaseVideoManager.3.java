package com.yunos.tv.playvideo;

import android.app.Activity;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.res3.StringResources;
import app.tv.video.play.observe.ObservableValue;
import app.tv.video.play.control.PlayController;
import app.pause.view.AdPausePlugin;
import app.player.events.PlayerEventDispatcher;
import app.pelmevio.PelmevioUtils;
import app.tv.video.play.language.LanguageConfig;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.def.VideoPlayType;
import com.yunos.tv.entity.Program;
import com.yunos.tv.entity.ProgramAdvertItem;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;
import com.yunos.tv.entity.VideoExtraInfo;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.callback.AccsChangeDefinitionCallback;
import com.yunos.tv.player.entity.Audiolang;
import com.yunos.tv.player.entity.BaricFlowAdInfo;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.error.IMediaError;
import com.yunos.tv.player.error.MediaEnvInfo;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.media.MediaPlayer;
import com.yunos.tv.player.proxy.CloudConfigProxy;
import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;
import com.yunos.tv.playvideo.widget.ClockReminder;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.utils.ResUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoManager implements IBaseVideoManager, IBaseVideo.OnFirstFrameListener {
    static final String TAG = "BaseVideoManager";
    private static final long DEFAULT_TIME_UPDATE_SPACE = 60000L;
    public boolean isPrepared;
    public boolean isTrialEnded;
    public boolean isLoginRequired;
    public static String updatePlayTimeAction = "update_playtime_space_time";
    public boolean isServerSetLanguage;
    public ArrayList<OnActivityVideoCompleteListener> activityVideoCompleteListeners;
    public List<ProgramAdvertItem> adverts;
    public boolean isBuffering;
    public boolean isInitialized;
    public VideoPlayType mVideoPlayType;
    public boolean error;
    public List<BaricFlowAdInfo> mBaricFlowAdInfos;
    public String mPageName;
    public VideoExtraInfo mVideoExtraInfo;
    public WorkAsyncTask mAsyncTask;
    public ProgramRBO mCurrentProgram;
    public Activity mActivity;
    public TVBoxVideoView mVideoView;

    public int mBaricFlowAdTotalTime;
    public List<Audiolang> mAudiolangs;

    public OnPlayTrackInfoListenter playTrackInfoListener;
    public OnPlayTrailerListenter playTrailerListener;

    public static WeakReference<Activity> activityRef = new WeakReference<Activity>(null);
    public Handler handler;
    public Program mCurrentProgramOld;
    public OnActivityVideoCompleteListener activityVideoCompleteListener;
    public OnSkipListener mOnSkipListener;
    public OnActivitySeekCompleteListener activitySeekCompleteListener;

    public SendPlayLogRunnable sendPlayLogRunnable;
    public String currentPlayId;
    public Runnable pendingRunnable;
    public boolean isAdShowing;
    public boolean isAdShowing2;
    public float playSpeed;

    public VideoOpenVipTipManager openVipTipManager;
    public ClockReminder clockReminder;
    public ObservableValue<Boolean> openVipListener;
    public PlayController playController;
    public boolean screenLockPause;
    public boolean hasReportFirstFrame;
    public IMediaPlayer.OnErrorListener mOnErrorListener;
    public AdPausePlugin mPauseAdPlugin;

    public long initStartTime;
    public int mScreenHeight;
    public int endTimeSDK;

    public TBSInfo tbsInfo;
    public String mLanguageCode;
    public AccsChangeDefinitionCallback accsChangeDefinitionCallback;

    public interface OnActivitySeekCompleteListener {
        void onSeekComplete();
    }

    public interface OnActivityVideoCompleteListener {
        void onVideoComplete();
    }

    public interface OnPlayTrackInfoListenter {
        void onInfo(Object pos, int arg, int position);
    }

    public interface OnPlayTrailerListenter {
        void change();
    }

    public interface OnSkipListener {
        void onSkipEnd(int nextPosition);

        void onSkipHead(int nextPosition);
    }

    /**
     * Holds the manager weakly so a posted runnable does not keep it alive. After release() or
     * collection, run() does nothing.
     */
    public static class SendPlayLogRunnable implements Runnable {
        public WeakReference<BaseVideoManager> wr;

        public SendPlayLogRunnable(BaseVideoManager manager) {
            wr = new WeakReference<BaseVideoManager>(manager);
        }

        /**
         * Nulling wr after clearing it makes any later run() a no-op even if the runnable is still
         * queued.
         */
        public void release() {
            wr.clear();
            wr = null;
        }

        @Override
        public void run() {
            WeakReference<BaseVideoManager> managerRef = this.wr;
            if (managerRef != null) {
                BaseVideoManager manager = managerRef.get();
                if (manager != null) {
                    manager.sendPlayLog();
                }
            }
        }
    }

    /**
     * The reference starts empty, so this returns null until an activity has been stored.
     */
    public static Activity getPlayerActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Cancels only a task that is still live. A finished or already-cancelled task keeps its
     * reference, and mAsyncTask is cleared only after a cancel.
     */
    public void _cancelTask() {
        if (mAsyncTask != null && !mAsyncTask.isCancelled() && mAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
    }

    /**
     * 读取配置的更新间隔（秒），未配置、解析失败或不足20秒时使用默认值，返回毫秒
     */
    public static long getUpdateSpaceTime() {
        // Falls back to 60000 ms (60 s) when the key is missing, empty, unparsable or below 20; a
        // parse failure lands in the catch and keeps this default.
        long time = DEFAULT_TIME_UPDATE_SPACE;
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getUpdateSpaceTime() debug==");
            }
            // Looks the key up a second time when the first read is empty; the second call is
            // identical, so it only helps if the first read was transiently empty.
            String value = ConfigProxy.getProxy().getValue(updatePlayTimeAction, "");
            if (TextUtils.isEmpty(value)) {
                value = ConfigProxy.getProxy().getValue(updatePlayTimeAction, "");
            }
            if (TextUtils.isEmpty(value)) {
                return time;
            }
            // The configured value is in seconds: "30" becomes 30000 ms below, while "10" is under
            // the 20-second floor and yields the 60000 ms default. A non-numeric value throws here
            // and the default is kept.
            time = Long.valueOf(value);
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getUpdateSpaceTime()==" + time);
            }
            if (time < 20) {
                return DEFAULT_TIME_UPDATE_SPACE;
            }
            // Multiplies only after the floor check, so the comparison with 20 is made in seconds,
            // not milliseconds.
            time = time * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public void clearError() {
        error = false;
    }

    public void closePauseAdvert() {
        if (mPauseAdPlugin != null) {
            mPauseAdPlugin.hidePause();
        }
    }

    @Override
    public Bundle generateAdParams(int adPosition) {
        if (mCurrentProgram != null) {
            return generateAdParams(mCurrentProgram, adPosition, getSelectePos(), getDuration(), isFullScreen(), getSequenceFileId());
        }
        return new Bundle();
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public List<Audiolang> getAudiolang() {
        return mAudiolangs;
    }

    @Override
    public List<BaricFlowAdInfo> getBaricFlowAdInfos() {
        return mBaricFlowAdInfos;
    }

    @Override
    public int getBaricFlowAdTotalTime() {
        return mBaricFlowAdTotalTime;
    }

    public int getCheckDefintion() {
        int ret = PelmevioUtils.getSavedPelmevioIndex();
        // A saved index above the cloud-configured maximum, or negative, is reported as -1 so
        // callers treat it as "no saved definition".
        if (ret > CloudConfigProxy.getInstance().getMaxSupportDef() || ret < 0) {
            ret = -1;
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "getDefintion ,loginvip=" + AccountProxy.getProxy().isOttVip() + ",def="
                    + ret + ",login=" + AccountProxy.getProxy().isLogin());
        }
        // Indices 3, 4, 6, 8 and 9 require a login; a logged-out user is downgraded to 2, and the
        // downgrade is written back so later reads return 2 as well.
        if (3 == ret
                || 4 == ret
                || 8 == ret
                || 9 == ret
                || 6 == ret) {
            if (!AccountProxy.getProxy().isLogin()) {
                Log.d(TAG, "getDefintion def low no login");
                ret = 2;
                PelmevioUtils.savePelmevioIndex(2);
            }
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "getDefintion=" + ret);
        }
        return ret;
    }

    @Override
    public SequenceRBO getCurrentPlayVideoInfo() {
        // The extra video, when active, takes precedence over the current program's sequence list.
        if (isToPlayExtraVideo()) {
            return mVideoExtraInfo.getSequenceRBO();
        }
        if (mCurrentProgram == null || mCurrentProgram.getVideoSequenceRBO_ALL() == null) {
            return null;
        }
        // Only show types 1, 3 and 4 pick an entry by the selected position; every other type
        // always uses the first sequence entry.
        int pos = 0;
        if (mCurrentProgram.getShow_showType() == 3 || mCurrentProgram.getShow_showType() == 4 || mCurrentProgram.getShow_showType() == 1) {
            pos = getSelectePos();
        }
        // Out-of-range positions yield null rather than throwing, including a list that is empty.
        if (pos < 0 || pos >= mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
            return null;
        }
        SequenceRBO sequenceRbo = mCurrentProgram.getVideoSequenceRBO_ALL().get(pos);
        return sequenceRbo;
    }

    @Override
    public int getCurrentPosition() {
        if (mVideoView != null) {
            return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public ProgramRBO getCurrentProgram() {
        return mCurrentProgram;
    }

    @Override
    public int getCurrentState() {
        if (mVideoView != null) {
            return mVideoView.getCurrentState();
        }
        return 0;
    }

    public Bundle getCurrentVideoInfo() {
        // A missing account info yields empty strings for the member id and name. "uid" repeats
        // the member id.
        Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
        String isLogin = AccountProxy.getProxy().isLogin() ? "true" : "false";
        String userId = accountInfo != null ? accountInfo.id : "";
        String userName = accountInfo != null ? accountInfo.userName : "";
        Bundle bundle = new Bundle();
        bundle.putString("yk_login", isLogin);
        bundle.putString("member_id", userId);
        bundle.putString("member_name", userName);
        bundle.putString("video_id", getSequenceFileId());
        bundle.putString("yk_video_id", getYouKuVid());
        // Album id and video name are null when there is no current program.
        bundle.putString("album_id", mCurrentProgram == null ? null : mCurrentProgram.getShow_showId());
        bundle.putString("uid", userId);
        bundle.putString("video_name", mCurrentProgram == null ? null : mCurrentProgram.getShow_showName());
        bundle.putLong("playat", getCurrentPosition());
        return bundle;
    }

    @Override
    public int getDuration() {
        if (mVideoView != null) {
            return mVideoView.getDuration();
        }
        return 0;
    }

    @Override
    public int getEndTimeSDK() {
        return endTimeSDK;
    }

    @Override
    public String getErrorDetail() {
        // The error detail is the current play id, not an error message.
        return currentPlayId;
    }

    @Override
    public String getLanguageCode() {
        String saveLaungaeCode = PelmevioUtils.getSettingLanguage();
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "saveLaungaeCode=" + saveLaungaeCode + ",isServerSetLanguage=" + isServerSetLanguage);
        }
        // A saved setting overrides mLanguageCode only when the server has not set the language
        // and the saved code is non-empty and not the first entry of ALL_LANGAUGE; otherwise the
        // previously stored code is returned unchanged.
        if (!isServerSetLanguage && !TextUtils.isEmpty(saveLaungaeCode) && !LanguageConfig.ALL_LANGAUGE[0].code.equals(saveLaungaeCode)) {
            mLanguageCode = saveLaungaeCode;
        }
        return mLanguageCode;
    }

    public String getLanguageCodeInVideo() {
        if (getVideoView() != null) {
            return getVideoView().getCurrentLanguage();
        }
        return "";
    }

    @Override
    public MediaEnvInfo getMediaEnvInfo() {
        IMediaError error = null;

        if (mVideoView != null) {
            error = mVideoView.getMediaError();
            if (error != null) {
                return error.getMediaEnvInfo();
            }
        }

        return null;
    }

    @Override
    public MediaPlayer.Type getMediaPlayerType() {
        if (mVideoView != null) {
            return mVideoView.getMediaPlayerType();
        }
        // Reports DNA_PLAYER as the type when no view exists.
        return MediaPlayer.Type.DNA_PLAYER;
    }

    public IMediaPlayer.OnErrorListener getOnErrorListener() {
        return mOnErrorListener;
    }

    /**
     * Returns a new wrapper on each call. It forwards to playTrailerListener as read at change
     * time and updates the view only when that listener exists.
     */
    public OnPlayTrailerListenter getOnPlayTrailerListenter() {
        return new OnPlayTrailerListenter() {

            @Override
            public void change() {
                if (_mget_playTrailerListener(BaseVideoManager.this) != null) {
                    _mget_playTrailerListener(BaseVideoManager.this).change();

                    if (mVideoView != null) {
                        mVideoView.onTrailerChange(PelmevioUtils.isTrailerEnabled());
                    }
                }
            }
        };
    }

    public OnSkipListener getOnSkipListener() {
        return mOnSkipListener;
    }

    public ObservableValue<Boolean> getOpenVipListener() {
        return openVipListener;
    }

    public Rect getOpenVipTipViewVisibalRect() {
        if (openVipTipManager != null) {
            return openVipTipManager.getVisibalRect();
        }
        return null;
    }

    public OttVideoInfo getOttVideoInfo() {
        if (mVideoView == null) {
            return null;
        }

        return mVideoView.getVideoInfo();
    }

    @Override
    public String getPageName() {
        return mPageName;
    }

    public String getPid() {
        return SecurityEnvProxy.getProxy().getPid();
    }

    @Override
    public float getPlaySpeed() {
        return playSpeed;
    }

    @Override
    public String getSequenceFileId() {
        if (isToPlayExtraVideo()) {
            return String.valueOf(mVideoExtraInfo.getVideoId());
        }
        // Empty or missing sequence list: returns the program's own fileId only when the list
        // exists (empty) and fileId is non-empty, otherwise null.
        if (mCurrentProgram == null || mCurrentProgram.getVideoSequenceRBO_ALL() == null || mCurrentProgram.getVideoSequenceRBO_ALL().size() <= 0) {
            if (mCurrentProgram != null && mCurrentProgram.getVideoSequenceRBO_ALL() != null && !TextUtils.isEmpty(mCurrentProgram.fileId)) {
                return mCurrentProgram.fileId;
            }
            return null;
        }
        SequenceRBO sequenceRbo;
        int pos = 0;
        if (mCurrentProgram.getShow_showType() == 3 || mCurrentProgram.getShow_showType() == 4 || mCurrentProgram.getShow_showType() == 1) {
            pos = getSelectePos();
        }
        // An out-of-range position falls back to the program's fileId instead of null;
        // mCurrentProgram is non-null here, so the null branch below is never taken.
        if (pos < 0 || pos >= mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
            if (mCurrentProgram != null) {
                return mCurrentProgram.fileId;
            }
            return null;
        }
        sequenceRbo = mCurrentProgram.getVideoSequenceRBO_ALL().get(pos);
        if (sequenceRbo != null) {
            return sequenceRbo.getVideoId();
        }
        // A null entry in the list also falls back to the program's fileId.
        return mCurrentProgram.fileId;
    }

    @Override
    public String getSequenceName() {
        String videoName = null;
        if (isToPlayExtraVideo()) {
            // For the extra video the name is the sequence number as text, not a title.
            return String.valueOf(mVideoExtraInfo.getSequenceRBO().sequence);
        }
        if (mCurrentProgram == null || mCurrentProgram.getVideoSequenceRBO_ALL() == null) {
            return null;
        }
        int pos = 0;
        if (mCurrentProgram.getShow_showType() == 3 || mCurrentProgram.getShow_showType() == 4 || mCurrentProgram.getShow_showType() == 1) {
            pos = getSelectePos();
        }
        // Same position rules as getCurrentPlayVideoInfo; returns null when the position is out of
        // range or the entry is null.
        if (pos < 0 || pos >= mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
            return null;
        }
        SequenceRBO sequenceRbo = mCurrentProgram.getVideoSequenceRBO_ALL().get(pos);
        if (sequenceRbo != null) {
            videoName = String.valueOf(sequenceRbo.sequence);
        }
        return videoName;
    }

    @Override
    public boolean getShouldKeepVideoPauseStateOnResume() {
        // Pause state is kept on resume exactly when a login is required.
        return isLoginRequired;
    }

    public long getSourceBitRate() {
        // Maps the view's current definition index to a rate through PelmevioUtils; -1 when there is
        // no view.
        if (mVideoView != null) {
            int ret = mVideoView.getCurrentDefinition();
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "getSourceBitRate: ret=" + ret);
            }
            return PelmevioUtils.getPelmevioRate(ret);
        }
        return -1;
    }

    public long getStaticDuration() {
        // Prefers mCurrentProgram over mCurrentProgramOld because it is assigned last. A
        // non-positive stored duration is filled from the view and cached back into the program,
        // which needs mVideoView to be non-null whenever a program is set.
        long time = 0;
        if (mCurrentProgramOld != null) {
            if (mCurrentProgramOld.duration <= 0) {
                mCurrentProgramOld.duration = mVideoView.getDuration();
            }
            time = mCurrentProgramOld.duration;
        }
        if (mCurrentProgram != null) {
            if (mCurrentProgram.duration <= 0) {
                mCurrentProgram.duration = mVideoView.getDuration();
            }
            time = mCurrentProgram.duration;
        }
        // The view's duration is used directly only when neither program is set.
        if (mCurrentProgramOld == null && mCurrentProgram == null && mVideoView != null) {
            time = mVideoView.getDuration();
        }
        return time;
    }

    @Override
    public TBSInfo getTbsInfo() {
        return tbsInfo;
    }

    public String getTbsString(String value) {
        // Empty or null values become the literal text "null" for reporting; the length check adds
        // nothing beyond isEmpty.
        return TextUtils.isEmpty(value) || value.length() <= 0 ? "null" : value;
    }

    /**
     * 返回当前需要播放的视频名称
     */
    @Override
    public String getToPlayVideoName() {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "getToPlayVideoName");
        }
        if (mCurrentProgram == null) {
            return "";
        }
        String videoName = "";
        // Name formats per play type. When there is more than one sequence and lastplayFileName is
        // all digits, the episode number is zero-padded to two places, so "7" becomes "07" between
        // the "di" and "ji"/"qi" strings. Play types not listed return an empty string.
        switch (mVideoPlayType) {
            // 电视剧
        case dianshiju:
            videoName = mCurrentProgram.getShow_showName();
            // 电视剧只判断是否是数字 其他认为是没获取到
            if (mCurrentProgram.getVideoSequenceRBO_ALL() != null && mCurrentProgram.getVideoSequenceRBO_ALL().size() > 1
                    && !TextUtils.isEmpty(mCurrentProgram.lastplayFileName) && TextUtils.isDigitsOnly(mCurrentProgram.lastplayFileName)) {
                // Integer.valueOf can still throw for a digit string too long for an int, because
                // isDigitsOnly does not bound the length.
                videoName = mCurrentProgram.getShow_showName() + ResUtils.getString(StringResources.yingshi_juji_info_di)
                        + String.format("%02d", Integer.valueOf(mCurrentProgram.lastplayFileName)) + ResUtils.getString(StringResources.yingshi_juji_info_ji);
            }
            break;
        case dianying:
            videoName = mCurrentProgram.getShow_showName();
            List<SequenceRBO> sequenceList = mCurrentProgram.getVideoSequenceRBO_ALL();
            if (sequenceList != null && sequenceList.size() > 1) {
                int position = getSelectePos();
                // A selected title wins; the episode-number form is used only when that title is
                // empty.
                if (position >= 0 && position <= sequenceList.size() - 1) {
                    if (!TextUtils.isEmpty(sequenceList.get(position).title)) {
                        videoName = sequenceList.get(position).title;
                    } else if (mCurrentProgram.getVideoSequenceRBO_ALL() != null && mCurrentProgram.getVideoSequenceRBO_ALL().size() > 1
                            && !TextUtils.isEmpty(mCurrentProgram.lastplayFileName) && TextUtils.isDigitsOnly(mCurrentProgram.lastplayFileName)) {
                        // 标题为空时按电视剧的方式拼接集数
                        videoName = mCurrentProgram.getShow_showName() + ResUtils.getString(StringResources.yingshi_juji_info_di)
                                + String.format("%02d", Integer.valueOf(mCurrentProgram.lastplayFileName)) + ResUtils.getString(StringResources.yingshi_juji_info_ji);
                    }
                }
            }
            break;
        case zixun:
            videoName = mCurrentProgram.getShow_showName();
            break;
        case zongyi:
            videoName = mCurrentProgram.getShow_showName();
            if (mCurrentProgram.getVideoSequenceRBO_ALL() != null && mCurrentProgram.getVideoSequenceRBO_ALL().size() > 1
                    && !TextUtils.isEmpty(mCurrentProgram.lastplayFileName) && TextUtils.isDigitsOnly(mCurrentProgram.lastplayFileName)) {
                videoName = mCurrentProgram.getShow_showName() + ResUtils.getString(StringResources.yingshi_juji_info_di)
                        + String.format("%02d", Integer.valueOf(mCurrentProgram.lastplayFileName)) + ResUtils.getString(StringResources.yingshi_juji_info_qi);
            }
            break;

        }
        return videoName;
    }

    public static AccsChangeDefinitionCallback _mget_accsChangeDefinitionCallback(BaseVideoManager obj) {
        return obj.accsChangeDefinitionCallback;
    }

    public static OnActivitySeekCompleteListener _mget_activitySeekCompleteListener(BaseVideoManager obj) {
        return obj.activitySeekCompleteListener;
    }

    public static VideoOpenVipTipManager _mget_openVipTipManager(BaseVideoManager obj) {
        return obj.openVipTipManager;
    }

    public static OnPlayTrackInfoListenter _mget_playTrackInfoListener(BaseVideoManager obj) {
        return obj.playTrackInfoListener;
    }

    public static boolean _mget_isTrialEnded(BaseVideoManager obj) {
        return obj.isTrialEnded;
    }

    public static OnActivityVideoCompleteListener _mget_activityVideoCompleteListener(BaseVideoManager obj) {
        return obj.activityVideoCompleteListener;
    }

    public static ArrayList _mget_activityVideoCompleteListeners(BaseVideoManager obj) {
        return obj.activityVideoCompleteListeners;
    }

    /**
     * Returns the index of the first entry whose langcode equals the argument, skipping null
     * entries. Returns -1 for an empty code, a null list or no match.
     */
    public static int getLangcodeIndex(String langcode, List<Audiolang> audiolangs) {
        if (TextUtils.isEmpty(langcode)) {
            return -1;
        }
        if (audiolangs == null) {
            return -1;
        }

        for (int i = 0; i < audiolangs.size(); i++) {
            Audiolang lang = audiolangs.get(i);
            if (lang != null && langcode.equals(lang.langcode)) {
                return i;
            }
        }

        return -1;
    }

    public static void _m_notifyVideoCompleted(BaseVideoManager obj) {
        obj.notifyVideoCompleted();
    }

    public static void _m_checkLoadingStuck(BaseVideoManager obj) {
        obj.checkLoadingStuck();
    }

    public static void _m_notifyVideoSeekComplete(BaseVideoManager obj) {
        obj.notifyVideoSeekComplete();
    }

    public static Handler _mget_handler(BaseVideoManager obj) {
        return obj.handler;
    }

    public static OnPlayTrailerListenter _mget_playTrailerListener(BaseVideoManager obj) {
        return obj.playTrailerListener;
    }

    public static PlayController _mget_playController(BaseVideoManager obj) {
        return obj.playController;
    }

    public static PlayerEventDispatcher.PlaybackEvent _mgetPlaybackInfo(BaseVideoManager obj) {
        return obj.createPlayerState();
    }

    public static boolean _mget_isInitialized(BaseVideoManager obj) {
        return obj.isInitialized;
    }

    public static SendPlayLogRunnable _mget_sendPlayLogRunnable(BaseVideoManager obj) {
        return obj.sendPlayLogRunnable;
    }

    public static ClockReminder _mget_clockReminder(BaseVideoManager obj) {
        return obj.clockReminder;
    }

}
