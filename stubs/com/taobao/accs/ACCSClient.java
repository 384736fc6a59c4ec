// Stand-in for the ACCS push SDK: a push channel by tag. It connects nowhere: it keeps what it is
// given (bound app, user, services, the data sent up) for a test to read. A push comes only when a
// test calls deliver(): as the SDK routes it, to the listeners registered for its service id, to
// Agoo (which starts the app's message service with it) where the bound receiver names Agoo's
// service for that id, and to the bound receiver.
package com.taobao.accs;

import android.content.Context;

import com.taobao.accs.base.AccsDataListener;
import com.taobao.agoo.TaobaoBaseIntentService;

import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ACCSClient {
    private static final Map<String, ACCSClient> CLIENTS = new HashMap<>();

    private final AccsClientConfig config;
    private final Context context;
    private final Set<String> services = new LinkedHashSet<>();
    private final List<ACCSManager.AccsRequest> sent = new ArrayList<>();
    private volatile IAppReceiver receiver;
    private volatile String ttid;
    private volatile String userId;

    private ACCSClient(Context context, AccsClientConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public static void init(Context context, AccsClientConfig config) throws AccsException {
        if (context == null || config == null) {
            throw new AccsException("context or config null");
        }
        synchronized (CLIENTS) {
            if (!CLIENTS.containsKey(config.tag)) {
                CLIENTS.put(config.tag, new ACCSClient(context, config));
            }
        }
    }

    public static ACCSClient getAccsClient(String tag) throws AccsException {
        synchronized (CLIENTS) {
            ACCSClient client = CLIENTS.get(tag);
            if (client == null) {
                throw new AccsException("no channel " + tag + ", call init first");
            }
            return client;
        }
    }

    public AccsClientConfig getConfig() {
        return config;
    }

    public void bindApp(String ttid, IAppReceiver receiver) {
        this.ttid = ttid;
        this.receiver = receiver;
    }

    public synchronized void bindService(String serviceId) {
        services.add(serviceId);
    }

    public void bindUser(String userId) {
        this.userId = userId;
    }

    public void bindUser(String userId, boolean force) {
        this.userId = userId;
    }

    public void unbindUser() {
        this.userId = null;
    }

    public String getTtid() {
        return ttid;
    }

    public String getUserId() {
        return userId;
    }

    public synchronized Set<String> getServices() {
        return new LinkedHashSet<>(services);
    }

    /** Keeps the request and answers its data id. */
    public synchronized String sendData(ACCSManager.AccsRequest request) {
        sent.add(request);
        return request.dataId != null ? request.dataId : UUID.randomUUID().toString();
    }

    public synchronized List<ACCSManager.AccsRequest> getSentData() {
        return new ArrayList<>(sent);
    }

    /** A push coming down the channel for a service id; false when nothing took it. */
    public boolean deliver(String serviceId, String dataId, byte[] data) {
        boolean delivered = false;
        for (AccsDataListener listener : ACCSManager.listenersOf(serviceId)) {
            listener.onData(serviceId, userId, dataId, data);
            delivered = true;
        }
        IAppReceiver r = receiver;
        if (r == null) {
            return delivered;
        }
        if (TaobaoBaseIntentService.AGOO_SERVICE.equals(r.getService(serviceId))) {
            TaobaoBaseIntentService.deliver(context, dataId, new String(data, StandardCharsets.UTF_8));
        }
        r.onData(serviceId, dataId, data);
        return true;
    }
}
