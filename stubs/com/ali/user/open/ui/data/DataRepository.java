// Stand-in for the member SDK's account-linking pages' data: each page call is a server call,
// made through RpcService and so answered by the mtop gateway stand-in under these API names.
package com.ali.user.open.ui.data;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.model.RpcRequest;
import com.ali.user.open.core.model.RpcRequestCallbackWithCode;
import com.ali.user.open.core.service.RpcService;

public class DataRepository {
    public static final String API_AGREE_AUTH_PAGE = "ucc.agree.auth.page";
    public static final String API_AGREE_AUTH = "ucc.agree.auth";
    public static final String API_RECOMMEND_BIND_PAGE = "ucc.recommend.bind.page";
    public static final String API_DIRECT_REGISTER = "ucc.direct.register";

    public void getAgreeAuthPageData(String requestToken, RpcRequestCallbackWithCode callback) {
        call(API_AGREE_AUTH_PAGE, requestToken, null, callback);
    }

    public void clickAgreeAuth(String requestToken, boolean agree, RpcRequestCallbackWithCode callback) {
        call(API_AGREE_AUTH, requestToken, agree, callback);
    }

    public void getRecommendBindPageData(String requestToken, RpcRequestCallbackWithCode callback) {
        call(API_RECOMMEND_BIND_PAGE, requestToken, null, callback);
    }

    public void clickDirectRegister(String requestToken, RpcRequestCallbackWithCode callback) {
        call(API_DIRECT_REGISTER, requestToken, null, callback);
    }

    private void call(String api, String requestToken, Boolean agree, RpcRequestCallbackWithCode callback) {
        RpcRequest request = new RpcRequest();
        request.target = api;
        request.version = "1.0";
        request.addParam("requestToken", requestToken);
        if (agree != null) {
            request.addParam("agree", agree);
        }
        AliMemberSDK.getService(RpcService.class).remoteBusiness(request, String.class, callback);
    }
}
