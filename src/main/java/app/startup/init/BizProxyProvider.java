/*
 * Factory given to VipPlatformManager.register by VipModuleInitializer. Each create() call returns
 * a new WasuMiaoPlatform, and the owning initializer is kept as a field.
 */
package app.startup.init;

import app.common.vip.module.platform.proxy.IVipPlatform;
import app.common.vip.module.platform.proxy.VipPlatformManager;
import app.startup.wasu.WasuMiaoPlatform;

public class BizProxyProvider implements VipPlatformManager.Factory {

    public final VipModuleInitializer owner;

    public BizProxyProvider(VipModuleInitializer owner) {
        this.owner = owner;
    }

    @Override
    public IVipPlatform create() {
        return new WasuMiaoPlatform();
    }

}
