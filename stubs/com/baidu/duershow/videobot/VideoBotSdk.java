// Stand-in for the Baidu VideoBot voice SDK: runs the app's reports against the in-process service
// stand-in and keeps the directive receivers; no voice directive comes unless a test sends one
// through getDirectiveListeners().
package com.baidu.duershow.videobot;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.baidu.duershow.videobot.manager.VideoBotClientDispatcher;
import com.baidu.duershow.videobot.manager.delegate.IDirectiveDelegate;
import com.baidu.duershow.videobot.manager.proxy.VideoBotServiceProxy;

import java.util.ArrayList;
import java.util.List;

public class VideoBotSdk {
    private static VideoBotSdk instance;

    private final VideoBotServiceProxy proxy = new VideoBotServiceProxy();
    private final List<IDirectiveDelegate> listeners = new ArrayList<>();

    public static synchronized VideoBotSdk getInstance(Context context) {
        if (instance == null) {
            instance = new VideoBotSdk();
        }
        return instance;
    }

    public VideoBotServiceProxy getServiceProxy() {
        return proxy;
    }

    public void execute(VideoBotClientDispatcher.VideoTask task) {
        try {
            task.run(proxy);
        } catch (RemoteException e) {
            Log.w("VideoBotSdk", "task failed", e);
        }
    }

    public synchronized void registerDirectiveListener(IDirectiveDelegate listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterDirectiveListener(IDirectiveDelegate listener) {
        listeners.remove(listener);
    }

    public synchronized List<IDirectiveDelegate> getDirectiveListeners() {
        return new ArrayList<>(listeners);
    }
}
