/*
 * Startup task that registers a BizProxyProvider factory with VipPlatformManager. It does so when
 * DModeProxy reports the WASU type and BrandProxy reports a WasuMiao device, or in a debug build
 * whose debug.vip.third property is 1. Otherwise it registers nothing.
 */
package app.startup.init;

import app.common.vip.module.platform.proxy.VipPlatformManager;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.BrandProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;

public class VipModuleInitializer implements Runnable {

    public final void registerBusinessProxy() {
        // Passes this initializer as the provider's owner, so the manager receives a factory that
        // creates a WasuMiaoPlatform.
        VipPlatformManager.register(new BizProxyProvider(this));
    }

    @Override
    public void run() {
        try {
            // Both proxy checks must be true. If either proxy throws, the catch below prints the
            // error and no factory is registered by this task.
            boolean isWasuMiao = DModeProxy.getProxy().isWASUType() && BrandProxy.getProxy().isWasuMiaoDevice();
            // A debug build can force the third-party VIP platform via a system property
            if ((DebugConfig.isDebug() && SystemProperties.getInt("debug.vip.third", 0) == 1) || isWasuMiao) {
                registerBusinessProxy();
                Log.v("BizVipModuleInitizer", "initBusinessProxy");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
