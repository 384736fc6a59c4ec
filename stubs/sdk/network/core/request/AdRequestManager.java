package sdk.network.core.request;

import com.alimm.xadsdk.request.builder.PasterAdRequestInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Map;

import app.xad.sdk.base.net.RequestCallback;

/**
 * Stand-in for the ad SDK's request manager (the ad service is not part of this build): every ad
 * request is answered at once with a failure ("no ad"), so the callers go on without ads. The
 * device's IPv4 address is read from the network interfaces.
 */
public final class AdRequestManager {
    /** Error code of the "no ad service" answer. */
    public static final int ERROR_NO_AD_SERVICE = -1000;

    private static final AdRequestManager INSTANCE = new AdRequestManager();

    private AdRequestManager() {
    }

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    public void requestPasterAd(int adType, PasterAdRequestInfo info, RequestCallback callback) {
        if (callback != null) {
            callback.onFailed(ERROR_NO_AD_SERVICE, "no ad service in this build (paster " + adType + ")");
        }
    }

    public void requestHomePageAd(Map<String, String> params, RequestCallback callback) {
        if (callback != null) {
            callback.onFailed(ERROR_NO_AD_SERVICE, "no ad service in this build (home page)");
        }
    }

    /** The first non-loopback IPv4 address of the device, or "". */
    public String getRealIpv4() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addrs = ni.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress a = addrs.nextElement();
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
