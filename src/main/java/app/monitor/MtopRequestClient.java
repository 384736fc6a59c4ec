/*
 * Sends one mtop API call per execute and passes its outcome to a weakly held RequestListener.
 * execute stores the system params, business params, listener and optional parser, then
 * sendRequest builds the MtopRequest, configures an MtopBusiness (domain, app key with auth code,
 * wua, session, HTTP method) and starts it. The inner MtopResponseListener's parseResponse fills
 * the shared result and parseFailed fields that its onSuccess reads; onError and onSystemError
 * report a BizErrorResponse and send monitor reports. A BIZ_LOGIN_REQUIRED system error starts
 * verifyToken, whose callback restarts the same MtopBusiness on success.
 */
package app.monitor;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteParserListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.request.async.BizBaseInParams;
import com.youku.android.mws.provider.request.async.BizErrorResponse;
import com.youku.android.mws.provider.request.async.BizJsonInParams;
import com.youku.android.mws.provider.request.async.BizOutDo;
import com.youku.android.mws.provider.request.async.IRequestClient;
import com.youku.android.mws.provider.request.async.ParserAction;
import com.youku.android.mws.provider.request.async.RequestListener;
import com.youku.android.mws.provider.request.async.RequestSystemParams;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.app.tools.LoginManager;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.sign.SignAuthMaps;
import com.youku.tv.uiutils.sign.SignUtils;

