/*
 * Implements the support API as a bundle whose lifetime brackets the share-lib modules and the UT
 * and mtop singletons. onBundleCreate starts the modules, then UtTracker and MtopDispatcher.
 * onBundleDestroy undoes these steps in exactly the reverse order. ut() and mtop() just hand out
 * the singletons.
 */
package com.youku.ott.ottarchsuite.support.biz;

import app.mtop.MtopDispatcher;
import app.ut.UtTracker;

import com.tmalltv.tv.lib.ali_tvsharelib.all.nioasynsock.AsynSockModule;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AppStatObserver;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ArpTable;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ScreenActionObserver;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.TimeAwareUtil;
import com.tmalltv.tv.lib.ali_tvsharelib.all.wifiap.WifiApMgr;
import com.youku.ott.ottarchsuite.support.api.ISupportApi;
import com.youku.ott.ottarchsuite.support.api.MtopPublic.IMtoper;
import com.youku.ott.ottarchsuite.support.api.UtPublic.IUt;
import com.yunos.lego.LegoBundle;

public class SupportBizBu extends LegoBundle implements ISupportApi {
	private String tag() {
		return LogEx.tag(this);
	}

	/**
	 * This order is mirrored backwards in freeSharelibsIf, so a module added here should be freed
	 * at the matching position there.
	 */
	private void initSharelibs() {
		AsynSockModule.initModule();
		AppStatObserver.createInst();
		ConnectivityMgr.createInst();
		WifiApMgr.createInst();
		ArpTable.createInst();
		ScreenActionObserver.createInst();
		TimeAwareUtil.createInst();
	}

	private void freeSharelibsIf() {
		TimeAwareUtil.freeInstIf();
		ScreenActionObserver.freeInstIf();
		ArpTable.freeInstIf();
		WifiApMgr.freeInstIf();
		ConnectivityMgr.freeInstIf();
		AppStatObserver.freeInstIf();
		AsynSockModule.freeModule();
	}


	@Override
	public IUt ut() {
		return UtTracker.getInstance();
	}

	@Override
	public IMtoper mtop() {
		return MtopDispatcher.getInstance();
	}

	@Override
	public void onBundleCreate() {
		initSharelibs();

		// Tracker and dispatcher start after the share libs and are shut down before them in
		// onBundleDestroy.
		UtTracker.init();
		MtopDispatcher.init();
	}

	@Override
	public void onBundleDestroy() {
		MtopDispatcher.shutdown();
		UtTracker.shutdown();

		freeSharelibsIf();
	}
}
