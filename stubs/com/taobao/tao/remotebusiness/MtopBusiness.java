// Stand-in for the mtop gateway SDK's business layer: a request whose remote listeners are called
// on the given handler (else the main thread), after any parser listener ran on the worker thread.
// Answers come from mtopsdk.mtop.intf.MtopContentStore.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopBusiness extends MtopBuilder {
    private volatile ApiID apiID;

    protected MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return build(mtop, request, null);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request, String ttid) {
        return new MtopBusiness(mtop, request, ttid != null ? ttid : mtop.getTtid());
    }

    public Mtop getMtopInstance() {
        return mtop;
    }

    public MtopBusiness registerListener(MtopListener listener) {
        addListener(listener);
        return this;
    }

    @Override
    public MtopBusiness reqContext(Object context) {
        super.reqContext(context);
        return this;
    }

    @Override
    public MtopBusiness handler(Handler handler) {
        super.handler(handler);
        return this;
    }

    @Override
    public MtopBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public MtopBusiness setCustomDomain(String domain) {
        super.setCustomDomain(domain);
        return this;
    }

    @Override
    public MtopBusiness setCustomDomain(String onlineDomain, String preDomain, String dailyDomain) {
        super.setCustomDomain(onlineDomain, preDomain, dailyDomain);
        return this;
    }

    @Override
    public MtopBusiness setReqAppKey(String appKey, String authCode) {
        super.setReqAppKey(appKey, authCode);
        return this;
    }

    @Override
    public MtopBusiness useWua() {
        super.useWua();
        return this;
    }

    public void startRequest() {
        apiID = asyncRequest();
    }

    public void cancelRequest() {
        ApiID id = apiID;
        if (id != null) {
            id.cancelApiCall();
        }
    }

    @Override
    protected void deliver(final MtopResponse response, final ApiID id) {
        for (MtopListener listener : listeners) {
            if (listener instanceof IRemoteParserListener) {
                ((IRemoteParserListener) listener).parseResponse(response);
            }
        }
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        target.post(() -> {
            if (id.isCancelled()) {
                return;
            }
            for (MtopListener listener : listeners) {
                if (!(listener instanceof IRemoteListener)) {
                    continue;
                }
                IRemoteListener remote = (IRemoteListener) listener;
                if (response.isApiSuccess()) {
                    remote.onSuccess(0, response, null, reqContext);
                } else if (response.isSystemError() && remote instanceof IRemoteBaseListener) {
                    ((IRemoteBaseListener) remote).onSystemError(0, response, reqContext);
                } else {
                    remote.onError(0, response, reqContext);
                }
            }
        });
        super.deliver(response, id);
    }
}
