package com.yunos.tv.playvideo;

import android.os.Bundle;
import android.text.TextUtils;

import app.res3.StringResources;
import app.play.observable.ObservableValue;
import app.play.cubic.CubicBroadcastSender;
import app.pause.view.AdPausePlugin;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.def.VideoPlayType;
import com.yunos.tv.entity.EnhanceVideoType;
import com.yunos.tv.entity.Program;
import com.yunos.tv.entity.ProgramAdvertItem;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;
import com.yunos.tv.entity.VideoExtraInfo;
import com.yunos.tv.error.ErrorCodes;
import com.yunos.tv.exception.MTopException;
import com.yunos.tv.media.data.VideoSnapshot;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.entity.VideoFormatType;
import com.yunos.tv.player.error.ErrorDetail;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.MediaPlayer;
import com.yunos.tv.utils.ResUtils;
import java.util.List;
import app.retry.RetryCounter;
import app.play.cubic.CubicDataManager;

public abstract class BaseVideoManager implements IBaseVideoManager, IBaseVideo.OnFirstFrameListener {

	public ProgramRBO mCurrentProgram;
	public Program mCurrentProgramOld;

	public ObservableValue<Boolean> mBooleanObservable;

	public VideoPlayType mVideoPlayType;

    public int headTimeSDK;

    public boolean screenLockPause;

    public boolean stateFlag;

    public VideoExtraInfo mVideoExtraInfo;

    public boolean preAdPause;

    /**
     * Recommendation after finish applies only to show types 3 and 4; event 0 allows both, and
     * event 1 allows only type 4.
     */
    public boolean isNeedShowRecommendAfterFinish(Program program, int eventType) {
        boolean isNeed = false;
        if (program != null
                && (program.showType == 3 || program.showType == 4)) {
            if (eventType == 0
                    || (eventType == 1
                    && program.showType == 4)) {
                isNeed = true;
            }
        }
        return isNeed;
    }

	/**
	 * A launch intent whose extras hold a "cookies" key marks the video as a projection.
	 */
	public boolean isProjectionVideo() {
		boolean isProjectionVideo = false;
		if (getActivity() != null && getActivity().getIntent() != null) {
			Bundle bundle = getActivity().getIntent().getExtras();
			if (bundle != null && bundle.containsKey("cookies")) {
				isProjectionVideo = true;
			}
		}
		return isProjectionVideo;
	}

	/**
	 * Returns the extra info only while an extra video is to play, otherwise null even when the
	 * field is set.
	 */
	public VideoExtraInfo getVideoExtraInfo() {
        VideoExtraInfo videoExtraInfo = null;
        if(isToPlayExtraVideo()){
            videoExtraInfo= mVideoExtraInfo;
        }
        return videoExtraInfo;
    }

	public boolean isMango() {
		return getVideoViewType() == 6;
	}

	public boolean isMangoVideoView() {
	    return lastState == 11;
	}

	public boolean isGoliveVideoView() {
	    return lastState == 10;
	}

	@Override
	public int getVideoViewType() {
		int ret = 0;
		if (mVideoView != null) {
			ret = this.mVideoView.getVideoViewType();
		}
		return ret;
	}

	public boolean isManualUnfullScreen() {
		return isManualUnFullScreen;
	}

	/**
	 * True for any loaded program that is neither charged nor VR; with no program it is false.
	 */
	public boolean isInShow4KVipMode() {
	    boolean isInShow4KVipMode = false;
		if (mCurrentProgram == null) {
            return isInShow4KVipMode;
        }
		return !mCurrentProgram.isChargeProgram() && !mCurrentProgram.isVR();
	}

	@Override
	public boolean isAdComplete() {
	    boolean isAdComplete= false;
	    if(mVideoView!=null){
	        isAdComplete= mVideoView.isAdComplete();
	    }
		return isAdComplete;
	}

    /**
     * @return isCompleted
     */
    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isCompleted;

    // 记录当前播放器类型
    public int lastState;

