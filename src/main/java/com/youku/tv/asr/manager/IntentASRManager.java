/*
 * Bridges ASR commands that arrive as broadcasts to the player and UI directive objects, then
 * answers with a result broadcast. registerReceiver attaches mBroadcastReceiver for
 * ASRAction.asr_recive_action. onReceive maps the "type" extra to a call on mIASRPlayDirective or
 * mIASRUIControlDirective, and sendBroadcast turns the returned Bundle into a reply on
 * asr_send_action and reports the command. Directives come in through the setters and may be null,
 * in which case their commands are skipped. Call unRegisterReceiver before destory, because
 * destory clears mBroadcastReceiver and the context.
 */
package com.youku.tv.asr.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.ut.report.UtReporter;

import com.youku.android.mws.provider.asr.IASRPlayDirective;
import com.youku.android.mws.provider.asr.IASRUIControlDirective;
import com.youku.android.mws.provider.asr.data.ASRAction;
import com.youku.android.mws.provider.ut.IUTPageTrack;

/**
 * ASR处理，只处理broadcast广播的命令
 */
public class IntentASRManager {

	public static final String TAG = "IntentASRManager";

	public Context mContext;
	public IASRPlayDirective mIASRPlayDirective;
	public IASRUIControlDirective mIASRUIControlDirective;
	/**
	 * Page name attached to every report; it stays null unless the context implements
	 * IUTPageTrack.
	 */
	public String pagename;

	public IntentASRManager(Context context) {
		Log.d(TAG, "IntentASRManager init:");
		mContext = context;
		if(mContext !=null && mContext instanceof IUTPageTrack) {
			pagename =((IUTPageTrack)mContext).getPageName();
		}
	}

	/**
	 * 销毁，释放资源
	 */
	public void destory() {
		Log.d(TAG, "mIntentASRManager destory:");
		mContext = null;
		mBroadcastReceiver = null;
		mIASRPlayDirective = null;
		mIASRUIControlDirective = null;
	}

