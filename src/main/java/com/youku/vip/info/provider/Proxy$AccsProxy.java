package com.youku.vip.info.provider;

/**
 * The push messages (ACCS) of the VIP service. No push channel of this build hands messages to
 * the VIP service, so a registered listener is not kept.
 */
public class Proxy$AccsProxy {

    public interface IAccsListener {
        void onData(String accsData);
    }

    public void registerListener(IAccsListener listener) {
    }
}