    /**
     * Picks the video id to play: the extra video's id when one is queued, otherwise the selected
     * episode's id, otherwise the program's fileId.
     */
    public String getYouKuVid() {
		String ret = null;
		if (isToPlayExtraVideo()) {
			// Depends on isToPlayExtraVideo() being true only while mVideoExtraInfo is set; a null
			// value here would throw.
			ret = mVideoExtraInfo.getVideoId();
		} else {

			if (mCurrentProgram != null) {
				// Only show types 3, 4 and 1 use the selected position; every other show type
				// reads episode 0 when a sequence list exists.
				int seq = 0;
				if(mCurrentProgram.getShow_showType()==3 ||
						mCurrentProgram.getShow_showType()==4 ||
						mCurrentProgram.getShow_showType()==1){
				    seq = getSelectePos();
				}
				// When the list is null or the position is out of range, fileId is used instead,
				// so a stale selection never throws here.
				if(mCurrentProgram.getVideoSequenceRBO_ALL()!=null 
						&& seq>=0 && seq<mCurrentProgram.getVideoSequenceRBO_ALL().size() ){
					ret = mCurrentProgram.getVideoSequenceRBO_ALL().get(seq).getVideoId();
				}else{
					ret = mCurrentProgram.fileId;
				}
			}
		}
		return ret;
	}

	/**
	 * Returns "" rather than null when there is no program or no sequence at the selected
	 * position, so callers can use the value directly.
	 */
	public String getYouKuQRCodecontent() {
		String ret = "";
		if (mCurrentProgram == null) {
			if (DebugConfig.isDebug()) {
				Log.w("BaseVideoManager", "getYouKuQRCodecontent: mCurrentProgram=null");
			}
			return ret;
		}
        SequenceRBO selectRbo = mCurrentProgram.getSequenceRBO(getSelectePos());
		if (selectRbo == null) {
			if (DebugConfig.isDebug()) {
				Log.w("BaseVideoManager", "getYouKuQRCodecontent: selectRbo=null.");
			}
			return ret;
		}
		ret = selectRbo.getPlayInfo_webUrl();
		return ret;
	}

	@Override
	public boolean isLive() {
		return isBuffering;
	}

	@Override
	public VideoPlayType getVideoPlayType() {
		return mVideoPlayType;
	}

	/**
	 * Treats the episode as free when nothing is known: no program, an empty list or an
	 * out-of-range position all return true.
	 */
	@Override
	public boolean isCurrentSequenceInFreeSequenceList() {
		if (mCurrentProgram == null || mCurrentProgram.getVideoSequenceRBO_ALL() == null || mCurrentProgram.getVideoSequenceRBO_ALL().size() <= 0) {
			android.util.Log.d("BaseVideoManager", "isCurrentSequenceInFreeSequenceList mCurrentProgram null =");
			return true;
		}
		int seq = getSelectePos();
		if(seq>=0 && seq<mCurrentProgram.getVideoSequenceRBO_ALL().size()){
			SequenceRBO tmpSquence = mCurrentProgram.getVideoSequenceRBO_ALL().get(seq);
			// A null entry at a valid position counts as not free and falls through to false.
			if (tmpSquence != null && tmpSquence.paid == 0) {
				android.util.Log.d("BaseVideoManager", "isCurrentSequenceInFreeSequenceList .paid=");
				return true;
			}
		}else{
			android.util.Log.d("BaseVideoManager", "isCurrentSequenceInFreeSequenceList seq < 0 =");
			return true;
		}
		return false;
	}

	/**
	 * Unlike the free check, a missing program, charge info or list returns false, while an
	 * out-of-range position returns true.
	 */
	public boolean isCurrentSequenceArround() {
		if (mCurrentProgram == null || mCurrentProgram.charge == null || mCurrentProgram.getVideoSequenceRBO_ALL() == null
				|| mCurrentProgram.getVideoSequenceRBO_ALL().size() <= 0) {
			return false;
		}
		int seq = getSelectePos();
		if (seq < mCurrentProgram.getVideoSequenceRBO_ALL().size() && seq >= 0) {
			SequenceRBO tmpSquence = mCurrentProgram.getVideoSequenceRBO_ALL().get(seq);
			return tmpSquence != null && tmpSquence.isAround;
		}
		return true;
	}

	public Program getmCurrentProgramOld() {
		return mCurrentProgramOld;
	}

