/*
 * Sends a dispatcher's queued network requests when connectivity allows. On any event other than
 * NONE, it copies the unsent entries from the dispatcher's pending table while holding the shared
 * lock. It then issues each one outside the lock and stores the returned call id, which marks the
 * entry as sent. The dispatcher also calls this directly after queuing a request, so a request
 * goes out at once when a connection already exists.
 */
package app.mtop;

import com.alibaba.fastjson.JSON;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogExDef;
import com.yunos.lego.LegoApp;

import java.util.LinkedList;
import java.util.List;

import mtopsdk.mtop.intf.Mtop;

public class ConnectivityRetrier implements ConnectivityMgr.IConnectivityListener {
    public final MtopDispatcher host;

    public ConnectivityRetrier(MtopDispatcher host) {
        this.host = host;
    }

    @Override
    public void onConnectivityChanged(ConnectivityMgr.ConnectivityType type) {
        LogEx.i(MtopDispatcher.tagOf(host), "conn type: " + type + ", caller: " + LogEx.getCaller());

        // pending requests that have not been sent yet are executed once a connection is available
        List<MtopDispatcher.ReqInfo> reqs2Send = new LinkedList<>();
        // On NONE nothing is sent, and the entries stay pending until a later event arrives.
        if (type != ConnectivityMgr.ConnectivityType.NONE) {
            synchronized (MtopDispatcher.lockOf(host)) {
                for (int i = 0; i < MtopDispatcher.pendingReqsOf(host).size(); ++i) {
                    MtopDispatcher.ReqInfo reqInfo = MtopDispatcher.pendingReqsOf(host).valueAt(i);
                    // A null apiId marks a request not yet sent; sent ones are skipped so a
                    // repeated connectivity event never sends the same request twice.
                    if (reqInfo.apiId == null) {
                        reqs2Send.add(reqInfo);
                    }
                }
            }

            // The calls are made from the copied list after the lock has been released.
            for (MtopDispatcher.ReqInfo req : reqs2Send) {
                AssertEx.logic(req.apiId == null);
                // The level check skips the JSON serialisation of the request when debug logging
                // is off.
                if (LogEx.need(LogExDef.LogLvl.DEBUG)) {
                    LogEx.d(MtopDispatcher.tagOf(host), "execute req: " + JSON.toJSONString(req.apiReq) + ", seq: " + req.seq);
                }
                // The sequence number is passed as the request context, so the finish listener can
                // find this entry again from it.
                req.apiId = Mtop.instance("INNER", LegoApp.ctx())
                        .build(req.apiReq, LegoApp.ttid())
                        .reqContext(req.seq)
                        .addListener(MtopDispatcher.mtopListenerOf(host))
                        .setCustomDomain(MtopDispatcher.serverHostOf(host))
                        .asyncRequest();
            }
        }
    }
}
