/*
 * Each call builds a session request and hands it, with its response class and the caller's
 * callback, to CommRpcServiceImpl.remoteBusiness. The raw answer goes straight to the callback,
 * which checks the service's code itself. The checking call sends a mobile, a code and a sessionId
 * as the caller gives them.
 */
package com.youku.passport.data;

import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.model.TbmpcQueryMobileResponse;
import com.youku.passport.model.TbmpcSendResponse;
import com.youku.passport.model.TbmpcValidResponse;
import com.youku.passport.rpc.CommRpcServiceImpl;
import com.youku.passport.rpc.RpcRequest;
import com.youku.passport.PassportManager;

/**
 * The passport's calls to the mobile service: the user's bound mobile, and an SMS code sent to a
 * mobile and checked. The service answers with code 200 on success.
 */
public final class TbmpcComponent {

    private TbmpcComponent() {
    }

    /**
     * The shared base for all three calls: version 1.0, a session required, and the stoken read
     * from the account when the request is built, not when it is sent.
     */
    private static RpcRequest request(String api) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = api;
        request.VERSION = "1.0";
        request.NEED_SESSION = true;
        request.addParam("stoken", PassportManager.getInstance().getAccount().getSToken());
        return request;
    }

    /**
     * Sends only the shared session parameters; the mobile comes back in the answer.
     */
    public static void queryUserMobile(RpcRequestCallback callback) {
        CommRpcServiceImpl.getInstance().remoteBusiness(request("mtop.youku.tbmpc.queryUserMobile"),
                TbmpcQueryMobileResponse.class, callback);
    }

    public static void sendSMS(String mobile, RpcRequestCallback callback) {
        RpcRequest request = request("mtop.youku.tbmpc.sendSMS");
        request.addParam("mobile", mobile);
        CommRpcServiceImpl.getInstance().remoteBusiness(request, TbmpcSendResponse.class, callback);
    }

    /**
     * All three values are sent as given; the stoken is added by the shared base.
     */
    public static void validateSMS(String mobile, String code, String sessionId, RpcRequestCallback callback) {
        RpcRequest request = request("mtop.youku.tbmpc.validateSMS");
        request.addParam("mobile", mobile);
        request.addParam("code", code);
        request.addParam("sessionId", sessionId);
        CommRpcServiceImpl.getInstance().remoteBusiness(request, TbmpcValidResponse.class, callback);
    }
}
