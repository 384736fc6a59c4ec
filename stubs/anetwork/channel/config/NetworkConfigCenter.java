// Stand-in for the ANet networking SDK: its switches, kept as given.
package anetwork.channel.config;

public class NetworkConfigCenter {
    public static volatile long serviceBindWaitTime;
    public static volatile boolean httpSessionEnable = true;
    public static volatile boolean spdyEnabled = true;
    public static volatile boolean sslEnabled = true;
    public static volatile boolean httpsValidationEnabled = true;

    public static void setServiceBindWaitTime(long ms) {
        serviceBindWaitTime = ms;
    }

    public static void setHttpSessionEnable(boolean enable) {
        httpSessionEnable = enable;
    }

    public static void setSpdyEnabled(boolean enable) {
        spdyEnabled = enable;
    }

    public static void setSSLEnabled(boolean enable) {
        sslEnabled = enable;
    }

    public static void setHttpsValidationEnabled(boolean enable) {
        httpsValidationEnabled = enable;
    }
}
