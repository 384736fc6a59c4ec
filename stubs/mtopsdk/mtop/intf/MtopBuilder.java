// Stand-in for the mtop gateway SDK: a request being set up and sent. It is answered by
// MtopContentStore; an asynchronous answer comes on a worker thread, or on the given handler.
package mtopsdk.mtop.intf;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopBuilder {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mtop-request");
        t.setDaemon(true);
        return t;
    });

    protected final Mtop mtop;
    protected final MtopRequest request;
    protected final String ttid;
    protected final List<MtopListener> listeners = new ArrayList<>();
    protected Object reqContext;
    protected Handler handler;
    protected MethodEnum method = MethodEnum.GET;
    protected String[] customDomain;
    protected String reqAppKey;
    protected String authCode;
    protected boolean useWua;
    protected final Map<String, String> headers = new HashMap<>();

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtop = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder reqContext(Object context) {
        this.reqContext = context;
        return this;
    }

    public MtopBuilder addListener(MtopListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public MtopBuilder handler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    /** The domain is kept as a setting only: the stand-in sends nothing over the network. */
    public MtopBuilder setCustomDomain(String domain) {
        this.customDomain = new String[]{domain};
        return this;
    }

    public MtopBuilder setCustomDomain(String onlineDomain, String preDomain, String dailyDomain) {
        this.customDomain = new String[]{onlineDomain, preDomain, dailyDomain};
        return this;
    }

    public MtopBuilder setReqAppKey(String appKey, String authCode) {
        this.reqAppKey = appKey;
        this.authCode = authCode;
        return this;
    }

    public MtopBuilder useWua() {
        this.useWua = true;
        return this;
    }

    public MtopResponse syncRequest() {
        TBSdkLog.i("mtopsdk.MtopBuilder", "request " + request.getApiName() + "@" + request.getVersion());
        // The real MtopBuilder sends the request to the mtop gateway over the network. Here the
        // method, headers, custom domain, app key, auth code and wua flag are stored but never
        // read, and the answer always comes from MtopContentStore.
        MtopResponse response = MtopContentStore.answer(request);
        TBSdkLog.i("mtopsdk.MtopBuilder", "response " + response.getResponseLog());
        return response;
    }

    public ApiID asyncRequest() {
        final ApiID apiID = new ApiID();
        EXECUTOR.execute(() -> {
            MtopResponse response = syncRequest();
            if (!apiID.isCancelled()) {
                deliver(response, apiID);
            }
        });
        return apiID;
    }

    /** Hands the answer to the finish listeners; runs on the worker thread. */
    protected void deliver(final MtopResponse response, final ApiID apiID) {
        for (final MtopListener listener : listeners) {
            if (listener instanceof MtopCallback.MtopFinishListener) {
                Runnable call = () -> {
                    if (!apiID.isCancelled()) {
                        ((MtopCallback.MtopFinishListener) listener).onFinished(new MtopFinishEvent(response), reqContext);
                    }
                };
                if (handler != null) {
                    handler.post(call);
                } else {
                    call.run();
                }
            }
        }
    }
}
