/*
 * Queues asynchronous gateway requests, tracks them by sequence number and delivers each result to
 * its listener on the main thread. sendReq stores an entry in the pending table and asks the
 * connectivity retrier to send it. The finish listener then fills in the result and posts it to
 * the handler, which removes the entry and calls the listener back. The table and the counter are
 * guarded by one lock shared with those helpers. init must run before getInstance, and every
 * request should be finished or cancelled before shutdown.
 */
package app.mtop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.support.api.MtopPublic.IMtopListener;
import com.youku.ott.ottarchsuite.support.api.MtopPublic.IMtoper;
import com.youku.ott.ottarchsuite.support.api.MtopPublic.MtopBaseReq;
import com.youku.ott.ottarchsuite.support.api.MtopPublic.MtopDataSource;
import com.youku.ott.ottarchsuite.support.api.MtopPublic.MtopDo;
import com.youku.ott.ottarchsuite.support.api.MtopPublic.MtopErr;
import com.yunos.lego.LegoApp;
import com.yunos.lego.LegoPublic;

import java.util.ArrayList;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopListener;

public class MtopDispatcher implements IMtoper {
    /**
     * Single instance, set by init and cleared by shutdown.
     */
    public static MtopDispatcher instance;
    public final String serverHost;

    /**
     * Requests keyed by sequence number, held from sendReq until their result is delivered or they
     * are cancelled.
     */
    public final SparseArray<ReqInfo> pendingReqs = new SparseArray<>();
    /**
     * Last sequence number handed out; it starts at 0, so the first request gets 1.
     */
    public int reqSeq;

    public final Handler handler;

    public final Object lock;

    public final ConnectivityMgr.IConnectivityListener connListener;

    public final MtopListener mtopListener;

    public MtopDispatcher() {
        handler = new MainHandler2(this);
        lock = new Object();
        connListener = new ConnectivityRetrier(this);
        mtopListener = new ReqFinishListener(this);
        // The gateway host depends on the app environment; for any environment other than the two
        // named here it stays null.
        if (LegoPublic.LegoAppEnv.PREPARE == LegoApp.env()) {
            serverHost = "pre-gateway.example";
        } else if (LegoPublic.LegoAppEnv.DAILY == LegoApp.env()) {
            serverHost = "daily-gateway.example";
        } else {
            serverHost = null;
        }
        ConnectivityMgr.getInst().registerConnectivityListener(connListener);
    }

    public static void init() {
        AssertEx.logic(instance == null);
        instance = new MtopDispatcher();
    }

    /**
     * The instance is cleared before release runs, so getInstance asserts from then on, even while
     * the release is in progress.
     */
    public static void shutdown() {
        if (instance != null) {
            MtopDispatcher tmp = instance;
            instance = null;
            tmp.release();
        }
    }

    public static MtopDispatcher getInstance() {
        AssertEx.logic(instance != null);
        return instance;
    }

    /**
     * Asserts that no request is still pending, logging the listener of each one left, then stops
     * listening for connectivity changes.
     */
    public final void release() {
        synchronized (lock) {
            if (pendingReqs.size() > 0) {
                for (int i = 0; i < pendingReqs.size(); ++i) {
                    LogEx.e(tag(), "remain mtop listener: " + pendingReqs.valueAt(i).listener);
                }

                AssertEx.logic("should cancel all mtop req", false);
            }
        }

        ConnectivityMgr.getInst().unregisterConnectivityListenerIf(connListener);
    }

    public final String tag() {
        return LogEx.tag(this);
    }

    @Override
    public boolean isPendingReq(int reqSeq) {
        synchronized (lock) {
            return pendingReqs.indexOfKey(reqSeq) >= 0;
        }
    }

    /**
     * Removes the entry under the lock, then cancels the sent call and drops any queued result
     * message outside it; an unknown sequence number is ignored.
     */
    @Override
    public void cancelReqIf(int reqSeq) {
        ReqInfo reqInfo = null;
        synchronized (lock) {
            reqInfo = pendingReqs.get(reqSeq);
            if (reqInfo != null) {
                AssertEx.logic(reqInfo.seq == reqSeq);

                pendingReqs.remove(reqSeq);
            }
        }
        if (reqInfo != null) {
            // A non-null apiId means the network call was sent and is cancelled (a finished one
            // is left as it is); a queued result message, if any, is dropped by removeMessages.
            if (reqInfo.apiId != null) {
                reqInfo.apiId.cancelApiCall();
                reqInfo.apiId = null;
            }

            handler.removeMessages(reqInfo.seq);
        }
    }

