/*
 * Wraps the member SDK's UCC service so the passport module can bind accounts and run trust
 * logins. A lazily created singleton applies the SDK settings (environment, gateway domains,
 * WebView and dialog options) and then starts the SDK's asynchronous init. The isInited flag is
 * set only by the init callbacks. It decides whether bind and trustLogin call UccService at once,
 * or repeat the configure-and-init step and make the call from onSuccess. After each successful
 * init, a user-token provider is registered; a remote-config flag picks between a direct mtop RPC
 * and the passport's own token generation. Trust-login results for the game site are relayed as
 * local broadcasts.
 */
package com.youku.passport.ext;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.core.config.WebViewOption;
import com.ali.user.open.core.context.KernelContext;
import com.ali.user.open.core.model.RpcRequest;
import com.ali.user.open.core.model.RpcRequestCallbackWithCode;
import com.ali.user.open.core.model.RpcResponse;
import com.ali.user.open.core.service.RpcService;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;
import com.ali.user.open.ucc.context.UccContext;
import com.youku.passport.Env;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.ext.model.UserTokenModel;
import com.youku.passport.ext.ucc.OttCustomizedDialogHelper;
import com.youku.passport.misc.DomainConverter;
import com.youku.passport.misc.NoProguard;
import com.youku.passport.orange.OrangeManager;
import com.youku.passport.param.TaobaoTokenParam;
import com.youku.passport.result.TaobaoTokenResult;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.MiscUtil;

import java.util.HashMap;
import java.util.Map;

public class PassportUcc {
    public static final String TAG = "Passport.Ucc";

    /**
     * Intent actions that receivers register for to learn the game trust-login result; failure
     * intents carry "from" plus optional "msg" and "msg1", success intents carry only "from".
     */
    public static final String ACTION_WENYU_GAME_LOGIN_FAILURE = "passport_wenyu_game_login_failure";
    public static final String ACTION_WENYU_GAME_LOGIN_SUCCESS = "passport_wenyu_game_login_success";
    public static final String ACTION_WENYU_GAME_UT_EVENT = "passport_wenyu_game_ut_event";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile PassportUcc sInstance;
    /**
     * True only after an init onSuccess and set back to false by onFailure; bind and both
     * trustLogin overloads read it to choose between calling the SDK directly and initialising
     * first.
     */
    public boolean isInited = false;

    @NoProguard
    public static PassportUcc getInstance(){
        if (sInstance == null){
            synchronized (PassportUcc.class) {
                if (sInstance == null) {
                    sInstance = new PassportUcc();
                }
            }
        }
        return sInstance;
    }