import java.lang.ref.WeakReference;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopRequestClient<T1 extends BizBaseInParams, T2 extends BizOutDo> extends IRequestClient<T1, T2> {

    /**
     * Action of the local broadcast that onSystemError sends for FAIL_SYS_SESSION_EXPIRED; that
     * code builds its Intent from the same literal, so the two must stay equal.
     */
    public static final String ACTION_SESSION_EXPIRE = "msg.session.expire";
    public RequestSystemParams sysParams;
    public T1 params;
    public MtopBusiness mtopBusiness;
    /**
     * Listener and parser are held weakly, so if the caller drops them before the response
     * arrives, no callback is made and the parser step is skipped.
     */
    public WeakReference<RequestListener<T2>> listenerRef;
    public WeakReference<ParserAction<T2>> parserRef;
    public long startTime;
    /**
     * Written by parseResponse and read by onSuccess; it is not cleared when a new request is
     * sent.
     */
    public T2 result = null;
    /**
     * Set when reading or converting the body throws; onSuccess then reports a failure built from
     * the response instead of the result.
     */
    private boolean parseFailed = false;
    /**
     * Raised just before startRequest; cleared by cancel, onError, onSystemError and the
     * parse-failure branch of onSuccess.
     */
    public boolean requesting = false;
    public Class<T2> resultClass;

    /**
     * Only resultClass is stored; parseResponse uses it for the fastjson conversion when no parser
     * is present or the body is empty.
     */
    public MtopRequestClient(Class<T1> paramsClass, Class<T2> resultClass) {
        try {
            this.resultClass = resultClass;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels the MtopBusiness only if sendRequest has built one; before any send this just drops
     * the params.
     */
    public void cancel() {
        if(this.mtopBusiness != null) {
            this.mtopBusiness.cancelRequest();
            this.requesting = false;
        }

        this.params = null;
    }

    /**
     * This and the other sysParams getters dereference sysParams, so they throw
     * NullPointerException if called before execute has stored it.
     */
    public final String getApiVersion() {
        return this.sysParams.getApiVersion();
    }

    public final String getTTID() {
        // An empty or null TTID in the system params falls back to the security environment's
        // TTID.
        return !android.text.TextUtils.isEmpty(this.sysParams.getTTID()) ? this.sysParams.getTTID() :SecurityEnvProxy.getProxy().getTaoMtopTTID();
    }

    public final boolean isNeedSession() {
        return this.sysParams.isNeedSession();
    }

    public final boolean isUseToken() {
        return this.sysParams.isUseToken();
    }

    public final boolean isPost() {
        return this.sysParams.isPost();
    }

    public final boolean isTaobao() {
        return this.sysParams.isTaobao();
    }

    public final boolean isUseWua() {
        return this.sysParams.isUseWua();
    }

    public String getExtraParams() {
        return null;
    }

    /**
     * Applies only to non-isTaobao requests that use a token. A logged-in account with both stoken
     * and id registers them as the Mtop session, a logged-out state logs the Mtop instance out,
     * and a logged-in account missing either value leaves the session as it was. It reads
     * mtopBusiness, so it must run after sendRequest has built it, and exceptions inside are
     * printed and swallowed so the send goes on.
     */
    public void applyLoginSession() {
        if(!this.isTaobao() && this.isUseToken()) {
            try {
                Mtop mtop = this.mtopBusiness.getMtopInstance();
                if(AccountProxy.getProxy().isLogin()) {
                    String stoken = LoginManager.instance().getStoken();
                    String youkuId = LoginManager.instance().getYoukuID();
                    if(!android.text.TextUtils.isEmpty(stoken) && !android.text.TextUtils.isEmpty(youkuId)) {
                        mtop.registerSessionInfo(stoken, youkuId);
                        if(DebugConfig.isDebug()) {
                            Log.d("AsyncMtopRequestClient", "getMtopResponse: stoken=has");
                        }
                    } else if(DebugConfig.isDebug()) {
                        Log.d("AsyncMtopRequestClient", "getMtopResponse: stoken no has=");
                    }
                } else {
                    mtop.logout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A BizJsonInParams body is sent verbatim from getJson; any other params, null included, go
     * through fastjson serialization. The token flag doubles as the need-ecode flag.
     */
    public MtopRequest buildMtopRequest() {
        MtopRequest request = new MtopRequest();
        String json;
        if(this.params != null && this.params instanceof BizJsonInParams) {
            json = ((BizJsonInParams)this.params).getJson();
        } else {
            json = JSON.toJSONString(this.params);
        }

        request.setData(json);
        if(DebugConfig.isDebug()) {
            Log.ld("AsyncMtopRequestClient", "api = " + this.getApiName() + " setupMtopRequest mRequestParams = " + json);
        }

        request.setApiName(this.getApiName());
        request.setVersion(this.getApiVersion());
        request.setNeedEcode(this.isUseToken());
        request.setNeedSession(this.isNeedSession());
        return request;
    }

    /**
     * Order matters: mtopBusiness must exist before the domain, app key, listener, wua, session
     * and method are set on it, and requesting is raised before startRequest so that a callback
     * arriving from that call can clear it.
     */
    public final void sendRequest() {
        this.startTime = System.currentTimeMillis();
        MtopRequest mtopRequest = this.buildMtopRequest();
        if(DebugConfig.isDebug()) {
            Log.i("AsyncMtopRequestClient", "setNeedEcode = " + mtopRequest.isNeedEcode());
        }

        if(DebugConfig.isDebug()) {
            Log.i("AsyncMtopRequestClient", "getTTID() = " + this.getTTID());
        }

        // MtopContext picks the Mtop instance by application context, the isTaobao flag and the
        // TTID, while the domain below is asked for with the flag inverted.
        Mtop mtop = MtopContext.getInstance().getMtopInstance(BusinessConfig.getApplicationContext(), this.isTaobao(), this.getTTID());
        this.mtopBusiness = MtopBusiness.build(mtop, mtopRequest, this.getTTID());
        String domain = MTopProxy.getProxy().getDomain(!this.isTaobao());
        if(DebugConfig.isDebug()) {
            Log.i("AsyncMtopRequestClient", "domain=" + domain);
        }

        this.mtopBusiness.setCustomDomain(domain);
        String appKey = BusinessConfig.getAppKey();
        String authCode;
        // In D-mode the auth code is the current security auth code; otherwise it is looked up in
        // SignAuthMaps by the MD5 fingerprint SignUtils computes for the app context.
        if(DModeProxy.getProxy().isDModeType()) {
            authCode = AliTvConfig.getInstance().getCurrentSecurityAuthCode();
        } else {
            String md5Fingerprint = SignUtils.getMd5Fingerprint(OneService.getAppCxt());
            Log.d("AsyncMtopRequestClient", "get common code sign=" + md5Fingerprint);
            authCode = SignAuthMaps.getSignAuthCode(md5Fingerprint);
        }

        this.mtopBusiness.setReqAppKey(appKey, authCode);
        Log.v("AsyncMtopRequestClient", "setReqAppKey appKey = " + appKey);
        // A new listener per send; it works on this client's fields, so results land in this
        // instance's result and parseFailed.
        this.mtopBusiness.registerListener(new MtopRequestClient.MtopResponseListener());
        if(this.isUseWua()) {
            this.mtopBusiness.useWua();
        }

        this.applyLoginSession();
        this.getExtraParams();
        if(this.isPost()) {
            this.mtopBusiness.reqMethod(MethodEnum.POST);
        } else {
            this.mtopBusiness.reqMethod(MethodEnum.GET);
        }

        this.requesting = true;
        this.mtopBusiness.startRequest();
        this.shouldLogResponse();

    }

    public final String getApiName() {
        return this.sysParams.getApi();
    }

    public boolean shouldLogResponse() {
        return false;
    }

    /**
     * Returns an empty BizErrorResponse rather than null when the response is null, so listeners
     * always receive an object.
     */
    public final BizErrorResponse toErrorResponse(MtopResponse response) {
        BizErrorResponse errorResponse = new BizErrorResponse();
        if(response != null) {
            errorResponse.setRet(response.getRet());
            errorResponse.setRetCode(response.getRetCode());
            errorResponse.setRetMsg(response.getRetMsg());
            errorResponse.setData(response.getData());
            errorResponse.setV(response.getV());
        }
        return errorResponse;
    }

    /**
     * Passing a null parser means parseResponse converts the body with resultClass.
     */
    public void execute(RequestSystemParams sysParams, T1 params, RequestListener<T2> listener) {
        this.execute(sysParams, params, listener, null);
    }

    /**
     * Each call replaces the stored system params, params, listener and parser before sending.
     */
    public void execute(RequestSystemParams sysParams, T1 params, RequestListener<T2> listener, ParserAction<T2> parser) {
        this.sysParams = sysParams;
        this.params = params;
        this.listenerRef = new WeakReference<>(listener);
        this.parserRef = new WeakReference<>(parser);
        this.sendRequest();
    }

    // Verifies the login cookie, at most the configured number of times.
    public final void verifyToken() {
        // The counter is a static on MtopContext and is not reset in this class, so the limit
        // (config key mtop_acount_verify_count, default 1) is shared by all clients. With the
        // default, the first call sees 0 >= 1 as false, verifies and raises the count to 1; every
        // later call sees 1 >= 1 and returns.
        if(MtopContext.verifyCount >= ConfigProxy.getProxy().getIntValue("mtop_acount_verify_count", 1)) {
            Log.w("AsyncMtopRequestClient", "mtopErrorVerifyToken return");
            return;
        }

        MtopContext.verifyCount++;
        // The callback keeps this client so that a successful verification can restart its
        // MtopBusiness.
        AccountProxy.getProxy().verifyCookie(new TokenVerifyCallback(this));
    }

    /**
     * Serves as both the parser hook and the result callback for MtopBusiness; all state it reads
     * or writes lives on the outer client.
     */
    private class MtopResponseListener implements IRemoteParserListener, IRemoteBaseListener {
        public MtopResponseListener() {
        }

        public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
            if(DebugConfig.isDebug()) {
                String retValue = "";
                if(MtopRequestClient.this.result != null) {
                    retValue = MtopRequestClient.this.result.toString();
                }

                Log.v("AsyncMtopRequestClient", "api = " + MtopRequestClient.this.getApiName() + " execute onSuccess comsume = " + (System.currentTimeMillis() - MtopRequestClient.this.startTime) + " retValue = " + retValue);
            }

            // Success reports the result that parseResponse left; a failed parse is reported as a
            // failure, and if parsing was skipped the result may be null or from an earlier request.
            RequestListener<T2> listener = MtopRequestClient.this.listenerRef.get();
            if(MtopRequestClient.this.parseFailed) {
                MtopRequestClient.this.requesting = false;
                if(listener != null) {
                    listener.onFailure(MtopRequestClient.this.toErrorResponse(response));
                }
                return;
            }
            // Only this path sends a 200 monitor report; the parse-failure branch returns before
            // it, and parseResponse has already reported msg_json_local_exc for that case.
            if(listener != null) {
                listener.onSuccess(MtopRequestClient.this.result);
            }

            MonitorReporter.report(MtopRequestClient.this.getApiName(), MtopRequestClient.this.getApiVersion(), "200", null);
        }

        public void onError(int requestType, MtopResponse response, Object context) {
            // The listener gets the error object, which is empty for a null response; the monitor
            // gets the server's retCode and retMsg, or -1 with a marker message when no response
            // came back.
            if(DebugConfig.isDebug() && response != null) {
                Log.v("AsyncMtopRequestClient", "api = " + MtopRequestClient.this.getApiName() + " execute onError Ret = " + response.getRet() + " RetCode = " + response.getRetCode() + " msg = " + response.getRetMsg() + " comsume = " + (System.currentTimeMillis() - MtopRequestClient.this.startTime));
            }

            MtopRequestClient.this.requesting = false;
            RequestListener<T2> listen = MtopRequestClient.this.listenerRef.get();
            if(listen != null) {
                listen.onFailure(MtopRequestClient.this.toErrorResponse(response));
            }

            if(response != null) {
                MonitorReporter.report(MtopRequestClient.this.getApiName(), MtopRequestClient.this.getApiVersion(), response.getRetCode(), response.getRetMsg());
            } else {
                MonitorReporter.report(MtopRequestClient.this.getApiName(), MtopRequestClient.this.getApiVersion(), "-1", "msg_on_error_null");
            }

        }

        /**
         * Reports failure like onError does, then reacts to two retCodes, FAIL_SYS_SESSION_EXPIRED
         * and BIZ_LOGIN_REQUIRED, only when a response is present.
         */
        public void onSystemError(int requestType, MtopResponse response, Object context) {
            MtopRequestClient.this.requesting = false;
            RequestListener<T2> listen = MtopRequestClient.this.listenerRef.get();
            if(listen != null) {
                listen.onFailure(MtopRequestClient.this.toErrorResponse(response));
            }

            if(response != null) {
                MonitorReporter.report(MtopRequestClient.this.getApiName(), MtopRequestClient.this.getApiVersion(), response.getRetCode(), response.getRetMsg());
                if(DebugConfig.isDebug()) {
                    Log.v("AsyncMtopRequestClient", "api = " + MtopRequestClient.this.getApiName() + " execute onError Ret = " + response.getRet() + " RetCode = " + response.getRetCode() + " msg = " + response.getRetMsg() + " comsume = " + (System.currentTimeMillis() - MtopRequestClient.this.startTime));
                }

                // The local broadcast lets in-app receivers of ACTION_SESSION_EXPIRE react to the
                // expired session.
                if("FAIL_SYS_SESSION_EXPIRED".equals(response.getRetCode())) {
                    LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).sendBroadcast(new Intent("msg.session.expire"));
                }

                if("BIZ_LOGIN_REQUIRED".equals(response.getRetCode())) {
                    // Starts a cookie check capped by verifyCount; a success restarts this same
                    // request.
                    MtopRequestClient.this.verifyToken();
                }
            } else {
                Log.e("AsyncMtopRequestClient", "api = " + MtopRequestClient.this.getApiName() + " execute onSystemError, response is null");
                MonitorReporter.report(MtopRequestClient.this.getApiName(), MtopRequestClient.this.getApiVersion(), "-1", "msg_on_system_error_null");
            }

        }

        /**
         * parseFailed is reset on every call, but result is left untouched when the response is
         * null or not an API success.
         */
        public void parseResponse(MtopResponse response) {
            MtopRequestClient.this.parseFailed = false;
            try {
                if(response == null || !response.isApiSuccess()) {
                    return;
                }

                // A null byte array makes this constructor throw, which the catch below records as
                // a parse failure.
                String content = new String(response.getBytedata(), "UTF-8");
                if(DebugConfig.isDebug()) {
                    Log.ld("AsyncMtopRequestClient", "parseResponse content = " + content);
                }

                ParserAction<T2> parser = MtopRequestClient.this.parserRef.get();
                // The supplied parser is used only for non-empty content. Otherwise fastjson
                // converts to resultClass, and when resultClass is null too, result keeps its
                // earlier value.
                if(parser != null && !android.text.TextUtils.isEmpty(content)) {
                    MtopRequestClient.this.result = parser.parser(content);
                } else if(MtopRequestClient.this.resultClass != null) {
                    MtopRequestClient.this.result = JSON.parseObject(content, MtopRequestClient.this.resultClass);
                }
            } catch (Throwable e) {
                MtopRequestClient.this.parseFailed = true;
                if(DebugConfig.isDebug()) {
                    Log.v("AsyncMtopRequestClient", "Mtop parseResponse Convert error");
                }

                e.printStackTrace();
                MonitorReporter.report(MtopRequestClient.this.getApiName(), MtopRequestClient.this.getApiVersion(), "-1", "msg_json_local_exc");
            }

        }

    }
}
