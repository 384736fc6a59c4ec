/*
 * Holds one lazily created instance of each of four provider proxies in static fields. initialize
 * creates any missing instance under the class lock, and every getter calls it first. A getter
 * therefore never returns null, even when nothing called initialize beforehand.
 */
package vip.info.core.impl.env;

import com.youku.vip.info.provider.Proxy.AccsProxy;
import com.youku.vip.info.provider.Proxy.AppProxy;
import com.youku.vip.info.provider.Proxy.PassportProxy;
import com.youku.vip.info.provider.Proxy.WAProxy;

/**
 * The providers that the VIP user service works through: the app, the login state, the push
 * channel and the web pages' JS bridge. initialize runs once, when VipUserService loads.
 */
public class VipEnvironment {
    private static volatile AppProxy sAppProxy;
    private static volatile PassportProxy sPassportProxy;
    private static volatile AccsProxy sAccsProxy;
    private static volatile WAProxy sWAProxy;

    /**
     * The method is synchronized, so threads racing on first use still create only one proxy of
     * each kind. Each null check skips a proxy that already exists, so repeated calls change
     * nothing.
     */
    public static synchronized void initialize() {
        if (sAppProxy == null) {
            sAppProxy = new AppProxy();
        }
        if (sPassportProxy == null) {
            sPassportProxy = new PassportProxy();
        }
        if (sAccsProxy == null) {
            sAccsProxy = new AccsProxy();
        }
        if (sWAProxy == null) {
            sWAProxy = new WAProxy();
        }
    }

    /**
     * Each getter takes the class lock on every call because it goes through initialize.
     */
    public static AppProxy getAppProxy() {
        initialize();
        return sAppProxy;
    }

    public static PassportProxy getPassportProxy() {
        initialize();
        return sPassportProxy;
    }

    public static AccsProxy getAccsProxy() {
        initialize();
        return sAccsProxy;
    }

    public static WAProxy getWAProxy() {
        initialize();
        return sWAProxy;
    }
}
