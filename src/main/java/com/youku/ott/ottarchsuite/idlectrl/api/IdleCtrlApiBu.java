/*
 * Gives cached access to the idle control API: api() fetches the bundle by class name on first
 * use, and onBundleCreate drops the cached value so the lookup repeats.
 */
package com.youku.ott.ottarchsuite.idlectrl.api;

import app.ott.arch.suite.idlectrl.api.IdleCtrlApi;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.lego.LegoApiBundle;

public class IdleCtrlApiBu extends LegoApiBundle {
	public static IdleCtrlApi mApi;


	private String tag() {
		return LogEx.tag(this);
	}


	public static IdleCtrlApi api() {
		if (mApi == null) {
			mApi = (IdleCtrlApi)getLegoBundle("com.youku.ott.ottarchsuite.idlectrl.biz.IdleCtrlBizBu");
		}
		return mApi;
	}

	@Override
	public void onBundleCreate() {
		mApi = null;
	}

	@Override
	public void onBundleDestroy() {

	}
}
