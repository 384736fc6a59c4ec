package com.yunos.tv.playvideo;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;
import app.play.PlayGlobal;
import app.player.feature.core.media.CubicDataManager;
import app.player.feature.core.media.MastheadReceiver;
import app.projection.ProjectionVideoListener;
import app.retry.RetryCounter;
import app.player.feature.core.value.ObservableValue;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.router.ActivityJumperUtils;
import com.yunos.tv.def.VideoPlayType;
import com.yunos.tv.entity.MTopPlayerTrackInfo;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.VideoExtraInfo;
import com.yunos.tv.media.view.MediaCenterView;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.media.ActivityStateEnum;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.proxy.MediaPreloadProxy;
import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;
import com.yunos.tv.playvideo.widget.ClockReminder;
import com.yunos.tv.ut.ISpm;
import com.yunos.tv.ut.TBSInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseVideoManager implements IBaseVideoManager, IBaseVideo.OnFirstFrameListener {
	private static final String TAG = "BaseVideoManager";

	public interface OnTvImmersiveStopListener {
		public void onTvImmersiveStop();
	}

	public interface OnSkipListener {
		public void onSkipEnd(int leftTime);

		public void onSkipHead(int position);
	}

	public Activity mActivity = null;
	public TVBoxVideoView mVideoView = null;
	public MediaCenterView mCenterView = null;
	public ProgramRBO mCurrentProgram = null;
	public VideoExtraInfo mVideoExtraInfo = null;
	public PlaybackInfo playbackInfo; // 播放所需的所有参数的集合

	// UT 上报所需字段
	public TBSInfo tbsInfo;
	public String mSearchId;
	public VideoPlayType mVideoPlayType;
	public MTopPlayerTrackInfo mTopPlayerTrackInfo;

	//视频重试
	public RetryCounter mGetMtopRetryCounter;

	/**
	 * Static and weak, so it can be read across managers without keeping an activity alive; get
	 * may return null.
	 */
	public static WeakReference<Activity> activityRef = new WeakReference<Activity>(null);

	public ArrayList<OnActivityVideoCompleteListener> activityVideoCompleteListeners;

	public OnTvImmersiveStopListener tvImmersiveStopListener;

	public BroadcastReceiver broadcastReceiver;

	public ObservableValue<Boolean> flagObservable;

	public ProjectionVideoListener projectionListener;

	public boolean isPauseAdShowing = false;

	public ArrayList<Dialog> hideDialogs;

	public boolean isUserVip() {
		return isVipProgram(mCurrentProgram);
	}

	/**
	 * 开通VIP提示框
	 */
	public VideoOpenVipTipManager openVipTipManager;

	public MsgHandler mHandler;

	/**
	 * 定时关闭
	 */
	public ClockReminder clockReminder;

	public Runnable mUpdateTimeRunnable;

	public Runnable clockReminderRunnable;

	// 单曲循环时重新投递的任务
	public Runnable singleLoopRunnable;

	public boolean isCompleted;

	/**
	 * 片头的时间
	 */
	public int headTimeSDK;

	/**
	 * 视频结束的类型，如手动退出等
	 */
	public String mUTEndType;

	public MastheadReceiver draftRecord;

	/**
	 * 全景视频
	 */
	public CubicDataManager mCubicDataManager;

	/**
	 * Rotation happens only for cubic video that is playing outside fullscreen. onFirstFrame calls
	 * this with false.
	 */
	public void onCubicVideoRound(boolean isLeft) {
		if (!isCubicVideo()) {
			return;
		}
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onCubicVideoRound: isleft=" + isLeft + " isfullscreen=" + isFullScreen());
		}
		if (isPlaying() && !isFullScreen()) {
			mCubicDataManager.round(isLeft);
		}
	}

	/**
	 * Holds the manager only weakly, so a queued log runnable does not keep the manager or its
	 * activity alive; run does nothing once the manager is collected or release has been called.
	 */
	public static class SendPlayLogRunnable implements Runnable {

		public WeakReference<BaseVideoManager> wr;

		public SendPlayLogRunnable(BaseVideoManager manager) {
			super();
			this.wr = new WeakReference<BaseVideoManager>(manager);
		}

		/**
		 * After release the reference is null, so a run that is still queued becomes a no-op
		 * instead of sending a log.
		 */
		public void release() {
			wr.clear();
			wr = null;
		}

		@Override
		public void run() {
			if (wr != null) {
				BaseVideoManager manager = wr.get();
				if (manager != null) {
					manager.sendPlayLog();
				}
			}
		}
	}

	/**
	 * 发送日志Runable
	 */
	public SendPlayLogRunnable sendPlayLogRunnable;

	public interface OnActivityVideoCompleteListener {
		public void onVideoComplete();
	}

	public OnSkipListener mOnSkipListener;

	@Override
	public void onSkipHead(int position) {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onSkipHead head=" + position);
		}
		if (mOnSkipListener != null) {
			mOnSkipListener.onSkipHead(position);
		}
	}

	@Override
	public void onSkipEnd(int leftTime) {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onSkipEnd end=" + leftTime);
		}
	}

	/**
	 * True only when the extra info has a video id, the extra-video flag and a sequence, and no
	 * item is selected (position -1).
	 */
	public boolean isToPlayExtraVideo() {
		if (mVideoExtraInfo != null && !TextUtils.isEmpty(mVideoExtraInfo.getVideoId())
				&& mVideoExtraInfo.isToPlayExtraVideo() && mVideoExtraInfo.getSequenceRBO() != null
				&& this.getSelectePos() == -1) {
			return true;
		}
		return false;
	}

	/**
	 * 试看
	 */
	@Override
	public boolean isTrialBought() {
		// With no program this returns false. Otherwise it is true only for a charged program that
		// is in the bought state.
		if (mCurrentProgram == null) {
			Log.e(TAG, "isTrialCharge currentProgram==null ");
			return false;
		}
		boolean isCharge = mCurrentProgram.isChargeProgram();
		boolean isBoughtState = mCurrentProgram.isBoughtState();
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "isTrialCharge isCharge=" + isCharge + " isBoughtState=" + isBoughtState);
		}
		return isCharge && isBoughtState;
	}

	@Override
	public boolean isTrialCharge() {
		// With no program this returns false. Otherwise it is true only for a charged program that
		// is not yet bought.
		if (mCurrentProgram == null) {
			Log.e(TAG, "isTrialCharge currentProgram==null ");
			return false;
		}
		boolean isCharge = mCurrentProgram.isChargeProgram();
		boolean isBoughtState = mCurrentProgram.isBoughtState();
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "isTrialCharge isCharge=" + isCharge + " isBoughtState=" + isBoughtState);
		}
		return isCharge && !isBoughtState;

	}

	public boolean isUserPurchased() {
		// 购买
		if (mCurrentProgram != null && mCurrentProgram.charge != null && mCurrentProgram.charge.isPurchased) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isVideoViewPause() {
		if (mVideoView != null) {
			return mVideoView.isPause();
		}
		return false;
	}

	@Override
	public boolean isYouKuVideoView() {
		return getVideoViewType() == 4;
	}

	@Override
	public boolean isYouku() {
		return getVideoViewType() == 4;
	}

	public boolean isYoukuPackagePurchased() {
		if (mCurrentProgram != null && mCurrentProgram.charge != null && mCurrentProgram.charge.isYouKuPackage && mCurrentProgram.charge.isYouKuPackagePurchased) {
			return true;
		}
		return false;
	}

	public void onActivityBackPressed() {
		if (DebugConfig.isDebug()) {
			Log.i(TAG, "onActivityBackPressed mActivity=" + mActivity);
		}
		if (projectionListener != null && isProjectionVideo()) {
			projectionListener.onVideoStateChange(7);
		}
	}

	@Override
	public void onPause() {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onPause mVideoView.isPlaying():" + mVideoView.isPlaying() + " adplaying=" + isAdPlaying());
		}
		if (mHandler != null) {
			mHandler.removeMessages(1000);
		}
		if (mVideoView != null) {
			mVideoView.onActivityStateChange(ActivityStateEnum.STATE_PAUSED);
		}

		mUTEndType = "exit";
		saveLastPlayPosition("onPause");
		stopRounding();
		if (PlayGlobal.useCache) {
			if (DebugConfig.isDebug()) {
				Log.d(TAG, "onPause stopPlayback");
			}
			// An IllegalArgumentException from stopPlayback only shows a toast, so the rest of
			// onPause still runs. Playback is stopped only when PlayGlobal.useCache is true.
			try {
				stopPlayback();
			} catch (IllegalArgumentException e) {
				Toast.makeText(mActivity, "onPause stopPlayback" + " videoid must't be null", Toast.LENGTH_SHORT).show();
			}

		}
		showOpenVipTipView(false);
		MediaPreloadProxy.getInstance().clearPreloadData();
	}

	@Override
	public void onDestory() {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onDestory mVideoView.isPlaying():");
		}
		//释放全景视频缓存
		releaseCubicVideo();

		releaseHandler();
		// The receiver is unregistered only when one was set. mActivity is nulled only inside that
		// branch, so without a receiver the activity reference stays.
		if (mActivity != null) {
			if (broadcastReceiver != null) {
				mActivity.unregisterReceiver(broadcastReceiver);
				mActivity = null;
			}
		}

		// / 反注册过程 ///
		if (mHandler != null) {
			mHandler.removeCallbacks(clockReminderRunnable);
			mHandler.removeCallbacks(mUpdateTimeRunnable);
		}
		if (openVipTipManager != null) {
			openVipTipManager.release();
			openVipTipManager = null;
		}

		if (clockReminder != null) {
			clockReminder.release();
			clockReminder = null;
		}

		// 内存泄露
		if (mVideoView != null) {
			mVideoView.setOnPlayerUTListener(null);
			mVideoView.setOnFirstFrameListener(null);
		}
		if (mVideoView != null) {
			mVideoView.onActivityStateChange(ActivityStateEnum.STATE_DESTROIED);
		} else {
			Log.e(TAG, "onDestroy testMemoryLeak basevideomanager mvideoview=" + mVideoView);
		}
		if (mCenterView != null) {
			mCenterView.onDestroy();
		}

		// The runnable is removed from the handler before it is released, so no queued copy runs
		// later; the field is then nulled so this block runs only once.
		SendPlayLogRunnable runnable = this.sendPlayLogRunnable;
		if (runnable != null) {
			if (mHandler != null) {
				mHandler.removeCallbacks(runnable);
			}
			runnable.release();
			this.sendPlayLogRunnable = null;
		}
	}

	@Override
	public void onResume() {
		// The debug log reads mVideoView without a null check, and so does the branch below, so
		// onResume expects the view to be set.
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onResume mVideoView.isInPlaybackState():" + mVideoView.isInPlaybackState()
					+ ", mVideoView.getCurrentState():" + mVideoView.getCurrentState() + " basevideomanager hashcode=" + this.hashCode());
		}
		resetVideoRetryCounter("onResume");
		if (mCurrentProgram != null && mCubicDataManager != null) {
			//设置全景数据值
			mCubicDataManager.setVR(mCurrentProgram.isVR());
		}
		if (NetworkProxy.getProxy().isNetworkConnected()) {
			if (mHandler != null) {
				mHandler.removeMessages(1000);
			}
		}
		if (mVideoView != null) {
			mVideoView.onActivityStateChange(ActivityStateEnum.STATE_RESUMED);
		}

		// Three cases. A view that is neither in playback state nor in state 1 is re-opened
		// through resumePlay. A view that is paused or in state 1 or 2 is restarted with start and
		// its position saved. Anything else is left alone if it is playing, and resumed otherwise.
		if (!mVideoView.isInPlaybackState() && mVideoView.getCurrentState() != 1) {
			if (DebugConfig.isDebug()) {
				Log.d(TAG, "onResume video other state, to resumePlay().");
			}
			resumePlay();
		} else if (mVideoView.isPause() || mVideoView.getCurrentState() == 1
				|| mVideoView.getCurrentState() == 2) {
			if (DebugConfig.isDebug()) {
				Log.d(TAG, "onResume video start().");
			}
			mVideoView.start();
			saveLastPlayPosition("onResume");
		} else {
			if (mVideoView.isPlaying()) {
				if (DebugConfig.isDebug()) {
					Log.d(TAG, "onResume video already playing");
				}
				saveLastPlayPosition("onResume");
			} else {
				if (DebugConfig.isDebug()) {
					Log.d(TAG, "onResume video not playing, to resumePlay().");
				}
				resumePlay();
			}
		}
	}

	@Override
	public void onStop() {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onStop mVideoView.isPlaying():" + mVideoView.isPlaying() + " basevideomanager hashcode=" + this.hashCode());
		}
		saveLastPlayPosition("onStop");
		_cancelTask();
		setScreenAlwaysOn(false);
		if (mHandler != null) {
			mHandler.removeMessages(1000);
			if (DebugConfig.isDebug()) {
				Log.d(TAG, "basevideomanager onstop remove MSG_TV_TAOBAO_BROADCAST");
			}
			mHandler.removeMessages(8192);
		}
		if (mVideoView != null) {
			mVideoView.onActivityStateChange(ActivityStateEnum.STATE_STOPED);
		} else {
			Log.e(TAG, "onStop testMemoryLeak basevideomanager mvideoview=" + mVideoView);
		}
	}

	public void onSDKUTEvent(int eventId, HashMap<String, String> params) {
		if (params != null) {
			String pt = "0";
			// pt is "1" for live, "2" for playback and "0" for any other type. Switching on a null
			// mVideoPlayType throws NullPointerException, so the type must be set before any event
			// is reported.
			switch (mVideoPlayType) {
				case live:
					pt = "1";
					break;
				case playback:
					pt = "2";
					break;
				default:
					pt = "0";
					break;
			}
			params.put("pt", pt);
			params.put("search_id", mSearchId);
			if (mActivity != null) {
				if (mActivity instanceof ISpm) {
					TBSInfo tbsInfo = ((ISpm) mActivity).getTBSInfo();
					if (tbsInfo != null && tbsInfo.spmNode != null) {
						params.put("spm-cnt", tbsInfo.spmNode.getSpmSelf());
						params.put("spm-url", tbsInfo.spmNode.getSpmFrom());
						params.put("spm-pre", tbsInfo.spmNode.getSpmPre());
					}
					// this.tbsInfo is replaced by the activity's value only when its three
					// from-fields are all empty. It is dereferenced here, so it must be non-null
					// whenever the activity implements ISpm.
					if (TextUtils.isEmpty(this.tbsInfo.tbsFrom) && TextUtils.isEmpty(this.tbsInfo.tbsFromOut)
							&& TextUtils.isEmpty(this.tbsInfo.tbsFromInternal)) {
						this.tbsInfo = tbsInfo;
					}
				}
			}

			TBSInfo.getUTFromMap(params, this.tbsInfo);
			params.put("has_youku", "true");

			if (mCurrentProgram != null) {
				params.put("categoryID", String.valueOf(mCurrentProgram.getShow_showType()));
			}

			if (mTopPlayerTrackInfo != null) {
				params.put("list_id", mTopPlayerTrackInfo.list_id);
				params.put("list_name", mTopPlayerTrackInfo.list_name);
			}

			// The extra maps are merged after the standard keys, so putAll lets their entries
			// overwrite keys with the same name, and map 2 wins over map 1.
			Map<String, String> extraTrackMap = getExtraTrackMap();
			if (extraTrackMap != null && extraTrackMap.size() > 0) {
				params.putAll(extraTrackMap);
			}
			Map<String, String> extraTrackMap2 = getExtraTrackMap2(eventId);
			if (extraTrackMap2 != null && extraTrackMap2.size() > 0) {
				params.putAll(extraTrackMap2);
			}

			// Only event 12003 carries the end type, the drag details and the danmaku string.
			// mUTEndType is "exit" after onPause.
			if (eventId == 12003) {
				params.put("end_type", this.mUTEndType);
				if (draftRecord != null) {
					params.put("draft_time_len", String.valueOf(draftRecord.getDraftTimeLen()));
					String draftAreaStr = draftRecord.getDragDetail();
					params.put("drag_detail", draftAreaStr);
				}
				String danmuStr = getDanmakuUTString();
				if (!TextUtils.isEmpty(danmuStr)) {
					params.put("danmu", danmuStr);
				}
			}
		}
	}

	// / ui回调事件 ///
	@Override
	public void onFirstFrame() {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onFirstFrame");
		}
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onStateChange isCompleted=" + isCompleted);
		}
		onCubicVideoRound(false);
	}

	// / end ///

	public void onErrorCode(int code) {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onError:" + code);
		}
	}

	public void openVip(String source) {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "openVip url:" + source);
		}
		try {
			ActivityJumperUtils.startActivityByUri(mActivity,source,tbsInfo,true);
		} catch (Exception e) {
			Log.e(TAG, "openVip error", e);
		}
	}

	/**
	 * If the video is neither playing nor paused it is stopped outright. If it was already paused,
	 * the pause is marked to be kept on resume before pauseVideo runs.
	 */
	public void pauseVideoAndKeppPauseTag() {
		setIsPauseVideoDialogShoulding(true);
		setShouldKeepVideoPauseStateOnResume(false);
		removeTryMessage();
		if (!isPlaying() && !isVideoViewPause()) {
			stopPlayback();
		} else {
			if (isVideoViewPause()) {
				setShouldKeepVideoPauseStateOnResume(true);
			}
			pauseVideo();
		}
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "PauseVideoDiaologShowing=" + isPauseVideoDialogShoulding() + ", KeepVideoPauseOnResume="
					+ getShouldKeepVideoPauseStateOnResume());
		}
	}

	public void registerOnVideoCompleteListener(OnActivityVideoCompleteListener listener) {
		if (DebugConfig.isDebug()) {
			// This reads the list size before the null check, so activityVideoCompleteListeners
			// must already be created.
			Log.d(TAG, "registerOnVideoCompleteListener count=" + activityVideoCompleteListeners.size());
		}
		if (listener == null) {
			if (DebugConfig.isDebug()) {
				Log.w(TAG, "listener is null.");
			}
			return;
		}
		boolean addResult = this.activityVideoCompleteListeners.add(listener);
		if (!addResult) {
			if (DebugConfig.isDebug()) {
				Log.w(TAG, "listener add failed.");
			}
		}

	}

	public void registerHideDialogListener(Dialog dialog) {
		if (DebugConfig.isDebug()) {
			// This needs hideDialogs to be non-null in the same way. notifyHidelDiaologListener
			// dismisses every registered dialog but keeps them in the list.
			Log.d(TAG, "registerOnVideoCompleteListener count=" + hideDialogs.size());
		}
		if (dialog == null) {
			if (DebugConfig.isDebug()) {
				Log.w(TAG, "listener is null.");
			}
			return;
		}
		boolean addResult = this.hideDialogs.add(dialog);
		if (!addResult) {
			if (DebugConfig.isDebug()) {
				Log.w(TAG, "listener add failed.");
			}
		}
	}

	// 关闭已登记的对话框
	public void notifyHidelDiaologListener() {
		if (hideDialogs != null && hideDialogs.size() > 0) {
			for (Dialog dialog : hideDialogs) {
				dialog.dismiss();
			}
			return;
		}
		if (DebugConfig.isDebug()) {
			Log.w(TAG, "notifyVideoCompleted no listeners, return.");
		}
	}

	@Override
	public void play(String vid, String showId, String source, int pelmevio, int positionFromExt, boolean fromExt) throws Exception {
		play(vid, showId, source, "", pelmevio, positionFromExt, fromExt);
	}

	/**
	 * Returns 1 when the action was taken and 0 otherwise. A missing view, or a pause ad showing
	 * outside fullscreen, returns 0 before any action runs. Code 32 always returns 1. Code 4
	 * returns 1 for a paused view even when there is no media controller.
	 */
	public int playAction(int actionCode, int seekto) {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "playAction command=" + actionCode + " position=" + seekto);
		}
		if (mVideoView == null) {
			return 0;
		}
		if (!isFullScreen() && isPauseAdShowing) {// ad is paused
			if (DebugConfig.isDebug()) {
				Log.d(TAG, "playAction isFullScreen isSmallNotPlay=");
			}
			return 0;
		}
		switch (actionCode) {
			case 2:
				if (mVideoView.isPlaying()) {
					pauseVideo();
					return 1;
				}
				return 0;
			case 8:
				if (mVideoView.isInPlaybackState()) {
					seekTo(seekto);
					return 1;
				}
				return 0;
			case 4:
				if (mVideoView.isPause()) {
					if (getMediaController() != null) {
						mockKeyCode(KeyEvent.KEYCODE_DPAD_CENTER);
					}
					return 1;
				}
				return 0;
			case 16:
				return playPrev() ? 1 : 0;
			case 32:
				playNext();
				return 1;
			case 1:
				if (tvImmersiveStopListener != null) {
					tvImmersiveStopListener.onTvImmersiveStop();
					return 1;
				}
				return 0;
		}
		return 0;
	}

	@Override
	public void playNewMalv(int index) {
		setPelmevioIndex(index);
	}

	@Override
	public void playSingleLoop() {
		if (DebugConfig.isDebug()) {
			Log.i(TAG, "playSingleLoop");
		}
		if (mVideoView != null && playbackInfo != null) {
			// The pending post is removed first, so at most one loop runnable is queued at a time.
			// mHandler must be non-null here because it is not checked.
			mHandler.removeCallbacks(singleLoopRunnable);
			mHandler.post(singleLoopRunnable);
		}
	}

	@Override
	public void reCreateVideoRetryCounter() {
		mGetMtopRetryCounter = new RetryCounter();
	}

	/**
	 * Instrumentation's synchronous key methods cannot be called from the main thread, so the key
	 * is sent from a pool thread. The event therefore arrives after this method has returned.
	 */
	public void mockKeyCode(final int keyCode) {
		ThreadProviderProxy.getProxy().execute(new Runnable() {
			@Override
			public void run() {
				Instrumentation instrumentation = new Instrumentation();
				instrumentation.sendKeyDownUpSync(keyCode);
			}
		});
	}
}
