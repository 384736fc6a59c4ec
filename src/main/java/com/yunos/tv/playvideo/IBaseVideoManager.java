/*
 * Declares, without implementing, the contract that pages, media views and ad helpers use to query
 * and drive a playback manager. Getters return plain values or entity objects, setters push flags
 * and info in, and the lifecycle calls (onCreate, onResume, onPause, onStop, onDestory) follow the
 * hosting activity. Three play overloads start playback and all declare throws Exception, so every
 * caller must catch or rethrow. No state lives here; any required order of setters and play calls
 * is set by the implementing class.
 */
package com.yunos.tv.playvideo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.yunos.tv.def.VideoPlayType;
import com.yunos.tv.entity.MTopPlayerTrackInfo;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;
import com.yunos.tv.media.data.VideoSnapshot;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.Audiolang;
import com.yunos.tv.player.entity.BaricFlowAdInfo;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.error.IMediaError;
import com.yunos.tv.player.error.MediaEnvInfo;
import com.yunos.tv.player.listener.FullScreenChangedListener;
import com.yunos.tv.player.media.MediaPlayer;
import com.yunos.tv.playvideo.widget.BaseMediaController;
import com.yunos.tv.ut.TBSInfo;

import java.util.List;

/**
 * A playback manager as the pages, the media views and the ad helpers see it: the program and
 * video that it plays, the state of its video view, and the calls that drive it through the
 * activity's life.
 */
public interface IBaseVideoManager {
    /**
     * Takes the ad position as a bare int and returns a Bundle; the keys it holds are set by the
     * implementation, not by this contract.
     */
    Bundle generateAdParams(int adPosition);

    Activity getActivity();

    List<Audiolang> getAudiolang();

    List<BaricFlowAdInfo> getBaricFlowAdInfos();

    int getBaricFlowAdTotalTime();

    SequenceRBO getCurrentPlayVideoInfo();

    int getCurrentPosition();

    ProgramRBO getCurrentProgram();

    int getCurrentState();

    int getDuration();

    int getEndTimeSDK();

    String getErrorDetail();

    String getLanguageCode();

    MediaEnvInfo getMediaEnvInfo();

    MediaPlayer.Type getMediaPlayerType();

    String getPageName();

    float getPlaySpeed();

    String getSequenceFileId();

    String getSequenceName();

    boolean getShouldKeepVideoPauseStateOnResume();

    TBSInfo getTbsInfo();

    String getToPlayVideoName();

    int getVideoViewType();

    boolean isAdComplete();

    boolean isLive();

    VideoPlayType getVideoPlayType();

    boolean isCurrentSequenceInFreeSequenceList();

    void handleErrorCode(int errocode, String erroMessage);

    boolean isAdPlaying();

    VideoSnapshot getVideoSnapshot();

    boolean isInPlaybackState();

    boolean isFullScreen();

    TVBoxVideoView getVideoView();

    boolean isScreenLock();

    boolean isScreenLockPause();

    boolean isSingleLoop();

    boolean isPreAdPause();

    boolean isPause();

    boolean isPlaying();

    boolean isCubicVideo();

    boolean isCubicVideoMode();

    boolean isError();

    boolean isNetworkAvailable();

    boolean isPauseVideoDialogShoulding();

    boolean isSupportSetPlaySpeed();

    boolean isSystemPlayer();

    boolean isTaoTvVideoView();

    void onSkipHead(int position);

    void onSkipEnd(int leftTime);

    boolean isTrialBought();

    boolean isTrialCharge();

    boolean isVideoViewPause();

    boolean isYouKuVideoView();

    boolean isYouku();

    void onPause();

    /**
     * Spelled onDestory as it stands, so an implementing class must use the same spelling or it
     * does not implement this method.
     */
    void onDestory();

    void onResume();

    void onStop();

    /**
     * This is the only play overload that takes a position and a fromExt flag, and like the other
     * two it may throw any Exception.
     */
    void play(String vid, String showId, String source, int pelmevio, int positionFromExt, boolean fromExt) throws Exception;

    void playNewMalv(int index);

    void playSingleLoop();

    void reCreateVideoRetryCounter();

    void setNeedPlayVideo(boolean isNeedPlay);

    void releaseHandler();

    void releaseVideoPlay();

    void setIsManualUnfullScreen(boolean isManualUnfullScreen);

    void setIsPauseVideoDialogShoulding(boolean needShow);

    void resumeVideo();

    void setDefaultPlay4K();

    void screenLockPause();

    void screenLockResume();

