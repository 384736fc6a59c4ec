package com.youku.vip.info.provider;

import com.taobao.accs.ACCSManager;
import com.taobao.accs.base.AccsDataListener;
import com.yunos.tv.config.BusinessConfig;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push messages (ACCS) of the VIP service: the pushes of the service id that the push-only
 * channel binds ("powermsg-youku", AccsInitJob) come to onData as text, which tells every
 * registered listener.
 */
public class Proxy$AccsProxy {

    public interface IAccsListener {
        void onData(String accsData);
    }

    private final List<IAccsListener> mListeners = new CopyOnWriteArrayList<>();

    public Proxy$AccsProxy() {
        ACCSManager.registerDataListener(BusinessConfig.getApplicationContext(), "powermsg-youku", new AccsDataListener() {
            @Override
            public void onData(String serviceId, String userId, String dataId, byte[] data) {
                Proxy$AccsProxy.this.onData(new String(data, StandardCharsets.UTF_8));
            }
        });
    }

    public void registerListener(IAccsListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void onData(String accsData) {
        for (IAccsListener listener : mListeners) {
            listener.onData(accsData);
        }
    }
}
