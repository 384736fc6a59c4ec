package com.youku.vip.info.provider;

/**
 * The web pages' JS bridge of the VIP service. No web container of this build calls the VIP
 * service's plugin, so registered listeners and plugins are not kept.
 */
public class Proxy$WAProxy {

    public interface IWAResult {
        void success(String result);

        void error(String result);
    }

    public interface IWAListener {
        boolean onExecute(String action, String params, IWAResult callback);
    }

    public void registerListener(IWAListener listener) {
    }

    public void registerPlugin(String name) {
    }
}
