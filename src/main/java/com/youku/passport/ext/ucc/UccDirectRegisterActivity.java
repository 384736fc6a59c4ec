/*
 * One-key registration screen opened from the authorization screen: it puts the account's masked
 * mobile number on the register button and, on press, asks the repository to register with the
 * request token. A successful reply carries a trustLoginToken, which is wrapped into a URL and
 * opened through UccH5Presenter with a session requirement while a progress dialog is shown. Each
 * failure callback, and the H5 step's success, sends a local broadcast tagged from=register and
 * then closes the activity. The clicked flag sends the register request at most once per screen
 * instance, and pause and resume hide and show the content container.
 */
package com.youku.passport.ext.ucc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.open.core.model.RpcRequestCallbackWithCode;
import com.ali.user.open.core.model.RpcResponse;
import com.ali.user.open.core.util.DialogHelper;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.biz.UccH5Presenter;
import com.ali.user.open.ui.data.DataRepository;
import com.calbetra.agileplugin.component.AgilePluginActivity;
import com.youku.passport.PassportManager;
import com.youku.passport.ext.R;
import com.youku.passport.ext.ucc.util.OttGameBtnUtil;
import com.youku.passport.ext.ucc.util.OttGameUT;
import com.youku.passport.utils.MiscUtil;

import java.util.Map;

import org.json.JSONObject;

public class UccDirectRegisterActivity extends AgilePluginActivity {

    public String TAG = "Passport.UccRecommendBindActivity";
    public DataRepository repository = new DataRepository();

    public TextView mUserProtocolEntry;
    public Button mCancelBtn;
    public Button mRegisterBtn;
    public String mRequestToken;
    public String traceId;
    /**
     * Set on the first register press and never reset, so later presses do nothing.
     */
    public boolean clicked = false;
    public ViewGroup mContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_ucc_direct_register);
        // initData runs before any view lookup; it only reads the token and starts the page-data
        // request, which needs no views.
        initData();
        mContainer = (ViewGroup)findViewById(R.id.ott_game_direct_register_container);
        mRegisterBtn = (Button)findViewById(R.id.passport_ott_ucc_agree_register);
        String hiddenMobile = null;
        String mobileString = PassportManager.getInstance().getUserInfo().mobile;
        // A null or empty mobile leaves hiddenMobile null, which becomes an empty string in the
        // button label.
        if(!TextUtils.isEmpty(mobileString)) {
            hiddenMobile = MiscUtil.getHiddenMobile(mobileString);
        }
        String hiddenMobileString = hiddenMobile == null ? "" : hiddenMobile;
        // The masked number fills the placeholder of the one-key register label resource.
        String btnTitle = getString(R.string.passport_ott_game_one_key_register, hiddenMobileString);
        mRegisterBtn.setText(btnTitle);
        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated presses so that only one register request is sent.
                if (!clicked) {
                    doRegisterBind();
                    clicked = true;
                    OttGameUT.notifyEvent("click_view_registered", "register", "注册");
                }
            }
        });
        mCancelBtn = (Button)findViewById(R.id.passport_ott_ucc_cancel_register);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OttGameUT.notifyEvent("click_view_registered", "register", "取消");
                finish();
            }
        });
        mUserProtocolEntry = (TextView)findViewById(R.id.ott_game_register_bind_info);
        mUserProtocolEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserProtocal();
            }
        });

        mRegisterBtn.requestFocus();
        OttGameBtnUtil.initBtnsAnimation(this, mRegisterBtn, mCancelBtn);
        OttGameUT.notifyEvent("exp_view_registered", "register");
    }

    private void initData() {
        // Both values come from the launching intent's extras; the authorization screen passes
        // requestToken only, so traceId is null when reached that way.
        mRequestToken = (String)getIntent().getExtras().get("requestToken");
        traceId = (String)getIntent().getExtras().get("traceId");
        requestData();
    }

    private void requestData() {
        repository.getRecommendBindPageData(mRequestToken, new RpcRequestCallbackWithCode() {
            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                String data = (String) rpcResponse.returnValue;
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

    private void showUserProtocal() {
        Intent intent = new Intent(this, UccOttGameUserProtocolActivity.class);
        // SINGLE_TOP with REORDER_TO_FRONT brings an existing protocol screen forward instead of
        // stacking another copy on repeated taps.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void doRegisterBind() {
        repository.clickDirectRegister(mRequestToken, new RpcRequestCallbackWithCode() {
            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                String data = (String) rpcResponse.returnValue;
                try {
                    // A reply that is not JSON, or lacks trustLoginToken, throws a JSONException
                    // into the catch below, which prints the trace; then no broadcast is sent and
                    // the activity stays open.
                    JSONObject jsonObject = new JSONObject(data);
                    String trustLoginToken = jsonObject.getString("trustLoginToken");
                    Bundle bundle = new Bundle();
                    // needSession "1" and the built URL are the bundle handed to
                    // UccH5Presenter.openUrl, which answers through the UccCallback below.
                    bundle.putString("needSession", "1");
                    bundle.putString("url", goLastLogin(trustLoginToken));
                    // The progress dialog shown here is dismissed in both UccCallback branches
                    // before the broadcast.
                    DialogHelper.getInstance().showProgressDialog(UccDirectRegisterActivity.this, "", true, null);
                    UccH5Presenter.openUrl(UccDirectRegisterActivity.this, bundle, new UccCallback() {
                        @Override
                        public void onSuccess(String result, Map options) {
                            DialogHelper.getInstance().dismissProgressDialog(UccDirectRegisterActivity.this);
                            // Receivers of this action learn from the from extra that the success
                            // came from registration.
                            Intent data = new Intent("passport_wenyu_game_login_success");
                            data.putExtra("from", "register");
                            LocalBroadcastManager.getInstance(PassportManager.getInstance().getContext()).sendBroadcast(data);
                            finish();
                        }

                        @Override
                        public void onFail(String msg, int code, String reason) {
                            DialogHelper.getInstance().dismissProgressDialog(UccDirectRegisterActivity.this);
                            Intent data = new Intent("passport_wenyu_game_login_failure");
                            data.putExtra("from", "register");
                            // msg and reason are added only when non-null, under the keys msg and
                            // msg1.
                            if(msg!=null){
                                data.putExtra("msg", msg);
                            }
                            if(reason!=null){
                                data.putExtra("msg1", reason);
                            }
                            LocalBroadcastManager.getInstance(PassportManager.getInstance().getContext()).sendBroadcast(data);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, RpcResponse rpcResponse) {
                // Same failure action as the H5 step, with the error number as msg and the server
                // message as msg1.
                Intent data = new Intent("passport_wenyu_game_login_failure");
                data.putExtra("from", "register");
                if(s!=null){
                    data.putExtra("msg", s);
                }
                if(rpcResponse.message!=null){
                    data.putExtra("msg1", rpcResponse.message);
                }
                LocalBroadcastManager.getInstance(PassportManager.getInstance().getContext()).sendBroadcast(data);
                finish();
            }

            @Override
            public void onSystemError(String errorNumber, RpcResponse rpcResponse) {
                onError(errorNumber, rpcResponse);
            }
        });
    }

    /**
     * Example: token t1 yields the fixed bridge URL ending in trustToken=t1&action=registerSuc;
     * the token is inserted as given, without encoding.
     */
    public String goLastLogin(String trustLoginToken) {
        return String.format("https://www.alipay.com/webviewbridge?trustToken=%s&action=registerSuc", trustLoginToken);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hidden while another screen such as the protocol page covers this one, and shown again
        // in onResume.
        mContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mContainer.setVisibility(View.VISIBLE);
    }
}
