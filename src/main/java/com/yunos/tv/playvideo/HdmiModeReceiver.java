/*
 * Listens for display-output broadcasts and turns each one into a delayed message on the handler
 * of the given BaseVideoManager, so the manager reacts only after a wait. Message codes 1334 and
 * 1335 act as opposing pending states: each branch first removes the other code and then schedules
 * its own, so an older message of the opposite kind does not survive a newer event. A mode of
 * "576cvbs" or an unplug schedules 1334 after 180 seconds. Any other mode, or a plug-in, schedules
 * 1335 after 5 seconds.
 */
package com.yunos.tv.playvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

/**
 * 类似底层hdmi插拔的信息。 <br/>
 * 
 *
 */
public class HdmiModeReceiver extends BroadcastReceiver {
	/**
	 * Owner whose handler receives every scheduled message; it is fixed for the receiver's
	 * lifetime.
	 */
	private final BaseVideoManager videoManager;
	
	public HdmiModeReceiver(BaseVideoManager videoManager) {
		this.videoManager = videoManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.intent.action.HDMI_MODE_CHANGED".equals(action) || "android.intent.action.OUTPUTMODE_CHANGE".equals(action)) {
			if (DebugConfig.isDebug()) {
				Log.i("BaseVideoManager", "==registerReceiver action==" + action);
			}
			// A mode-change broadcast without a "mode" extra is only logged and schedules nothing.
			String mode = intent.getStringExtra("mode");
			if (mode != null) {
				if (DebugConfig.isDebug()) {
					Log.d("BaseVideoManager", "=ACTION_HDMI_CHA== " + mode);
				}
				if (mode.equals("576cvbs")) {
					BaseVideoManager.getHandler(videoManager).removeMessages(1335);
					BaseVideoManager.getHandler(videoManager).sendEmptyMessageDelayed(1334, 180000L);
				} else {
					BaseVideoManager.getHandler(videoManager).removeMessages(1334);
					BaseVideoManager.getHandler(videoManager).sendEmptyMessageDelayed(1335, 5 * 1000);
				}
			}
		} else if ("android.intent.action.HDMI_PLUGGED".equals(action) || "android.intent.action.HDMISTATUS_CHANGED".equals(action)) {
			if (DebugConfig.isDebug()) {
				Log.i("BaseVideoManager", "==registerReceiver action ACTION_HDMI_PLUGGED==" + action);
			}
			// A missing "state" extra defaults to true, so such a broadcast is treated as a
			// plug-in.
			boolean state = intent.getBooleanExtra("state", true);
			if (DebugConfig.isDebug()) {
				Log.d("BaseVideoManager", "=ACTION_HDMI_PLUGGED== " + state);
			}
			if (state) {
				BaseVideoManager.getHandler(videoManager).removeMessages(1334);
				BaseVideoManager.getHandler(videoManager).sendEmptyMessageDelayed(1335, 5 * 1000);
			} else {
				BaseVideoManager.getHandler(videoManager).removeMessages(1335);
				BaseVideoManager.getHandler(videoManager).sendEmptyMessageDelayed(1334, 180000L);
			}
		} else {
			// Any other action is ignored, apart from debug logging.
			if (DebugConfig.isDebug()) {
				Log.d("BaseVideoManager", "unknow action:" + action);
			}
		}
	}
}
