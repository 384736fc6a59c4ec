/*
 * Exposes the player to voice and remote control through an Android MediaSession. Transport
 * callbacks and three custom actions are forwarded to the play and UI directive objects, and each
 * command is reported through UtReporter with the page name. The constructor builds the session,
 * but only registerOnASRListener activates it and attaches the callback on the main-thread
 * handler. unRegisterOnASRListener detaches and deactivates the session while keeping it, and
 * destory releases it for good. setCurrentProgram and setPlayState publish program metadata and
 * playback state so controllers can see what is playing.
 */
package com.youku.tv.asr.manager;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import app.ut.report.UtReporter;

import com.youku.android.mws.provider.asr.IASRPlayDirective;
import com.youku.android.mws.provider.asr.IASRUIControlDirective;
import com.youku.android.mws.provider.asr.data.ASRContextData;
import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.entity.ProgramRBO;

/***
 * 基于MediaSession的ASR处理，接收播放控制命令。
 */
public class MediaSessionASRManager {

	public static final String TAG = "MediaSessionASRManager";
	public Context mContext;
	public IASRPlayDirective mIASRPlayDirective;
	public IASRUIControlDirective mIASRUIControlDirective;
	public MediaSession mMediaSession;
	public MediaSessionCallback mMediaSessionCallback;
	public ProgramRBO mProgramRBO;
	public String pagename;
	/**
	 * Callbacks are delivered on this main-looper handler, so directive calls run on the UI
	 * thread.
	 */
	public Handler mUiHandler = new Handler(Looper.getMainLooper());
	/**
	 * Custom action names compared in onCustomAction; their payloads arrive in the extras bundle.
	 */
	public static String collection = "com.oneplus.tv.mediasession.custom.action.COLLECTION";
	public static String fastForward = "com.oneplus.tv.mediasession.custom.action.MOVE_CUSTOM_DISTANCE";
	public static String playIndex = "com.oneplus.tv.mediasession.custom.action.PLAY_NO";

	public MediaSessionASRManager(Context context) {
		Log.d(TAG, "MediaSessionASRManager init");
		mContext = context;
		// The session must not be used after destory has released it.
		mMediaSession = new MediaSession(mContext, TAG);
		mMediaSession
				.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
		mMediaSessionCallback = new MediaSessionCallback();
		// The page name comes from IUTPageTrack when available, otherwise from the Activity class;
		// for any other context it stays null.
		if (mContext != null && mContext instanceof IUTPageTrack) {
			pagename = ((IUTPageTrack) mContext).getPageName();
		} else if (mContext instanceof Activity) {
			pagename = com.calbetra.agileplugin.redirect.Class.getSimpleName(((Activity) mContext).getClass());
	    }
	}

