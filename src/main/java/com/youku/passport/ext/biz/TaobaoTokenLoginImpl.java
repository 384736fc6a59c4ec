/*
 * Builds and sends the mtop requests for signing in with a token from another site and for
 * identity verification: OAuth trust login, verification-token login, user-token apply, strategy
 * fetch, code check and SMS code sending. Each method fills an RpcRequest with an API name,
 * version "1.0" and params, then passes it with a response class to MultiRpcService on one shared
 * named instance. Results arrive only through the given callback. The two login requests attach a
 * risk-control object holding the device UMID, while applyUserToken attaches security-guard data
 * as a JSON string. The static sdkVersion is shared by several requests.
 */
package com.youku.passport.ext.biz;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.callback.RpcRequestCallbackWithCode;
import com.youku.passport.data.UccParams;
import com.youku.passport.ext.model.IVResponseData;
import com.youku.passport.ext.model.UserTokenResponseData;
import com.youku.passport.ext.rpc.MultiRpcService;
import com.youku.passport.mtop.MtopUtil;
import com.youku.passport.param.UccMtopBindRequest;
import com.youku.passport.rpc.RpcRequest;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.security.SecurityGuardWrapper;
import com.youku.passport.service.PassportServiceFactory;
import com.youku.passport.utils.SecurityUtil;
import com.youku.passport.utils.SysUtil;

import org.json.JSONObject;

public class TaobaoTokenLoginImpl {
    /**
     * Static and not final; a change here alters the sdkVersion sent by
     * addAuthrizationRequestObject, ivTokenLogin and fetchIVStrategys.
     */
    public static String sdkVersion = "android_4.8.2";
    public static final String RISK_CONTROL_INFO = "riskControlInfo";

    /**
     * Adds the serialized authorization request and the risk-control block, then sends. Any
     * Throwable while building or sending is reported to callback.onError with an empty
     * RpcResponse.
     */
    public void trustLogin(UccParams params, RpcRequestCallback callback) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.alibaba.ucc.oauthLogin";
        request.VERSION = "1.0";

