/*
 * Listens on the in-process LocalBroadcastManager for the VIP purchase-status broadcast and turns
 * it into an account refresh. register and unregister manage one static receiver. Repeated
 * register calls do nothing until unregister clears it.
 */
package com.youku.child.tv.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import app.callback.StatusChangeManager;
import app.exception.ExceptionHandler;
import app.core.log.LogFacade;

import com.youku.passport.PassportManager;

/**
 * 监听支付状态变化的接收器
 */
public class PayBroadcastReceiver extends BroadcastReceiver {

	public static final String UPDATE_VIP_STATS = "com.yunos.update.buystats";
	/**
	 * Set by register and cleared by unregister; a non-null value makes register skip.
	 */
	public static PayBroadcastReceiver receiver = null;


	public static void register(Context context){
		if (receiver == null) {
			try {
				receiver = new PayBroadcastReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction(UPDATE_VIP_STATS);
				LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
			} catch (Exception e){
				ExceptionHandler.handle(e);
			}
		}
	}

	public static void unregister(Context context){
	   if (receiver != null){
		   LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		   receiver = null;
	   }
   }

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is checked because this receiver can also be registered with other filters.
		if (UPDATE_VIP_STATS.equals(intent.getAction())) {
			LogFacade.debug("pay", "onReceive");
			// An absent extra counts as false, so member info is not queried.
			boolean isUpdate = intent.getBooleanExtra("isUpdate", false);
			if(isUpdate) {
				//刷新登录状态
				if(PassportManager.getInstance().isInit()) {
					PassportManager.getInstance().queryMemberInfo(null);
				}
			}
			// Runs whatever isUpdate is, passing the flag along so account-state listeners are
			// always told.
			StatusChangeManager.getInstance().onAccountStateChanged(isUpdate);
		}
	}

}