	/**
	 * Parses the "time" extra: "30" gives 30, while null, "abc", "0" or "-5" all give
	 * defaultValue; a parse failure is printed, not thrown.
	 */
	private int StrToInt(String str, int defaultValue) {
		// 把字符串转换为数字，无法解析或不是正数时返回默认值
		int data = defaultValue;
		try {
			int value = Integer.valueOf(str);
			if (value > 0) {
				data = value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 注册广播接收器
	 */
	public void registerReceiver() {
		Log.i(TAG, "==registerReceiver==");
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ASRAction.asr_recive_action);
			// A null mContext or a failed registration is only logged, so the receiver simply
			// stays off.
			mContext.registerReceiver(mBroadcastReceiver, filter);
		} catch (Exception e) {
			Log.e(TAG, "Exception registerAppReceiver:");
		}
	}

	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ASRAction.asr_recive_action.equals(action)) {
				String type = intent.getStringExtra("type");
				Bundle bundle = null;
				Log.i(TAG, "==registerReceiver action==" + action + ",type="
						+ type);
				// Play commands are checked first; bundle keeps the result of whichever branch
				// matched, or stays null for an unknown type.
				if (mIASRPlayDirective != null) {
					if (ASRAction.asr_pause.equals(type)) {
						bundle = mIASRPlayDirective.pause();
					} else if (ASRAction.asr_continue.equals(type)) {
						bundle = mIASRPlayDirective.play();
					} else if (ASRAction.asr_fastforward.equals(type) || ASRAction.asr_skipforward.equals(type)) {
						// Both forward types share this branch and differ only in the direct flag:
						// "1" for fastforward, "0" for skipforward.
						String direct = "1";
						if (ASRAction.asr_skipforward.equals(type)) {
							direct = "0";
						}
						String time = intent.getStringExtra("time");
						// Seconds default to 10, so a missing time moves 10000 ms; a time of "30"
						// gives 30000 ms.
						int seconds = StrToInt(time, 10);
						long millisecond = seconds * 1000;
						bundle = mIASRPlayDirective.fastForward(millisecond,direct);
					} else if (ASRAction.asr_fastbackward.equals(type) || ASRAction.asr_skipbackward.equals(type)) {
						String direct = "1";
						if (ASRAction.asr_skipbackward.equals(type)) {
							direct = "0";
						}
						String time = intent.getStringExtra("time");
						int seconds = StrToInt(time, 10);
						long millisecond = seconds * 1000;
						bundle = mIASRPlayDirective.fastBackward(millisecond,direct);
					} else if (ASRAction.asr_fullscreen.equals(type)) {
						bundle = mIASRPlayDirective.fullscreen();
					} else if (ASRAction.asr_unfullscrenn.equals(type)) {
						bundle = mIASRPlayDirective.unfullscreen();
					} else if (ASRAction.asr_play.equals(type)) {
						bundle = mIASRPlayDirective.play();
					} else if (ASRAction.asr_next.equals(type)) {
						bundle = mIASRPlayDirective.next();
					} else if (ASRAction.asr_previous.equals(type)) {
						bundle = mIASRPlayDirective.previous();
					} else if (ASRAction.asr_select.equals(type)) {
						String index = intent.getStringExtra("index");
						bundle = mIASRPlayDirective.playEpisode(index);
					}
				}
				if (mIASRUIControlDirective != null) {
					if (ASRAction.asr_favor.equals(type)) {
						bundle = mIASRUIControlDirective.collectPlay();
					} else if (ASRAction.asr_unfavor.equals(type)) {
						bundle = mIASRUIControlDirective.unCollectPlay();
					} else if (ASRAction.asr_back.equals(type)) {
						bundle = mIASRUIControlDirective.onGoBack();
					}
				}
				// A reply goes out whenever either directive is set, even for an unrecognized
				// type, which then answers "未处理".
				if (mIASRPlayDirective != null || mIASRUIControlDirective != null) {
					sendBroadcast(bundle, type);
				}
			}
		}
	};

	/**
	 * 发送结果广播给对方
	 * 
	 * @param bundle
	 * @param type
	 */
	private void sendBroadcast(Bundle bundle, String type) {
		Log.i(TAG, "==sendBroadcast==");
		try {
			Intent intent = new Intent(ASRAction.asr_send_action);
			intent.putExtra("type", type);
			if (bundle != null) {
				String errorMsg = bundle.getString(TmallASRManager.errorMsg);
				String successMsg = bundle
						.getString(TmallASRManager.successMsg);
				// An error message wins over a success message; a non-null bundle with neither
				// leaves out the "result" extra.
				if (!TextUtils.isEmpty(errorMsg)) {
					intent.putExtra("result", errorMsg);
				} else if (!TextUtils.isEmpty(successMsg)) {
					intent.putExtra("result", successMsg);
				}
			} else {
				intent.putExtra("result", "未处理");
			}
			mContext.sendBroadcast(intent);
			// The report is sent only after the reply broadcast, so an exception before this point
			// skips the report too.
			UtReporter.sendAsrInfo("intent", type, "", pagename);
		} catch (Exception e) {
			Log.e(TAG, "Exception sendBroadcast:");
		}
	}

	/**
	 * 解注册广播接收器
	 */
	public void unRegisterReceiver() {
		Log.i(TAG, "==unRegisterReceiver==");
		try {
			// Guards against the receiver cleared by destory; unregistering a receiver that was
			// never registered throws, and that is only logged.
			if (mBroadcastReceiver != null) {
				mContext.unregisterReceiver(mBroadcastReceiver);
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception registerAppReceiver:");
		}
	}

	public void setIASRPlayDirective(IASRPlayDirective mIASRPlayDirective) {
		this.mIASRPlayDirective = mIASRPlayDirective;
	}

	public void setIASRUIControlDirective(
			IASRUIControlDirective mIASRUIControlDirective) {
		this.mIASRUIControlDirective = mIASRUIControlDirective;
	}
}