   /**
    * Maps a numeric error code to a message; codes unknown to ErrorCodes are logged and nothing is
    * shown.
    */
   @Override
   public void handleErrorCode(int errocode, String erroMessage) {
       if (DebugConfig.isDebug()) {
           Log.d("BaseVideoManager","errocode ="+errocode + " erroMessage="+erroMessage);
       }
       ErrorCodes code = ErrorCodes.get(errocode);
       if (code == null) {
           Log.e("BaseVideoManager", "handleErrorCode code= "+code+ " erroMessage=" + erroMessage);
           return;
       }
       switch (code) {
       case MTOP_NETWORK_ERROR:
           if (DebugConfig.isDebug()) {
               Log.w("BaseVideoManager", String.format("playCurrentProgram(): ============onPost Exception: MTOP_NETWORK_ERROR===== retry:"
                               + mGetMtopRetryCounter.getTryTimes()) + ", tenSecTry:" + mGetMtopRetryCounter.getTenSecTryTimes());
           }
           // A network error is reported one way when the device is online and as 2003 when it is
           // offline, so the user sees which side failed.
           if(NetworkProxy.getProxy().isNetworkConnected()){
               showError(2006);
           }else{
               showError(2003);
           }
           break;
       case MTOP_GETURL_FAIL:
           if (DebugConfig.isDebug()) {
               Log.w("BaseVideoManager", String.format("playCurrentProgram(): ============onPost Exception: MTOP_GETURL_FAIL===== retry:"
                               + mGetMtopRetryCounter.getTryTimes()) + ", tenSecTry:" + mGetMtopRetryCounter.getTenSecTryTimes());
           }
           showYingshiError(errocode, ResUtils.getString(StringResources.error_mtop_data_error));
           break;
       case MTOP_SERVER_FAIL:
           showError(2004);
           break;
       case MTOP_MESSAGE_NO_AUTHORITY:
           showError(2007);
           break;
       case MTOP_FILEID_INVALID:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_filed));
           break;
       case MTOP_FROM_INVALID:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_from));
           break;
       case MTOP_VideoNotExist:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_VideoNotExist));
           break;
       case MTOP_VideoOffline:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_VideoOffline));
           break;
       case MTOP_NoOnlineResource:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_NoOnlineResource));
           break;
       case MTOP_NoSupportedResource:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_NoSupportedResource));
           break;
       case MTOP_NoSupportedNormalResource:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_NoSupportedNormalResource));
           break;
       case MTOP_NoSupportedTrialResource:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_NoSupportedTrialResource));
           break;
       case MTOP_NODATA:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_NoData));
           break;
       case MTOP_INTERFACE_TIMEOUT:
           showYingshiError(errocode, ResUtils.getString(StringResources.mtop_server_404));
           break;
       case MTOP_INTRNEL_ERROR:
           showYingshiError(errocode, ResUtils.getString(StringResources.mtop_server_internel));
           break;
       case MTOP_HTTP_ERROR:
           // The server message, when present, is appended after a comma to the generic HTTP error
           // text.
           showYingshiError(errocode, ResUtils.getString(StringResources.error_mtop_http_error)
                   + (TextUtils.isEmpty(erroMessage) ? "" : ("," + erroMessage)));
           break;
       case MTOP_MESSAGE_FAIL:
           showYingshiError(errocode, erroMessage);
           break;
       // For unlisted codes, the server message wins; with no message, the generic text shows only
       // when online, otherwise it falls back to 2003.
       default:
           if (erroMessage != null) {
               showYingshiError(errocode, erroMessage);
           } else {
               if (NetworkProxy.getProxy().isNetworkConnected()) {
                   showYingshiError(errocode, ResUtils.getString(StringResources.error_mtop_other_error));
               }else{
                   showError(2003);
               }
           }
           break;
       }
   }

   /**
    * Turns a request failure into a user-visible error. MTopException and ErrorDetail carry a
    * code; any other exception is shown at once with its localized message.
    */
   public void handleMtopException(Exception mtopexception) {
       if (mtopexception != null) {
           int errorCode = 0;
           String erroMessage = null;
           if (mtopexception instanceof MTopException) {
               MTopException mException = (MTopException) mtopexception;
               errorCode = mException.getErrorCode().getCode();
               erroMessage = mException.getErrorMessage();
               if (DebugConfig.isDebug()){
                   Log.d("BaseVideoManager", "MTopException erroMessage="+erroMessage);
               }
           } else if (mtopexception instanceof ErrorDetail) {
               ErrorDetail mException = (ErrorDetail) mtopexception;
               errorCode = mException.getCode();

               erroMessage = mException.getErrorMessage();
               if (DebugConfig.isDebug()){
                   Log.d("BaseVideoManager", "ErrorDetail erroMessage = "+erroMessage);
               }
           } else {
               if (DebugConfig.isDebug()) {
                   Log.w("BaseVideoManager", "handleMtopException====" + Log.getStackTraceString(mtopexception));
               }
               String erromsg = mtopexception.getLocalizedMessage();
               // An empty or null localized message becomes "", so the shown text never ends in
               // "null".
               if (TextUtils.isEmpty(erromsg)) {
                   erromsg = "";
               }
               showYingshiError(ErrorCodes.MTOP_PLAY_ERROR_E.getCode(),
                       ResUtils.getString(StringResources.error_mtop_play_exception) + erromsg);
               return;
           }
           // A code of 0 means nothing to report, so no error is shown for it.
           if (errorCode != 0) {
               handleErrorCode(errorCode, erroMessage);
           }
       } else {
           // A null exception is handled like an unknown failure: an online device gets the
           // generic error and an offline one gets 2003.
           Log.e("BaseVideoManager",
                   String.format("playCurrentProgram(): \u4e0d\u53ef\u80fd\u53d1\u751f onPost other Exception!"), mtopexception);
           if (NetworkProxy.getProxy().isNetworkConnected()) {
               showYingshiError(ErrorCodes.MTOP_OTHER_ERROR_E.getCode(), ResUtils.getString(StringResources.error_mtop_other_exception));
           } else {
               showError(2003);
           }
       }
   }

	public TVBoxVideoView mVideoView;

    @Override
    public boolean isAdPlaying() {
        boolean isAdPlaying = false;
        if(mVideoView != null){
            isAdPlaying = mVideoView.isAdPlaying();
        }
        return isAdPlaying;
    }

    public boolean isPauseBefore() {
        return pauseBefore;
    }

    /**
     * @return isNeedPlayVideo
     */
    public boolean isNeedPlayVideo() {
        return isNeedPlayVideo;
    }

    public boolean pauseBefore;

    public boolean isServerSetLanguage;

	public boolean isServerSetLanguage() {

		return isServerSetLanguage;
	}

	/**
	 * Charge status is simply the negation of the free check, so any unknown state counts as free
	 * here.
	 */
	public boolean isChargeVideo(){
	    boolean ret = false;
	    if(mCurrentProgram == null){
	        Log.e("BaseVideoManager", "isTrialCharge currentProgram==null ");
	    }else{
	        //当前条目对应的集数不是免费的
	        ret = !isCurrentSequenceInFreeSequenceList();
	        
	        if (DebugConfig.isDebug()) {
	            Log.d("BaseVideoManager", "isTrialCharge isCharge="+ret);
	        }
	    }
	    return ret;
	}

    public VideoSnapshot mVideoSnapshot;

    @Override
    public VideoSnapshot getVideoSnapshot(){
        return mVideoSnapshot;
    }

	public CubicDataManager mCubicDataManager;

	public boolean isBuffering;

	public RetryCounter mGetMtopRetryCounter ;

   public boolean isDanmakuAllowedToShowByServer() {
        boolean isAllow = false;
        if (mCurrentProgram != null) {
            isAllow = mCurrentProgram.isParas_danmuOpen();
        }
        return isAllow;
    }

   @Override
   public boolean isInPlaybackState() {
       boolean isInPlaybackState = false;
       if (mVideoView != null) {
           isInPlaybackState = mVideoView.isInPlaybackState();
       }
       return isInPlaybackState;
   }

   @Override
   public boolean isFullScreen() {
		return mVideoView == null ? false : mVideoView.isFullScreen();
   }

   public boolean isNeedSendTvTaoBaoActivityStateBroadcast() {
       return isAdShowing2;
   }

   public boolean isAdShowing2;
   /**
    * Returns true while currentPlayTime lies within any non-VIP ad window widened by 5000 ms on
    * each side; a start of "30000" and end of "45000" match any time from 25000 through 50000.
    */
   public boolean isNeedSendTvTaoBaoVideoInfoBroadcast(long currentPlayTime) {
       boolean isNeedSendTvTaoBaoVideoInfoBroadcast = false;
       // With no advert list, or for a VIP user, this always returns false and sends nothing.
       if (adverts != null && !isUserVip()) {
           for (ProgramAdvertItem ad : adverts) {
               try {
                   // The ad window bounds are strings; an entry that fails to parse is logged and
                   // skipped, and the loop goes on to the next advert.
                   long startMillisecond = Long.parseLong(ad.startMillisecond) - 5000;
                   long endMillisecond = Long.parseLong(ad.endMillisecond) + 5000;
                   if (currentPlayTime >= startMillisecond && currentPlayTime <= endMillisecond) {
                       isNeedSendTvTaoBaoVideoInfoBroadcast = true;
                       // isAdShowing2 latches, so the video info broadcast goes out only on the
                       // first match; nothing in this class clears it again.
                       if (!isAdShowing2) {
                           isAdShowing2 = true;
                           CubicBroadcastSender.sendVideoInfoBroadcast(this, getCurrentProgram(), getSelectePos());
                       }
                       // Stops at the first matching window, so overlapping adverts never send
                       // more than one broadcast per call.
                       break;
                   }
               } catch (NumberFormatException e) {
                   e.printStackTrace();
               }
           }
       }

       return isNeedSendTvTaoBaoVideoInfoBroadcast;
   }

    public boolean isPauseAdShowing() {
        // 返回 是否处于 暂停引导页pause guide 中
        boolean isPauseAdShowing = false;
        if (mPauseAdPlugin != null ) {
            isPauseAdShowing = mPauseAdPlugin.isPauseShowing();
        }
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "isPauseAdShowing " + isPauseAdShowing);
        }
        return isPauseAdShowing;
    }

    public AdPausePlugin mPauseAdPlugin;

    /**
     * Only applies to Youku playback with trailer switching on: the seek must land after the
     * trailer start and before the end, and 0 never counts.
     */
    public boolean isSeekToTrailerEnd(int pos) {
        boolean ret = false;
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "isSeekToTrailerEnd: isYouku=" + isYouku() + " isSwitchTrailerOpen=" + isSwitchTrailerOpen()
                    + " seekpos=" + pos + " endtimesdk=" + getEndTimeSDK() + " duration=" + getDuration());
        }
        if (isYouku() && isSwitchTrailerOpen() && pos>0 && pos > getEndTimeSDK() && pos < getDuration()) {
            ret = true;
        }
        return ret;
    }

    /**
     * True when a positive seek lands before the head time, with the same Youku and trailer switch
     * conditions as the trailer check.
     */
    public boolean isSeekToBeforeSkipHead(int pos) {
        boolean ret = false;
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "isSeekToBeforeSkipHead: isYouku=" + isYouku() + " isSwitchTrailerOpen=" + isSwitchTrailerOpen() + " seekpos="
                    + pos + " endtimesdk=" + getEndTimeSDK() + " duration=" + getDuration());
        }
        if (isYouku() && isSwitchTrailerOpen() && pos > 0 && pos < getmHeadTimeSDK()) {
            ret = true;
        }
        return ret;
    }

    public List<ProgramAdvertItem> adverts;

    public boolean donePreLoad;

    public boolean isDonePreLoad() {
		return donePreLoad;
	}

    public boolean isNeedPlayVideo;

    public int getmHeadTimeSDK() {
        return headTimeSDK;
    }

    public boolean isAngleReset() {
        boolean ret = false;
        if (mCubicDataManager != null) {
            ret = mCubicDataManager.isAngleReset();
        }
        return ret;
    }

    @Override
    public TVBoxVideoView getVideoView() {
            return mVideoView;
    }

    @Override
    public boolean isScreenLock(){
        return isHdmiPaused;
    }

    @Override
    public boolean isScreenLockPause() {
        return screenLockPause;
    }

    public boolean isHdmiPaused;

	@Override
	public boolean isSingleLoop() {
		return singleLoop;
	}

	public boolean singleLoop;

    @Override
    public boolean isPreAdPause() {
        return preAdPause;
    }

    @Override
    public boolean isPause() {
        boolean ret = false;
        if(mVideoView!=null){
            ret = mVideoView.isPause();
        }
        return ret;
    }

    @Override
    public boolean isPlaying(){
    	boolean ret = false;
    	if(mVideoView!=null){
    		ret = mVideoView.isPlaying();
    	}
    	return ret;
    }

    @Override
    public boolean isCubicVideo() {
        boolean ret = false;
        if (mCubicDataManager != null) {
            ret = mCubicDataManager.isCubicVideo();
        }
        return ret;
    }

    @Override
    public boolean isCubicVideoMode() {
        boolean ret = false;
        if (mCubicDataManager != null) {
            ret = mCubicDataManager.isCubicVideoMode();
        }
        return ret;
    }

    public boolean isCubicRounding() {
        boolean ret = false;
        if (mCubicDataManager != null) {
            ret = mCubicDataManager.isCubicRounding();
        }
        return ret;
    }

    public boolean isNeedShowCubicOperationTip() {
        boolean ret = false;
        if (mCubicDataManager != null) {
            ret = mCubicDataManager.isNeedShowCubicOperationTip();
        }
        return ret;
    }

    /**
     * Enhance types without a case here, and likewise unlisted group codes below, map to
     * FORMAT_NORMAL.
     */
    public VideoFormatType getVFTFromEnhance(EnhanceVideoType enhanceType) {
        VideoFormatType ret = VideoFormatType.FORMAT_NORMAL;
        switch (enhanceType) {
        case ENHANCE_VIDEO_TYPE_3D:
            ret = VideoFormatType.FORMAT_3D;
            break;
        case ENHANCE_VIDEO_TYPE_60FPS:
            ret = VideoFormatType.FORMAT_60FPS;
            break;
        case ENHANCE_VIDEO_TYPE_DOLBY:
            ret = VideoFormatType.FORMAT_DOLBY;
            break;
        case ENHANCE_VIDEO_TYPE_DTS:
            ret = VideoFormatType.FORMAT_DTS;
            break;
        default:
            break;
        }
        return ret;
    }

    public VideoFormatType getVFTFromGroupType(int groupType) {
        VideoFormatType ret = VideoFormatType.FORMAT_NORMAL;
        switch (groupType) {
        case 9:
            ret = VideoFormatType.FORMAT_VR;
            break;
        case 6:
            ret = VideoFormatType.FORMAT_3D;
            break;
        case 8:
            ret = VideoFormatType.FORMAT_60FPS;
            break;
        case 7:
            ret = VideoFormatType.FORMAT_DOLBY;
            break;
        case 4:
            ret = VideoFormatType.FORMAT_DTS;
            break;
        default:
            break;
        }
        return ret;
    }

    public boolean isManualUnFullScreen;

    public boolean isError;
    @Override
    public boolean isError() {
    	return isError;
    }

    /**
     * Has a side effect: an offline device shows error 2003 before false is returned.
     */
    @Override
    public boolean isNetworkAvailable() {
        if (!NetworkProxy.getProxy().isNetworkConnected()) {
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "network error! NetworkManager.isNetworkAvailable() is false!");
            }
            showError(2003);
            return false;
        }
        return true;
    }

    public boolean isPauseVideoDialogShoulding;
	@Override
	public boolean isPauseVideoDialogShoulding() {
		boolean ret = this.isPauseVideoDialogShoulding;
      
		return ret;
	}

	/**
	 * The capability key is always "speed", and the result is false when no video view is
	 * attached.
	 */
	public boolean isSupportAbility(String speed, String definition) {
		boolean isSupport = false;
		if (mVideoView != null) {
			isSupport = mVideoView.isSupportAbility("speed", speed, definition);
		}
		Log.d("BaseVideoManager", "isSupportAbility=" + isSupport + ",speed=" + speed + ",defin=" + definition);
		return isSupport;
	}

	@Override
	public boolean isSupportSetPlaySpeed() {
		boolean ret = false;
		if (mVideoView != null) {
			ret = mVideoView.isSupportSetPlaySpeed();
		}
		return ret;
	}

	/**
	 * With no video view this returns false, even though the view type would read 0 then.
	 */
	@Override
	public boolean isSystemPlayer() {
		return mVideoView != null && mVideoView.getMediaPlayerType() != MediaPlayer.Type.DNA_PLAYER;
	}

	@Override
	public boolean isTaoTvVideoView() {
		return getVideoViewType() == 0;
	}
}
