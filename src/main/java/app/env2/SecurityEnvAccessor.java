/*
 * Static getters that read the registered security-environment proxy, or the license proxy, afresh
 * on each call. Nothing is cached, so values follow whichever proxy is registered at the time. A
 * proxy must be registered first, since the results are used unchecked.
 */
package app.env2;

import com.youku.android.mws.provider.env.LicenseProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;

/**
 * Static access to the registered security environment (keys, auth codes, channel and TTID) and
 * to the license, for the boot tasks that read them before anything else.
 */
public class SecurityEnvAccessor {

    public static String getPid2() {
        return SecurityEnvProxy.getProxy().getPid();
    }

    public static String getChannelId2() {
        return SecurityEnvProxy.getProxy().getChannelId();
    }

    /**
     * The license code as text, e.g. "7" for CIBN.
     */
    public static String getLicense2() {
        // String.valueOf turns the license value into text, so callers compare it as a string.
        return String.valueOf(LicenseProxy.getProxy().getLicense());
    }

    public static String getAppKey2() {
        return SecurityEnvProxy.getProxy().getAppKey();
    }

    public static String getMtopAppKey2() {
        return SecurityEnvProxy.getProxy().getMtopAppKey();
    }

    public static String getAuthCode2() {
        return SecurityEnvProxy.getProxy().getAuthCode();
    }

    public static String getUTAppKey2() {
        return SecurityEnvProxy.getProxy().getUTAppKey();
    }

    /**
     * The TTID of the mtop SDK.
     */
    public static String getTtid3() {
        return SecurityEnvProxy.getProxy().getMtopTTID();
    }

    public static String getLicenseAuthCode2() {
        return SecurityEnvProxy.getProxy().getLicenseAuthCode();
    }

    public static String getAccountAuthCode2() {
        return SecurityEnvProxy.getProxy().getAccountAuthCode();
    }

    public static String getMwuaAuthCode2() {
        return SecurityEnvProxy.getProxy().getMwuaAuthCode();
    }

    public static String getDrmAuthCode2() {
        return SecurityEnvProxy.getProxy().getDrmAuthCode();
    }

    public static String getCCode2() {
        return SecurityEnvProxy.getProxy().getCCode();
    }
}