    /**
     * Takes a long, while getCurrentPosition and getDuration return int, so a value read from them
     * widens without loss when passed here.
     */
    void seekTo(long pos);

    void setIsServerLanguage(boolean isServerSetLanguage);

    /**
     * Two separate flags decide whether the code is also saved and whether it is also sent to the
     * player, so callers can choose any mix of the two.
     */
    void setLanguageCode(String code, boolean needSaveDB, boolean needToPlayer);

    void setIsDonePreLoad(boolean isDonePreLoad);

    void setMediaCenterView();

    void setPelmevioIndex(int pelmevioIndex);

    void setIsCubicVideo(boolean isCubicVideo);

    void setIsCubicVideoMode(boolean mode);

    void setNeedHangeShowPause(boolean mIsNeedHangeShowPause);

    void setHeadTimeSDK(int headTimeSDK);

    void setEndTimeSDK(int endTimeSDK);

    void setLive(boolean isLive);

    void retry();

    void setMTopPlayerTrackInfo(MTopPlayerTrackInfo mtopPlayerTrackInfo);

    void setOnFullScreenChangedListener(FullScreenChangedListener listener);

    void setPageName(String name);

    /**
     * Returns a boolean, unlike the void setters around it, so callers can branch on the outcome.
     */
    boolean setPlaySpeed(float speed);

    void setRatio(int ratio);

    void setScreenAlwaysOn(boolean on);

    /**
     * Pairs with isScreenLock, while setScreenLockPause and isScreenLockPause form a separate
     * pair, so the lock and its pause flag are set independently.
     */
    void setScreenLock(boolean value);

    void setScreenLockPause(boolean pause);

    void setShouldKeepVideoPauseStateOnResume(boolean pause);

    void setTbsInfo(TBSInfo tbsInfo);

    void setVVSourceType(int VV_sourceType);

    void setVideoCheckSum(String videoId, String checkSum, String oldCheckSum);

    void setVideoExtraInfo(String videoId, boolean isExtraVideo, SequenceRBO sequenceRBO);

    void setVideoInfo(PlaybackInfo videoInfo);

    void setVideoPlayType(VideoPlayType playType);

    void setVideoViewFrom(int from);

    void showLoading();

    void showOpenVipTipView(boolean show);

    void stopPlayback();

    /**
     * Has the same parameters as the next overload minus disableAd, and an implementing class must
     * supply both.
     */
    void play(String videoid, String sourceId, String showId, String showName, int sequence, int categoryId, boolean onResume) throws Exception;

    void play(String videoid, String sourceId, String showId, String showName, int sequence, int categoryId, boolean onResume, boolean disableAd) throws Exception;

    /**
     * Overloads setVideoViewFrom(int) with an extra isFirstCp flag, and an implementing class must
     * supply both forms.
     */
    void setVideoViewFrom(int from, boolean isFirstCp);

    int getSelectePos();

    String getCurrentPlayUrl();

    int getValidAction();

    boolean isSwitchTrailerOpen();

    /**
     * Accepts an android.os.Message directly, so an implementation can be handed messages taken
     * from a Handler's dispatch.
     */
    void handleMessage(Message msg);

    BaseMediaController getMediaController();

    void setPauseAdPlugin();

    void setPlayingBg();

    void sendImmversive(int mScope);

    void playNewXuanji(int selectPos);

    void playNext();

    /**
     * Returns a boolean while playNext returns void, so only the step back reports a result to its
     * caller.
     */
    boolean playPrev();

    void sendTvTaobaoBroadcast();

    boolean isNeedStopVideoOnNotPlayConfig();

    void unFullScreen();

    void fullScreen();

    void setBgBlack();

    void clearCacheOnError(int what);

    void onAdComplete();

    /**
     * Pairs with onMtopInfoReady: one takes an IMediaError and the other an OttVideoInfo, each
     * through its own method.
     */
    void onMtopVideoError(IMediaError error);

    void onMtopInfoReady(OttVideoInfo fileInfo);

    int getCatalogPlayingIndex();

    int getCurrentItemIndex();

    int getVideoType();

    /**
     * Takes the status as a bare int, so the accepted values are fixed by the implementing class
     * and its callers, not by a type here.
     */
    void onActivityStatusUpdate(int status);

    void onCreate();

    void onPositionChanged(int position);

    void pauseVideo();

    void playVideo();

    void readyToPlay();

    void resumePlay();

    void saveErrorLastPlayPosition(int position, String action);

    void saveLastPlayPosition(String action);

    void setMediacontrollerTitle();
}