        try {
            // 构建AuthorizationRequest
            addAuthrizationRequestObject(params, request);

            // 构建风控参数
            JSONObject riskControlInfoParams = new JSONObject();
            riskControlInfoParams.put("umidToken", SecurityUtil.getUMID(PassportManager.getInstance().getContext()));
            // Added as a JSONObject here, whereas applyUserToken adds its risk data already
            // serialized to a string.
            request.addParam(RISK_CONTROL_INFO, riskControlInfoParams);

            PassportServiceFactory.getService(MultiRpcService.class).remoteBusiness("havana-instance-taobao", request, DefaultLoginResponseData.class, callback);
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onError(new RpcResponse<>());
        }
    }

    /**
     * Logs in with a verification token. The "t" field is the current time in milliseconds as a
     * string, valibatorStr is sent as "scene", and fromScene goes under
     * ext.aliusersdk_h5querystring. This catches Exception rather than Throwable, so Errors still
     * propagate to the caller.
     */
    public static void ivTokenLogin(String ivToken, String valibatorStr, String fromScene,
            RpcRequestCallback callback) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "com.taobao.mtop.mloginService.mloginTokenLogin";
        request.VERSION = "1.0";

        try {
            Context context = PassportManager.getInstance().getContext();
            JSONObject params = new JSONObject();
            params.put("appName", MtopUtil.getMtopAppKey(context));
            params.put("token", ivToken);
            params.put("t", System.currentTimeMillis() + "");
            params.put("scene", valibatorStr);
            params.put("sdkVersion", sdkVersion);
            params.put("site", "0");

            // The inner try means a failure while building ext only drops ext; the request is
            // still sent.
            try {
                JSONObject ext = new JSONObject();
                ext.put("aliusersdk_h5querystring", fromScene);
                params.put("ext", ext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            request.addParam("tokenInfo", params);

            // 构建风控参数
            JSONObject riskControlInfoParams = new JSONObject();
            riskControlInfoParams.put("umidToken", SecurityUtil.getUMID(context));
            request.addParam(RISK_CONTROL_INFO, riskControlInfoParams);

            PassportServiceFactory.getService(MultiRpcService.class).remoteBusiness("havana-instance-taobao", request, DefaultLoginResponseData.class, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new RpcResponse<>());
        }
    }

    /**
     * Mixes device and app facts from the context with caller fields: site becomes localSite and
     * bindSite becomes targetSite. Example: site "1" and bindSite "2" give localSite "1" and
     * targetSite "2". The object is added as a fastjson string under "authorizationRequest".
     */
    public static void addAuthrizationRequestObject(
            UccParams params, RpcRequest request) {
        AuthorizationRequest authorizationRequest = new AuthorizationRequest();
        Context context = PassportManager.getInstance().getContext();
        authorizationRequest.appName = MtopUtil.getMtopAppKey(context);
        authorizationRequest.appVersion = SysUtil.getAppVersionName(context);
        authorizationRequest.utdid = SysUtil.getDeviceId(context);
        authorizationRequest.sdkVersion = sdkVersion;
        authorizationRequest.deviceName = Build.MODEL;
        // 构建AuthorizationRequest
        authorizationRequest.localSite = params.site;
        authorizationRequest.userToken = params.userToken;
        authorizationRequest.targetSite = params.bindSite;
        authorizationRequest.scene = params.scene;
        authorizationRequest.ext = params.ext;
        String requestStr = JSON.toJSONString(authorizationRequest);

        request.addParam("authorizationRequest", requestStr);
    }

    /**
     * 调用mtop接口获取兑换码
     */
    public static void applyUserToken(String scene, final RpcRequestCallback userTokenCallback) {
        // Applies for a user token using the passport SToken and device id, with fixed site and
        // bindSite values. If remoteBusiness throws, the error is only printed and
        // userTokenCallback is not invoked.
        final RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.alibaba.ucc.usertoken.apply";
        request.VERSION = "1.0";

        // prepare request
        UccMtopBindRequest bindRequest = new UccMtopBindRequest();
        bindRequest.userToken = PassportManager.getInstance().getSToken();
        bindRequest.utdid = SysUtil.getDeviceId(PassportManager.getInstance().getContext());
        bindRequest.scene = scene;
        bindRequest.site = "youku";
        bindRequest.bindSite = "taobao";

        request.addParam("request", JSON.toJSONString(bindRequest));
        // prepare risk control info
        request.addParam(RISK_CONTROL_INFO, JSON.toJSONString(SecurityGuardWrapper.buildWSecurityData()));

        // 调用
        try {
            PassportServiceFactory.getService(MultiRpcService.class).remoteBusiness("havana-instance-taobao", request, UserTokenResponseData.class, userTokenCallback);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void fetchIVStrategys(String trustToken, String fromScene, RpcRequestCallback iVStrageCallback) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.alibaba.havanaappiv.getStrategyForNative";
        request.VERSION = "1.0";

        // fromScene is sent as validatorTags. If building ext fails, the request is still sent
        // without it, and a failed send is reported through onError.
        request.addParam("trustToken", trustToken);
        request.addParam("validatorTags", fromScene);
        try {
            JSONObject ext = new JSONObject();

            ext.put("appKey", MtopUtil.getMtopAppKey(PassportManager.getInstance().getContext()));
            ext.put("sdkVersion", sdkVersion);
            ext.put("appVersion", SysUtil.getAppVersionName(PassportManager.getInstance().getContext()));
            ext.put("site", "0");
            request.addParam("ext", ext);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            PassportServiceFactory.getService(MultiRpcService.class).remoteBusiness("havana-instance-taobao", request, IVResponseData.class, iVStrageCallback);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            iVStrageCallback.onError(new RpcResponse<>());
        }
    }


    public static void checkCommonCode(String ivToken, String validatorValues, String fromScene, RpcRequestCallbackWithCode iVValidateCallback) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.alibaba.havanaappiv.checkCommonCode";
        request.VERSION = "1.0";

        // The three inputs go out as ivToken, codes and mobile, with fromScene in the mobile
        // param. A failed send reports onError with code "-1" and an empty response.
        request.addParam("ivToken", ivToken);
        request.addParam("codes", validatorValues);
        request.addParam("mobile", fromScene);

        try {
            PassportServiceFactory.getService(MultiRpcService.class).remoteBusiness("havana-instance-taobao", request, IVResponseData.class, iVValidateCallback);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            iVValidateCallback.onError("-1", new RpcResponse<>());
        }
    }

    public static void sendSMSCode(String ivToken, String mobile, String scene, RpcRequestCallbackWithCode iVValidateCallback) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.alibaba.havanaappiv.sendCommonCode";
        request.VERSION = "1.0";

        // The mobile argument is sent as "tag" and scene as "mobile". A failed send reports
        // onError with code "-1".
        request.addParam("ivToken", ivToken);
        request.addParam("tag", mobile);
        request.addParam("mobile", scene);

        try {
            PassportServiceFactory.getService(MultiRpcService.class).remoteBusiness("havana-instance-taobao", request, IVResponseData.class, iVValidateCallback);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            iVValidateCallback.onError("-1", new RpcResponse<>());
        }
    }
}
