/*
 * The factory stays null until register is called; each call replaces the previous one, so the
 * last registration wins.
 */
package app.common.vip.module.platform.proxy;

/**
 * Holds the VIP platform factory that the start-up registers for the device; none is registered
 * where the app's own cashier sells the membership.
 */
public class VipPlatformManager {

    /**
     * Makes the platform.
     */
    public interface Factory {
        IVipPlatform create();
    }

    public static Factory sFactory;

    public static synchronized void register(Factory factory) {
        sFactory = factory;
    }

}