    @Override public void cancelReqIf(IMtopListener listener) {
        AssertEx.logic(listener != null);
        ArrayList<Integer> seqs = new ArrayList<Integer>();
        // Matching keys are collected first and cancelled after the loop, because cancelling
        // removes entries from the table and would shift the indices being walked.
        synchronized (lock) {
            for (int i = 0; i < pendingReqs.size(); ++i) {
                if (pendingReqs.valueAt(i).listener == listener) {
                    seqs.add(pendingReqs.keyAt(i));
                }
            }

        }

        for (int s : seqs) {
            cancelReqIf(s);
        }
    }

    @Override
    public boolean isPendingReq(IMtopListener listener) {
        AssertEx.logic(listener != null);

        synchronized (lock) {
            for (int i = 0; i < pendingReqs.size(); ++i) {
                if (pendingReqs.valueAt(i).listener == listener) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int sendReq(MtopBaseReq apiReq, Class<? extends MtopDo> dataCls, IMtopListener l) {
        AssertEx.logic(apiReq != null);
        AssertEx.logic(dataCls != null);
        AssertEx.logic(l != null);

        ReqInfo reqInfo = new ReqInfo();
       // The counter increment and the table insert share the lock, so two threads never get the
       // same number or see a half-filled entry.
       synchronized (lock) {
           ++reqSeq;
           reqInfo.apiReq = apiReq;
           reqInfo.seq = reqSeq;
           reqInfo.dataClass = dataCls;
           reqInfo.listener = l;
           reqInfo.apiId = null;
           pendingReqs.put(reqSeq, reqInfo);
       }

       LogEx.d(tag(), "send req: " + apiReq._getApiName() + ", seq: " + reqInfo.seq);
       // sends the new request right away if a connection is available
       connListener.onConnectivityChanged(ConnectivityMgr.getInst().getCurrentConnectivity());

       // The returned number is the key for cancelReqIf and isPendingReq; without a connection the
       // request waits in the table until a connectivity event.
       return reqInfo.seq;
    }

    /**
     * State of one request: apiId is null until the call is sent, and the result fields are filled
     * in when it finishes.
     */
    static class ReqInfo {
        public int seq;
        public MtopBaseReq apiReq;

        public Class<? extends MtopDo> dataClass;
        public IMtopListener listener;

        public ApiID apiId;

        // result
        public MtopDo dataObj;
        public String rawJson;
        public MtopErr err;
    }

    /**
     * Runs on the main looper, so listener callbacks arrive on the main thread; each message's
     * what is the sequence number and its obj is the entry.
     */
    private static class MainHandler2 extends Handler {
        public final MtopDispatcher host;

        public MainHandler2(MtopDispatcher host) {
            super(Looper.getMainLooper());
            this.host = host;
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ReqInfo reqInfo = (ReqInfo) msg.obj;
            // Under the lock, an entry that is no longer pending means the request was cancelled,
            // so its result is dropped; otherwise the entry is removed here so it is delivered
            // only once.
            synchronized (MtopDispatcher.lockOf(host)) {
                if (!host.isPendingReq(reqInfo.seq)) {
                    LogEx.w(MtopDispatcher.tagOf(host), "find no reqInfo, may be cancelled, req seq: " + reqInfo.seq);
                    return;
                }

                host.cancelReqIf(reqInfo.seq);
            }

            // Callbacks run outside the lock. For example, a null err gives onMtopSucc with
            // dataObj cast to the requested class, and ERR_INVALID_RESP gives onMtopFailed.
            if (reqInfo.err == null) {
                reqInfo.listener.onMtopSucc(reqInfo.apiReq, reqInfo.dataClass.cast(reqInfo.dataObj), MtopDataSource.NETWORK);
            } else {
                reqInfo.listener.onMtopFailed(reqInfo.apiReq, reqInfo.err);
            }
        }
    }

    /**
     * These static accessors let the package's helper classes reach this instance's fields.
     */
    public static String tagOf(MtopDispatcher host) {
        return host.tag();
    }

    public static Object lockOf(MtopDispatcher host) {
        return host.lock;
    }

    public static SparseArray<ReqInfo> pendingReqsOf(MtopDispatcher host) {
        return host.pendingReqs;
    }

    public static String serverHostOf(MtopDispatcher host) {
        return host.serverHost;
    }

    public static MtopListener mtopListenerOf(MtopDispatcher host) {
        return host.mtopListener;
    }

    public static Handler handlerOf(MtopDispatcher host) {
        return host.handler;
    }
}
