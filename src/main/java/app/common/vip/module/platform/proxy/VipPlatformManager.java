package app.common.vip.module.platform.proxy;

import android.content.Context;

/**
 * Holds the VIP platform that the start-up registers for the device; none is registered where the
 * app's own cashier sells the membership.
 */
public class VipPlatformManager {

    /**
     * Makes the platform when it is first asked for.
     */
    public interface Factory {
        IVipPlatform create();
    }

    public static Factory sFactory;
    public static IVipPlatform sPlatform;

    public static synchronized void register(Factory factory) {
        sFactory = factory;
        sPlatform = null;
    }

}
