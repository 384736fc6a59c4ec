/*
 * Requests the follow info list off the main thread. It then posts a CachedDataApplyTask to the
 * main handler, so the store is updated and listeners are notified there.
 */
package app.personal;

import c.o.m.f.mtop.MTopCommonRequests;

import com.youku.tv.uiutils.handler.MainHandler;

import java.util.List;

public class CachedDataFetchTask implements Runnable {
    public final CachedDataStore store;

    public CachedDataFetchTask(CachedDataStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        final List result = MTopCommonRequests.requestFollowInfoList();
        MainHandler.post(new CachedDataApplyTask(this, result));
    }
}
