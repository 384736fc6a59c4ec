/*
 * Serves the idle control API as a bundle: creating the bundle creates the shared IdleCtrlImpl
 * instance, destroying it frees that instance, and ctrl() returns whatever instance is current.
 */
package com.youku.ott.ottarchsuite.idlectrl.biz;

import app.ott.arch.suite.idlectrl.api.IdleCtrl;
import app.ott.arch.suite.idlectrl.api.IdleCtrlApi;
import app.ott.arch.suite.idlectrl.biz.impl.IdleCtrlImpl;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.lego.LegoBundle;

public class IdleCtrlBizBu extends LegoBundle implements IdleCtrlApi {
	private String tag() {
		return LogEx.tag(this);
	}


	@Override
	public IdleCtrl ctrl() {
		return IdleCtrlImpl.getInst();
	}

	@Override
	public void onBundleCreate() {
		IdleCtrlImpl.createInst();
	}

	@Override
	public void onBundleDestroy() {
		IdleCtrlImpl.freeInst();
	}
}
