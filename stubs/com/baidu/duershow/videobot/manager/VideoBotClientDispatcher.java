// Stand-in for the Baidu VideoBot voice SDK: work to run against the voice service.
package com.baidu.duershow.videobot.manager;

import android.os.RemoteException;

import com.baidu.duershow.videobot.manager.proxy.VideoBotServiceProxy;

public class VideoBotClientDispatcher {
    public interface VideoTask {
        void run(VideoBotServiceProxy proxy) throws RemoteException;
    }
}