    public PassportUcc(){
        // Settings are applied before init is called, so they are already in place when the SDK
        // starts.
        initUccConfig();
        AliMemberSDK.init(PassportManager.getInstance().getContext(), "youku", new InitResultCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The flag stays false, so the next bind or trustLogin repeats the whole
                // configure-and-init sequence.
                isInited = false;
                Logger.e(TAG, "onFailure:" + errorCode + "," + errorMsg);
                Toast.makeText(KernelContext.getApplicationContext(), "初始化失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                isInited = true;

                // The token provider is registered only once the SDK reports itself ready.
                setUccUserToken();
            }
        });
    }

    private void initUccConfig() {
        // Environment choice: PRE when the passport env shares PREPARE's domain or the debug
        // property (default 0) is 1, TEST when it shares TEST's domain, otherwise no environment
        // is set. Example: env TEST with the property at 1 gives PRE, since the first branch wins.
        Env env = PassportManager.getInstance().getConfig().env;
        int ottcgServer = MiscUtil.getInt("debug.ottcg.server", 0);
        if (Env.PREPARE.getDomain().equals(env.getDomain()) || ottcgServer == 1) {
            AliMemberSDK.setEnvironment(Environment.PRE);
        } else if (Env.TEST.getDomain().equals(env.getDomain())) {
            AliMemberSDK.setEnvironment(Environment.TEST);
        }

        // The passport's authCode is copied into the SDK's security-image postfix setting.
        ConfigManager.POSTFIX_OF_SECURITY_JPG_USER_SET = PassportManager.getInstance().getConfig().authCode;

        //不设置sid到mtop
        ConfigManager.getInstance().setRegisterSidToMtopDefault(false);

        //初始化启动传入false禁用WebView
        KernelContext.IS_HAVE_WEBVIEW = false;

        //用户登录接口使用系统自带的WebView
        ConfigManager.getInstance().setWebViewOption(WebViewOption.SYSTEM);

        ConfigManager.setAppKeyIndex(0, 2);

        //设置宽板弹框样式
        ConfigManager.getInstance().setDialogHelper(OttCustomizedDialogHelper.class);
        // Each gateway host is passed through DomainConverter.getComplianceDomain before being
        // stored. This method runs on every init attempt, so retries reapply the same static
        // settings.
        ConfigManager.getInstance().onlineDomain = DomainConverter.getComplianceDomain("guide-acs.m.taobao.com");
        ConfigManager.getInstance().preDomain = DomainConverter.getComplianceDomain("acs.wapa.taobao.com");
        ConfigManager.getInstance().sessionOnlineDomain = DomainConverter.getComplianceDomain("acs.youku.com");
        ConfigManager.getInstance().sessionPreDomain = DomainConverter.getComplianceDomain("pre-acs.youku.com");
        //本地debug
        AliMemberSDK.turnOnDebug();
    }

    /**
     * Failure code passed to MemberCallback on every failure path of the token RPC in
     * setUccDataProvider.
     */
    public int UCC_ERROR_USER_TOKEN_IS_NULL = 1109;
    private void setUccUserToken() {
        // Flag on (the default argument is "true"): register the provider that calls the mtop
        // token API directly. Flag off: register a provider whose getUserToken goes through doRpc
        // and PassportManager.genUserToken.
        boolean flow = OrangeManager.getConfig("havana_user_token", "true");
        if (flow) {
            setUccDataProvider();
            return;
        }
        AliMemberSDK.getService(UccService.class).setUccDataProvider(new UccDataProvider() {
            @Override
            public void getUserToken(String appKey, MemberCallback<String> memberCallback) {
                doRpc(memberCallback);
            }
        });
    }

    /**
     * 绑定
     * @param activity
     * @param siteId
     * @param ext
     * @param uccCallback
     */
    public void bind(final Activity activity, final String siteId, final Map<String, String> ext,
            final UccCallback uccCallback) {
        // When already initialised, this binds right away. When not, it initialises first and then
        // binds.
        if (isInited) {
            // A BindComponentProxyImpl bound to this activity is installed before each bind; the
            // ext-taking trustLogin overload instead sets the proxy to null.
            UccContext.setBindComponentProxy(new BindComponentProxyImpl(activity));

            AliMemberSDK.getService(UccService.class).bind(
                    activity,
                    siteId,
                    ext,
                    uccCallback);
            return;
        }

        // Not yet initialised: rerun the config and init, and bind only inside onSuccess. If init
        // fails, uccCallback is never called; only a toast is shown.
        initUccConfig();

        AliMemberSDK.init(PassportManager.getInstance().getContext(), "youku", new InitResultCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                isInited = false;
                Logger.e(TAG, "onFailure:" + errorCode + "," + errorMsg);
                Toast.makeText(KernelContext.getApplicationContext(), "初始化失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                isInited = true;

                setUccUserToken();

                UccContext.setBindComponentProxy(new BindComponentProxyImpl(activity));

                AliMemberSDK.getService(UccService.class).bind(
                        activity,
                        siteId,
                        ext,
                        uccCallback);
            }
        });
    }

    /**
     * Registers a UCC data provider that fetches the user token over mtop. One RpcRequest, with
     * ECODE and session flags set, is built here and reused by every getUserToken call. Success
     * hands userToken to the callback. An empty response, a system error and a business error all
     * report UCC_ERROR_USER_TOKEN_IS_NULL with the response message, or "" when the response is
     * null.
     */
    public void setUccDataProvider() {
        final RpcRequest request = new RpcRequest();
        request.target = "mtop.alibaba.ucc.taobao.apply.usertoken";
        request.version = "1.0";
        request.NEED_ECODE = true;
        request.NEED_SESSION = true;

        AliMemberSDK.getService(UccService.class).setUccDataProvider(new UccDataProvider() {
            @Override
            public void getUserToken(String s, final MemberCallback<String> memberCallback) { //处理函数自带的appKey，此处可以忽略
                AliMemberSDK.getService(RpcService.class).remoteBusiness(request, UserTokenModel.class, new RpcRequestCallbackWithCode() {
                    @Override
                    public void onSuccess(RpcResponse rpcResponse) {
                        UserTokenModel userTokenModel = (UserTokenModel) rpcResponse.returnValue;
                        if (rpcResponse != null && rpcResponse.returnValue != null) { //需要根据自己的实现解析返回
                            String userToken = userTokenModel.userToken;
                            if (memberCallback != null) {
                                memberCallback.onSuccess(userToken);
                            }
                        } else {
                            if (memberCallback != null) {
                                memberCallback.onFailure(UCC_ERROR_USER_TOKEN_IS_NULL, rpcResponse == null ? "" : rpcResponse.message);
                            }
                        }
                    }

                    @Override
                    public void onSystemError(String code, RpcResponse rpcResponse) {
                        if (memberCallback != null) {
                            memberCallback.onFailure(UCC_ERROR_USER_TOKEN_IS_NULL, rpcResponse == null ? "" : rpcResponse.message);
                        }
                    }

                    @Override
                    public void onError(String code, RpcResponse rpcResponse) {
                        if (memberCallback != null) {
                            memberCallback.onFailure(UCC_ERROR_USER_TOKEN_IS_NULL, rpcResponse == null ? "" : rpcResponse.message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks PassportManager for a token of type "userToken". A success with a null or empty token
     * is routed to onFailure, so the member callback gets the result's code and message instead of
     * an empty token.
     */
    private void doRpc(final MemberCallback<String> memberCallback) {
        TaobaoTokenParam param = new TaobaoTokenParam();
        param.type = "userToken";
        PassportManager.getInstance().genUserToken(param, new ICallback<TaobaoTokenResult>() {
            @Override
            public void onFailure(@NonNull TaobaoTokenResult result) {
                memberCallback.onFailure(result.getResultCode(), result.getResultMsg());
            }

            @Override
            public void onSuccess(@NonNull TaobaoTokenResult result) {
                if (result != null && !TextUtils.isEmpty(result.token)) {
                    memberCallback.onSuccess(result.token);
                } else {
                    onFailure(result);
                }
            }
        });
    }

    /**
     * 信任登录
     * @param activity
     * @param siteId
     * @param uccCallback
     */
    public void trustLogin(final Activity activity, final String siteId, final UccCallback uccCallback) {
        // This overload always sends needSession=1 and h5Only=1; callers needing other extras use
        // the overload that takes an ext map.
        final Map<String, String> extras = new HashMap<>();
        extras.put("needSession", "1");
        extras.put("h5Only", "1");

        if (isInited) {
            // Same pattern as bind: install the activity proxy and call the SDK, or configure,
            // init and do both from onSuccess.
            UccContext.setBindComponentProxy(new BindComponentProxyImpl(activity));

            AliMemberSDK.getService(UccService.class).trustLogin(
                    activity,
                    siteId,
                    extras,
                    uccCallback);
            return;
        }

        initUccConfig();

        AliMemberSDK.init(PassportManager.getInstance().getContext(), "youku", new InitResultCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                isInited = false;
                Logger.e(TAG, "onFailure:" + errorCode + "," + errorMsg);
                Toast.makeText(KernelContext.getApplicationContext(), "初始化失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                isInited = true;

                setUccUserToken();
                Logger.e(TAG, "onSuccess");

                UccContext.setBindComponentProxy(new BindComponentProxyImpl(activity));

                AliMemberSDK.getService(UccService.class).trustLogin(
                        activity,
                        siteId,
                        extras,
                        uccCallback);
            }
        });
    }

    /**
     * 信任登录提供给外部游戏使用，将登录结果以广播发送出去
     * @param activity
     */
    public void trustLoginWenYuGame(Activity activity) {
        // Goes through the three-argument overload with site "wenyu_game", so it gets the fixed
        // extras and the activity proxy.
        trustLogin(activity, "wenyu_game", new UccCallback() {
            @Override
            public void onFail(String s, int i, String s1) {
                Logger.e(TAG, "trustlogin failed");

                Intent intent = new Intent(ACTION_WENYU_GAME_LOGIN_FAILURE);
                intent.putExtra("from", "trustLogin");
                // Null strings are left out, so receivers find the extra missing rather than null.
                if (s != null) {
                    intent.putExtra("msg", s);
                }
                if (s1 != null) {
                    intent.putExtra("msg1", s1);
                }

                // LocalBroadcastManager delivers only to receivers registered in this process.
                LocalBroadcastManager.getInstance(PassportManager.getInstance().getContext()).sendBroadcast(intent);
            }

            @Override
            public void onSuccess(String dataJosn, Map extraDatas) {
                Logger.e(TAG, "trustlogin success");

                Intent intent = new Intent(ACTION_WENYU_GAME_LOGIN_SUCCESS);
                intent.putExtra("from", "trustLogin");

                LocalBroadcastManager.getInstance(PassportManager.getInstance().getContext()).sendBroadcast(intent);
            }
        });
    }

    /**
     * 信任登录
     * @param activity
     * @param siteId
     * @param ext
     * @param uccCallback
     */
    public void trustLogin(final Activity activity, final String siteId, final Map<String, String> ext,
            final UccCallback uccCallback) {
        if (isInited) {
            // Clears any bind proxy left by an earlier bind or trust login before calling the SDK
            // with the caller's ext map.
            UccContext.setBindComponentProxy(null);

            AliMemberSDK.getService(UccService.class).trustLogin(
                    activity,
                    siteId,
                    ext,
                    uccCallback);
            return;
        }

        // Same init fallback as the other entry points: the trust login runs only from onSuccess,
        // and a failed init only logs and shows a toast.
        initUccConfig();

        AliMemberSDK.init(PassportManager.getInstance().getContext(), "youku", new InitResultCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                isInited = false;
                Logger.e(TAG, "onFailure:" + errorCode + "," + errorMsg);
                Toast.makeText(KernelContext.getApplicationContext(), "初始化失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                isInited = true;

                setUccUserToken();
                Logger.e(TAG, "onSuccess");

                UccContext.setBindComponentProxy(null);

                AliMemberSDK.getService(UccService.class).trustLogin(
                        activity,
                        siteId,
                        ext,
                        uccCallback);
            }
        });
    }
}
