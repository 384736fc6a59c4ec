/*
 * Authorization screen: it reads a request token from the launch intent and, when the user agrees,
 * asks the repository to record consent, then opens the bind or register screen depending on the
 * reply. The token, taken from the url extra's request_token parameter, is the key for every
 * repository call and is forwarded to the next screen. Failures hide the screen's content and show
 * a one-button alert with the server message, or close the activity when there is no message.
 * Tracking events mark the page view and each button press.
 */
package com.youku.passport.ext.ucc;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ali.user.open.core.model.RpcRequestCallbackWithCode;
import com.ali.user.open.core.model.RpcResponse;
import com.ali.user.open.ui.data.DataRepository;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbetra.agileplugin.component.AgilePluginActivity;
import com.youku.passport.ext.BindComponentProxyImpl;
import com.youku.passport.ext.R;
import com.youku.passport.ext.ucc.data.AuthModel;
import com.youku.passport.ext.ucc.util.OttGameBtnUtil;
import com.youku.passport.ext.ucc.util.OttGameUT;

public class UccAuthActivity extends AgilePluginActivity {

    public String TAG = "Passport.UccAuthActivity";
    /**
     * Source of the page-data and consent calls; each call reports back through an
     * RpcRequestCallbackWithCode.
     */
    public DataRepository repository = new DataRepository();

    public Button mCancelBtn;
    public Button mAgreeAuthBtn;
    public String traceId;
    /**
     * Stays null when uccParams or url is empty, in which case no page data is fetched.
     */
    public String mRequestToken;
    public ViewGroup mContainer;

    public OttCustomizedDialogHelper mCustomizedDialogHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_ucc_auth_wenyu_game);
        mContainer = (ViewGroup)findViewById(R.id.ott_game_auth_container);
        mCustomizedDialogHelper = new OttCustomizedDialogHelper();
        initData();
        OttGameUT.notifyEvent("exp_view_accredit", "auth");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mCancelBtn = (Button)findViewById(R.id.passport_ott_ucc_cancel_agree_auth);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OttGameUT.notifyEvent("click_view_accredit", "auth", "取消");
                finish();
            }
        });
        mAgreeAuthBtn = (Button)findViewById(R.id.passport_ott_ucc_agree_auth);
        mAgreeAuthBtn.requestFocus();
        mAgreeAuthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCommit();
                OttGameUT.notifyEvent("click_view_accredit", "auth", "确认授权");
            }
        });
        // The launch intent must carry extras; uccParams is parsed with fastjson as a JSON object,
        // and only its traceId is kept.
        String uccParams = (String)getIntent().getExtras().get("uccParams");
        if (!TextUtils.isEmpty(uccParams)) {
            JSONObject jsonObject = JSON.parseObject(uccParams);
            traceId = jsonObject.getString("traceId");
            String url = (String)getIntent().getExtras().get("url");
            if(!TextUtils.isEmpty(url)) {
                // Example: a url ending in ?request_token=abc sets mRequestToken to abc, which
                // then keys the page-data request.
                mRequestToken = Uri.parse(url).getQueryParameter("request_token");
                requestData();
            }
        }
        // Button animation is set up whether or not a token was found.
        OttGameBtnUtil.initBtnsAnimation(this, mCancelBtn, mAgreeAuthBtn);
    }

    /**
     * 拉取数据
     */
    public void requestData() {
        repository.getAgreeAuthPageData(mRequestToken, new RpcRequestCallbackWithCode() {
            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                String data = (String) rpcResponse.returnValue;
                Log.e(TAG, "data=" + data);
            }

            @Override
            public void onError(String s, RpcResponse rpcResponse) {

            }

            @Override
            public void onSystemError(String errorNumber, RpcResponse rpcResponse) {
                onError(errorNumber, rpcResponse);
            }
        });
    }

    /**
     * Sends consent (true) for mRequestToken and chooses the next screen from the reply's urlType.
     */
    public void clickCommit() {
        repository.clickAgreeAuth(mRequestToken, true, new RpcRequestCallbackWithCode() {
            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                String data = (String) rpcResponse.returnValue;
                // returnValue is read as a JSON string and mapped onto AuthModel.
                AuthModel authModel = JSON.parseObject(data, AuthModel.class);
                Log.e(TAG, "data=" + data);
                // A missing reply or the LOGIN type takes the error path, so the user sees the
                // message alert or the screen closes.
                if(data == null || authModel == null || TextUtils.equals("LOGIN", authModel.urlType)) {
                    onError("", rpcResponse);
                } else {
                    Intent intent = new Intent();
                    // Text containing recommend_bind anywhere in the raw reply wins over urlType;
                    // for example, urlType REGISTER with recommend_bind in the reply still opens
                    // the bind screen.
                    if (data.contains("recommend_bind") || "BIND".equals(authModel.urlType)) {
                        intent.setClass(UccAuthActivity.this, UccRecommendBindActivity.class);
                    } else if ("REGISTER".equals(authModel.urlType)){
                        intent.setClass(UccAuthActivity.this, UccDirectRegisterActivity.class);
                    } else {
                        // Any other type, including a null urlType, ends on the error path without
                        // starting another screen.
                        onError("", rpcResponse);
                        return;
                    }
                    intent.putExtra("requestToken", mRequestToken);
                    // finish follows straight after, so this activity does not remain to receive a
                    // result; the next screen gets the token as the requestToken extra.
                    startActivityForResult(intent, BindComponentProxyImpl.RETURN_REQUEST_CALLBACK_CODE);
                    finish();
                }
            }

            @Override
            public void onError(final String errorNumber, final RpcResponse rpcResponse) {
                // The content is hidden behind the alert only when there is a message to show;
                // otherwise the activity just closes.
                if (rpcResponse != null && !TextUtils.isEmpty(rpcResponse.message)) {
                    mContainer.setVisibility(View.INVISIBLE);
                    final int errorCode = rpcResponse.code;
                    // Code 20057 selects its own view and click events; any other code is reported
                    // as text in the other-error event.
                    if(errorCode == 20057) {
                        OttGameUT.notifyEvent("exp_view_unbinded", "unbind");
                    } else {
                        OttGameUT.notifyEvent("exp_view_unbinded_other", "unbind", null, String.valueOf(errorCode));
                    }
                    mCustomizedDialogHelper.alertSimpleDialog(UccAuthActivity.this, rpcResponse.message, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Pressing the alert's only button always closes the activity.
                            if(errorCode == 20057) {
                                OttGameUT.notifyEvent("click_view_unbinded", "unbind");
                            }
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }

            @Override
            public void onSystemError(String errorNumber, RpcResponse rpcResponse) {
                onError(errorNumber, rpcResponse);
            }
        });
    }
}
