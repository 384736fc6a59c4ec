/*
 * Shows which logged-in account the game account will be bound to, and offers bind and cancel
 * buttons. The page view and each click are tracked. Binding sends the request token from the
 * starting intent to the linking service through DataRepository. Either outcome is announced as a
 * local broadcast marked from=bind, and then the page finishes. Cancelling finishes the page
 * without any broadcast.
 */
package com.youku.passport.ext.ucc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.open.core.model.RpcRequestCallbackWithCode;
import com.ali.user.open.core.model.RpcResponse;
import com.ali.user.open.ui.data.DataRepository;
import com.calbetra.agileplugin.component.AgilePluginActivity;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;
import com.youku.passport.ext.R;
import com.youku.passport.ext.ucc.util.OttGameBtnUtil;
import com.youku.passport.ext.ucc.util.OttGameUT;
import com.youku.passport.utils.MiscUtil;

/**
 * The recommend-bind page of the game account linking: the game account is bound to the youku
 * account that is logged in (named on the page). Agreeing asks the linking service to bind; the
 * outcome goes out as the game login broadcast (from=bind) and the page closes.
 */
public class UccRecommendBindActivity extends AgilePluginActivity {
    public static final String TAG = "Passport.UccRecommendBindActivity";

    /**
     * Created with the page; each doBind call uses it for the agree-auth request.
     */
    public DataRepository repository = new DataRepository();
    public String mRequestToken;
    public View mContainer;
    public Button mBindBtn;
    public Button mCancelBtn;
    /**
     * Set on the first bind click and never cleared, since both outcomes close the page; it stops
     * a second request from repeated clicks.
     */
    public boolean clicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_ucc_recomment_bind);
        // Null when the intent has no extras or no requestToken; it is passed to clickAgreeAuth as
        // it is.
        mRequestToken = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("requestToken");
        mContainer = findViewById(R.id.ott_game_recomment_bind_container);
        TextView info = (TextView) findViewById(R.id.ott_game_bind_info);
        UserInfo userInfo = PassportManager.getInstance().getUserInfo();
        if (info != null && userInfo != null) {
            // Prefers the masked mobile; with no mobile the nickname is used, and a null nickname
            // becomes an empty string below.
            String name = !TextUtils.isEmpty(userInfo.mobile) ? MiscUtil.getHiddenMobile(userInfo.mobile) : userInfo.nickname;
            info.setText(getString(R.string.passport_ott_game_bind_info, name == null ? "" : name));
        }
        mBindBtn = (Button) findViewById(R.id.passport_ott_ucc_agree_bind);
        mCancelBtn = (Button) findViewById(R.id.passport_ott_ucc_cancel_bind);
        mBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clicked) {
                    clicked = true;
                    OttGameUT.notifyEvent("click_view_binded", "bind", "绑定");
                    doBind();
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OttGameUT.notifyEvent("click_view_binded", "bind", "取消");
                finish();
            }
        });
        // The order matters: initBtnsAnimation checks isFocused and enlarges a button that already
        // has focus, because no focus change would ever fire for it.
        mBindBtn.requestFocus();
        OttGameBtnUtil.initBtnsAnimation(this, mBindBtn, mCancelBtn);
        OttGameUT.notifyEvent("exp_view_binded", "bind");
    }

    private void doBind() {
        repository.clickAgreeAuth(mRequestToken, true, new RpcRequestCallbackWithCode() {
            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                // The broadcast goes through LocalBroadcastManager, so only receivers in this
                // process see it; finish follows, so the page closes on success.
                Intent data = new Intent("passport_wenyu_game_login_success");
                data.putExtra("from", "bind");
                LocalBroadcastManager.getInstance(PassportManager.getInstance().getContext()).sendBroadcast(data);
                finish();
            }

            @Override
            public void onError(String code, RpcResponse rpcResponse) {
                Intent data = new Intent("passport_wenyu_game_login_failure");
                data.putExtra("from", "bind");
                // Each extra is added only when it is present, so a receiver may find msg, msg1,
                // both or neither.
                if (code != null) {
                    data.putExtra("msg", code);
                }
                if (rpcResponse != null && rpcResponse.message != null) {
                    data.putExtra("msg1", rpcResponse.message);
                }
                LocalBroadcastManager.getInstance(PassportManager.getInstance().getContext()).sendBroadcast(data);
                finish();
            }

            @Override
            public void onSystemError(String code, RpcResponse rpcResponse) {
                // System errors take the same failure broadcast and close path.
                onError(code, rpcResponse);
            }
        });
    }
}