	/**
	 * 销毁，释放资源
	 */
	public void destory() {
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "baidu destory:");
		}
		mIASRPlayDirective = null;
		mIASRUIControlDirective = null;
		// The callback is cleared and the session deactivated before release; no other method here
		// may be called afterwards.
		mMediaSession.setCallback(null);
		mMediaSession.setActive(false);
		mMediaSession.release();
	}

	public void registerOnASRListener() {
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "baidu registerOnASRListener:");
		}
		mMediaSession.setActive(true);
		mMediaSession.setCallback(mMediaSessionCallback, mUiHandler);
	}

	class MediaSessionCallback extends MediaSession.Callback {
		@Override
		public void onPause() {
			if (DebugConfig.DEBUG) {
				Log.d(TAG, "onPause");
			}
			if (mIASRPlayDirective != null) {
				mIASRPlayDirective.pause();
			}
			// The report is sent even when no play directive is set, so unhandled commands are
			// still counted.
			UtReporter.sendAsrInfo(TAG, UtReporter.pauseAction, null,
					pagename);
		}

		@Override
		public void onPlay() {
			if (DebugConfig.DEBUG) {
				Log.d(TAG, "onPlay");
			}
			if (mIASRPlayDirective != null) {
				mIASRPlayDirective.play();
			}
			UtReporter.sendAsrInfo(TAG, UtReporter.playAction, null,
					pagename);
		}

		@Override
		public void onSkipToNext() {
			if (DebugConfig.DEBUG) {
				Log.d(TAG, "onSkipToNext");
			}
			if (mIASRPlayDirective != null) {
				mIASRPlayDirective.next();
			}
			UtReporter.sendAsrInfo(TAG, UtReporter.nextAction, null,
					pagename);
		}

		@Override
		public void onSkipToPrevious() {
			if (DebugConfig.DEBUG) {
				Log.d(TAG, "onSkipToPrevious");
			}
			if (mIASRPlayDirective != null) {
				mIASRPlayDirective.previous();
			}
			UtReporter.sendAsrInfo(TAG, UtReporter.previousAction, null,
					pagename);
		}

		@Override
		public void onPlayFromMediaId(String mediaId, Bundle extras) {
			if (DebugConfig.DEBUG) {
				Log.d(TAG, "onPlayFromMediaId=" + mediaId);
			}
			// A null or empty mediaId is not forwarded, but it is still reported.
			if (mIASRPlayDirective != null && !TextUtils.isEmpty(mediaId)) {
				mIASRPlayDirective.playEpisode(mediaId);
			}
			UtReporter.sendAsrInfo(TAG, UtReporter.playEpisodeAction, mediaId,
					pagename);
		}

		@Override
		public void onStop() {
			if (DebugConfig.DEBUG) {
				Log.d(TAG, "onStop onStop");
			}
			// A stop command is treated as going back in the UI, not as stopping playback.
			if (mIASRUIControlDirective != null) {
				mIASRUIControlDirective.onGoBack();
			}
			UtReporter.sendAsrInfo(TAG, UtReporter.onGoBackAction, null,
					pagename);
		}

		@Override
		public void onSeekTo(long pos) {
			if (DebugConfig.DEBUG) {
				Log.d(TAG, "onSeekTo pos=" + pos);
			}
			if (mIASRPlayDirective != null) {
				mIASRPlayDirective.seekTo(pos);
			}
			UtReporter.sendAsrInfo(TAG, UtReporter.seekToAction,
					String.valueOf(pos), pagename);
		}

		@Override
		public void onCustomAction(@NonNull String action, @Nullable Bundle extras) {
			if (DebugConfig.DEBUG) {
				Log.d(TAG, "action=" + action);
			}
			// Every custom action needs extras; without them nothing is done or reported.
			if (extras == null) {
				Log.d(TAG, "extras null=");
				return;
			}
			if (collection.equals(action)) {
				// 收藏
				boolean isfavor = extras.getBoolean("flag", false);
				if (DebugConfig.DEBUG) {
					Log.d(TAG, "action isfavor=" + isfavor);
				}
				if (isfavor) {
					if (mIASRUIControlDirective != null) {
						mIASRUIControlDirective.collectPlay();
					}
					UtReporter.sendAsrInfo(TAG, UtReporter.collectPlayAction,
							null, pagename);
				} else {
					if (mIASRUIControlDirective != null) {
						mIASRUIControlDirective.unCollectPlay();
					}
					UtReporter.sendAsrInfo(TAG, UtReporter.unCollectPlayAction,
							null, pagename);
				}
			} else if (playIndex.equals(action)) {
				// 选集
				int index = extras.getInt("index", -1);
				if (DebugConfig.DEBUG) {
					Log.d(TAG, "action index=" + index);
				}
				if (index >= 0) {
					if (mIASRPlayDirective != null) {
						mIASRPlayDirective.playEpisode(String.valueOf(index));
					}
					UtReporter.sendAsrInfo(TAG, UtReporter.playEpisodeAction,
							String.valueOf(index), pagename);
				}
			} else if (fastForward.equals(action)) {
				// 快进/快退
				long offset = extras.getLong("offset", -1);
				int direction = extras.getInt("direction", -1);
				if (DebugConfig.DEBUG) {
					Log.d(TAG, "action direction=" + direction + ",offset="
							+ offset);
				}
				// Direction 0 moves forward and 1 moves back, and both need a positive offset,
				// which is passed through unchanged with the "1" flag. For example, offset 5000
				// with direction 1 calls fastBackward(5000, "1"). Any other combination is ignored
				// and not reported.
				if (direction == 0 && offset > 0) {// 0为前进，1为后退
					if (mIASRPlayDirective != null) {
						mIASRPlayDirective.fastForward(offset, "1");
					}
					UtReporter.sendAsrInfo(TAG, UtReporter.fastForwardAction,
							String.valueOf(offset), pagename);
				} else if (direction == 1 && offset > 0) {
					if (mIASRPlayDirective != null) {
						mIASRPlayDirective.fastBackward(offset, "1");
					}
					UtReporter.sendAsrInfo(TAG, UtReporter.fastBackwardAction,
							String.valueOf(offset), pagename);
				}
			}
		};
	}

	public void setCurrentProgram(ProgramRBO mRbo, int playstate) {
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "setCurrentProgram init" + playstate);
		}
		mProgramRBO = mRbo;
		// A null program leaves the previously published metadata in place.
		if (mProgramRBO != null) {
			try {
				String actor = "";
				// If the program or director is missing, actor or author stays an empty string;
				// any exception while reading the fields drops the whole update.
				if (mProgramRBO.getProgram() != null) {
					actor = mProgramRBO.getProgram().actor;
				}
				String director = "";
				if (mProgramRBO.getShow_director() != null) {
					director = mProgramRBO.getShow_director().toString();
				}
				MediaMetadata.Builder builder = new MediaMetadata.Builder()
						.putString(MediaMetadata.METADATA_KEY_TITLE,
								mProgramRBO.getShow_showName())
						.putString(MediaMetadata.METADATA_KEY_ARTIST, actor)
						.putString(MediaMetadata.METADATA_KEY_AUTHOR, director)
						.putString(MediaMetadata.METADATA_KEY_DISPLAY_DESCRIPTION,
								mProgramRBO.getShow_showDesc())
						.putLong(MediaMetadata.METADATA_KEY_DURATION,
								mProgramRBO.duration);
				mMediaSession.setMetadata(builder.build());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setIASRPlayDirective(IASRPlayDirective mIASRPlayDirective) {
		this.mIASRPlayDirective = mIASRPlayDirective;
	}

	public void setIASRUIControlDirective(
			IASRUIControlDirective mIASRUIControlDirective) {
		this.mIASRUIControlDirective = mIASRUIControlDirective;
	}

	public void setPlayState(String msg, int playstate) {
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "setPlayState:" + playstate);
		}
		// The position comes from the "position" entry of the UI directive's context data and is 0
		// when any part is missing.
		long position = 0L;
		if (mIASRUIControlDirective != null) {
			ASRContextData data = mIASRUIControlDirective.onDirectiveContextData();
			if (data != null && data.data != null) {
				position = data.data.optLong("position", 0);
			}
		}
		// State 2 maps to buffering at position 0, 4 to paused and 3 to playing at the read
		// position, all at speed 1; any other value leaves the previous state published.
		if (playstate == 2) {
			mMediaSession
					.setPlaybackState(new PlaybackState.Builder().setState(
							PlaybackState.STATE_BUFFERING, 0, 1).build());
		} else if (playstate == 4) {
			mMediaSession
					.setPlaybackState(new PlaybackState.Builder().setState(
							PlaybackState.STATE_PAUSED, position, 1).build());
		} else if (playstate == 3) {
			mMediaSession
					.setPlaybackState(new PlaybackState.Builder().setState(
							PlaybackState.STATE_PLAYING, position, 1).build());
		}
	}

	public void unRegisterOnASRListener() {
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "baidu unRegisterOnASRListener:");
		}
		// The session is kept, so registerOnASRListener can reactivate it later.
		mMediaSession.setCallback(null, null);
		mMediaSession.setActive(false);
	}
}
