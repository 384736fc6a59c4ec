// Stand-in for the ACCS push SDK: the data an app sends up a channel, and the listeners that the
// app registers for a service id (kept for every channel, as the SDK keeps them).
package com.taobao.accs;

import android.content.Context;

import com.taobao.accs.base.AccsDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACCSManager {
    private static final Map<String, List<AccsDataListener>> LISTENERS = new HashMap<>();

    public static void registerDataListener(Context context, String serviceId, AccsDataListener listener) {
        synchronized (LISTENERS) {
            List<AccsDataListener> list = LISTENERS.get(serviceId);
            if (list == null) {
                list = new ArrayList<>();
                LISTENERS.put(serviceId, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    static List<AccsDataListener> listenersOf(String serviceId) {
        synchronized (LISTENERS) {
            List<AccsDataListener> list = LISTENERS.get(serviceId);
            return list != null ? new ArrayList<>(list) : new ArrayList<AccsDataListener>();
        }
    }

    public static class AccsRequest {
        public final String userId;
        public final String serviceId;
        public final byte[] data;
        public final String dataId;

        public AccsRequest(String userId, String serviceId, byte[] data, String dataId) {
            this.userId = userId;
            this.serviceId = serviceId;
            this.data = data;
            this.dataId = dataId;
        }
    }
}
