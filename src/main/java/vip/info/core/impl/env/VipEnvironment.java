package vip.info.core.impl.env;

import com.youku.vip.info.provider.Proxy$AccsProxy;
import com.youku.vip.info.provider.Proxy$AppProxy;
import com.youku.vip.info.provider.Proxy$PassportProxy;
import com.youku.vip.info.provider.Proxy$WAProxy;

/**
 * The providers that the VIP user service works through: the app, the login state, the push
 * channel and the web pages' JS bridge. initialize runs once, when VipUserService loads.
 */
public class VipEnvironment {
    private static volatile Proxy$AppProxy sAppProxy;
    private static volatile Proxy$PassportProxy sPassportProxy;
    private static volatile Proxy$AccsProxy sAccsProxy;
    private static volatile Proxy$WAProxy sWAProxy;

    public static synchronized void initialize() {
        if (sAppProxy == null) {
            sAppProxy = new Proxy$AppProxy();
        }
        if (sPassportProxy == null) {
            sPassportProxy = new Proxy$PassportProxy();
        }
        if (sAccsProxy == null) {
            sAccsProxy = new Proxy$AccsProxy();
        }
        if (sWAProxy == null) {
            sWAProxy = new Proxy$WAProxy();
        }
    }

    public static Proxy$AppProxy getAppProxy() {
        initialize();
        return sAppProxy;
    }

    public static Proxy$PassportProxy getPassportProxy() {
        initialize();
        return sPassportProxy;
    }

    public static Proxy$AccsProxy getAccsProxy() {
        initialize();
        return sAccsProxy;
    }

    public static Proxy$WAProxy getWAProxy() {
        initialize();
        return sWAProxy;
    }
}
