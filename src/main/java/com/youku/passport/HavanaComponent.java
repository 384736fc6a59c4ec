/*
 * Sends the remote call that makes a bind QR code. The answer is parsed as BindQrCodeData and
 * handed to the caller's callback.
 */
package com.youku.passport;

import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.data.BindQrCodeData;
import com.youku.passport.rpc.CommRpcServiceImpl;
import com.youku.passport.rpc.RpcRequest;

/**
 * The member service's account-bind calls: a bind QR code for the logged-in user.
 */
public final class HavanaComponent {

    /**
     * Private: the class has only static calls.
     */
    private HavanaComponent() {
    }

    public static void genBindQrcode(RpcRequestCallback callback) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.youku.havana.bind.genQrcode";
        request.VERSION = "1.0";
        // The call needs the login session, so it is meant for a logged-in user.
        request.NEED_SESSION = true;
        // The current account's stoken goes along as the "stoken" parameter.
        request.addParam("stoken", PassportManager.getInstance().getAccount().getSToken());
        CommRpcServiceImpl.getInstance().remoteBusiness(request, BindQrCodeData.class, callback);
    }
}
