/*
 * Registers 22 business component classes with ComponentRouter at boot, by fully qualified class
 * name, and logs each one at verbose level.
 */
package com.calbetra.boottask;

import android.support.annotation.Nullable;
import android.util.Log;

import app.appstart.booter.api.BootTask;
import app.router2.ComponentRouter;

public class BusinessServiceInitJob  extends BootTask implements Runnable {
	public static final String TAG ="ServiceInitizer";

	/**
	 * Forwards the name unchanged to ComponentRouter.registerComponent and logs it afterwards, so
	 * the log line appears only if registration returns without throwing.
	 */
	private void registerComponent(@Nullable String className){
		ComponentRouter.registerComponent(className);
		Log.v(TAG, "registerComponent Applike classname = " + className);
	}

	@Override
	public void run() {
		Log.v(TAG,"ServiceInitizer Applike start");
		// The names are plain strings, so renaming or moving one of these classes is not caught at
		// compile time and this list must be edited to match. Registration follows the order
		// written here.
		registerComponent("com.youku.business.vip.BusinessVIPAppLike");
		registerComponent("com.youku.pagecontainer.PageContainerAppLike");
		registerComponent("com.youku.tv.catalog.applike.CatalogAppLike");
		registerComponent("com.youku.tv.userdata.applike.UserDataAppLike");
		registerComponent("com.youku.tv.usercenter.applike.UserCenterAppLike");
		registerComponent("com.youku.tv.home.applike.HomeAppLike");
		registerComponent("com.youku.tv.live.applike.LiveAppLike");
		registerComponent("com.youku.tv.taitan.applike.TaitanAppLike");
		registerComponent("com.youku.tv.playmenu.applike.PlayMenuAppLike");
		registerComponent("com.youku.child.tv.applike.ChildModeAppLike");

		// Blank lines between groups have no effect on behaviour; every call below is the same
		// single registration.
		registerComponent("com.youku.tv.businessfeed.applike.BusinessFeedAppLike");
		registerComponent("com.youku.bluray.downloadui.applike.BlurayAppLike");
		registerComponent("com.youku.tv.detector.applike.BusinessDetectorAppLike");
		registerComponent("com.youku.tv.playlist.applike.PlayListAppLike");

		registerComponent("com.youku.tv.detail.applike.DetailAppLike");
		registerComponent("com.youku.message.applike.MsgCenterAppLike");
		registerComponent("com.youku.tv.carouse.applike.BusinessCarouselAppLike");
		registerComponent("com.youku.tv.business.ksong.applike.KSongAppLike");

		registerComponent("com.yunos.tv.yingshi.boutique.bundle.appstore.applike.AppStoreAppLike");
		registerComponent("com.youku.business.xgou.applike.XGouAppLike");
		registerComponent("com.calbetra.shuttle.data.prophet.applike.ProphetAppLike");
		registerComponent("com.youku.business.decider.applike.DeciderAppLike");

		Log.v(TAG,"ServiceInitizer Applike end");
	}
}
