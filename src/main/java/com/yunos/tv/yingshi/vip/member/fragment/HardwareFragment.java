/*
 * Shows a hardware-bundled rights offer: a poster and up to three buttons, chosen from login state
 * and the offer's receivingAccountType attribute. onViewCreated reads the Model from the arguments
 * under KEY_DATA. updateModel stores it and posts HardwareModelRunnable to the UI thread, while
 * showModel loads the poster and sets the buttons. The fragment listens for login changes from
 * onViewCreated to onDestroyView and redraws the stored model on each change. showViewMemberState
 * switches to a single "查看会员身份" button with a fixed poster, starts a countdown and sends an
 * exposure tracking event.
 */
package com.yunos.tv.yingshi.vip.member.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.stats.TrackerManager;
import app.vip.cashier.helpers.ScmHelper;
import app.vip.littlesend.DeviceAccountFocusListener;
import app.vip.littlesend.HardwareFocusListener;
import app.vip.littlesend.HardwareGetRightsAltClickListener;
import app.vip.littlesend.HardwareGetRightsClickListener;
import app.vip.littlesend.HardwareGetRightsSecondClickListener;
import app.vip.littlesend.HardwareLoginClickListener;
import app.vip.littlesend.HardwareModelRunnable;
import app.vip.littlesend.VipHardwareCountdownTimer;
import app.vip.littlesend.VipRightsFocusListener;
import vip.cashier.ui.VipBaseFragment;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.passport.PassportManager;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.yingshi.vip.cashier.HardwareTiedSaleActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.HardwareRightInfo;

import java.io.Serializable;

public class HardwareFragment extends VipBaseFragment implements Account.OnAccountStateChangedListener {
    public static final String KEY_DATA = "data";

    public Button leftButton;
    public Button middleButton;
    public Button rightButton;

    public ImageView posterImg;
    public TextView promptText;
    /**
     * Last model given to updateModel; onResume and onAccountStateChanged redraw from it.
     */
    public Model model;
    /**
     * Created on first use in showViewMemberState and cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer = null;
    /**
     * Receives focus after every button update, so focus lands on whichever buttons remain
     * visible.
     */
    public View buttonLayout;//控制button焦点的区域

    public HardwareFragment() {

    }

    /**
     * 在指定的 HardwareFragment 上显示 model
     */
    public static void showModelOn(HardwareFragment fragment,Model model){
        fragment.showModel(model);
    }

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_layout_hardware_tied, container, false);
    }

    /**
     * 发送消息：处理model数据
     *
     * @param model
     */
    public void updateModel(Model model) {
        // The model is stored before the activity check, so a later onResume or login change can
        // still show it when no activity is attached yet.
        this.model = model;
        if (Fragment.getActivity(this) == null) {
            return;
        }
        Fragment.getActivity(this).runOnUiThread(new HardwareModelRunnable(this, model));
    }

    /**
     * 处理model数据
     *
     * @param data
     */
    public void updateButtonState(Model data) {
        // 如果data或getType为空，返回
        if (data == null || TextUtils.isEmpty(data.getType())) {
            Log.i("HardwareFragment", "updateButtonState error, data or getType is null");
            return;
        }
        if (leftButton == null || rightButton == null) {
            return;
        }

        String receivingAccountType = data.getType();
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("HardwareFragment", "updateButtonState, receivingAccountType = " + receivingAccountType);
        }
        // There are three cases. If logged out and the type contains both "user" and "visitor"
        // (e.g. "user,visitor"), left and right are shown. If logged out and the type is exactly
        // "user", only right is shown. Any other case, including every logged-in state, shows only
        // the middle button.
        if (!isLoggedIn() && !TextUtils.isEmpty(receivingAccountType)
                && receivingAccountType.contains("user")
                && receivingAccountType.contains("visitor")) {
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            middleButton.setVisibility(View.GONE);
        } else if (!isLoggedIn() && "user".equals(receivingAccountType)) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            middleButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            middleButton.setVisibility(View.VISIBLE);
        }
        buttonLayout.requestFocus();
    }

    @Override
    public void onAccountStateChanged() {
        showModel(model);
    }

    public interface Model extends Serializable {
        String getPosterImgUri();

        String getType();
    }

    public static class HardwareModel implements Model {
        public HardwareRightInfo info;

        public HardwareModel(HardwareRightInfo info) {
            this.info = info;
        }

        @Override
        public String getPosterImgUri() {
            // Without info the poster URI is an empty string rather than null.
            return info != null ? info.imageUrl : "";
        }

        @Override
        public String getType() {
            if (info == null || info.attributes == null) {
                return null;
            }

            // Null when the attribute is missing, which makes updateButtonState return without
            // changing the buttons.
            return info.attributes.get("receivingAccountType");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login may have changed while paused, so the buttons are re-evaluated on every resume.
        updateButtonState(model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so account changes stop once the view is
        // gone.
        AccountProxy.getProxy().unregisterLoginChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        posterImg = (ImageView) view.findViewById(ResourceIds.vip_hardware_poster_img);
        leftButton = (Button) view.findViewById(ResourceIds.vip_btn_left);
        middleButton = (Button) view.findViewById(ResourceIds.vip_btn_middle);
        rightButton = (Button) view.findViewById(ResourceIds.vip_btn_right);
        promptText = (TextView) view.findViewById(ResourceIds.vip_hardware_prompt);
        buttonLayout = view.findViewById(ResourceIds.vip_button_layout);

        leftButton.setOnFocusChangeListener(new DeviceAccountFocusListener(this));
        middleButton.setOnFocusChangeListener(new VipRightsFocusListener(this));
        rightButton.setOnFocusChangeListener(new HardwareFocusListener(this));

        // The arguments must hold a Serializable Model under KEY_DATA; the cast fails for any
        // other type.
        updateModel((Model) getArguments().getSerializable(KEY_DATA));
        AccountProxy.getProxy().registerLoginChangedListener(this);

        // Click handlers are attached only when hosted by HardwareTiedSaleActivity; elsewhere the
        // buttons have focus listeners alone.
        if (Fragment.getActivity(this) != null && Fragment.getActivity(this) instanceof HardwareTiedSaleActivity) {
            rightButton.setOnClickListener(new HardwareGetRightsClickListener(this));
            middleButton.setOnClickListener(new HardwareGetRightsAltClickListener(this));
            leftButton.setOnClickListener(new HardwareGetRightsSecondClickListener(this));
        }
    }

    public final void showModel(Model model) {
        // Nothing is drawn without both a model and an attached activity, since the image loader
        // needs the activity.
        if (model == null || Fragment.getActivity(this) == null) {
            return;
        }
        ImageLoader.create(Fragment.getActivity(this))
                .load(model.getPosterImgUri())
                .into(posterImg)
                .start();
        updateButtonState(model);

    }

    /**
     * 是否正在登录状态
     *
     * @return true为登录态
     */
    public final boolean isLoggedIn() {
        // An exception from isLogin counts as logged out.
        boolean isLoggedIn = false;
        try {
            isLoggedIn = PassportManager.getInstance().isLogin();
        } catch (Exception e) {
        }
        return isLoggedIn;
    }

    /**
     * 显示查看会员身份
     */
    public void showViewMemberState(boolean isMember) {
        middleButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("查看会员身份");
        // Removing the focus listener stops HardwareFocusListener from reacting to this button
        // once it shows the member-status action.
        rightButton.setOnFocusChangeListener(null);
        promptText.setText("");
        promptText.setVisibility(View.GONE);

        ImageLoader.create(Fragment.getActivity(this))
                .load("https://img.alicdn.com/tfs/TB1Id2Mhbj1gK0jSZFuXXcrHpXa-940-426.png")
                .into(posterImg)
                .start();

        // A timer that already exists is cancelled and restarted, so each call counts 5000 ms
        // again in 1000 ms ticks.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        } else {
            countDownTimer = new VipHardwareCountdownTimer(this, 5000, 1000);
        }
        countDownTimer.start();
        if (rightButton != null) {
            rightButton.requestFocus();
        }

        // From here on, a click on the right button goes to the login flow instead of the rights
        // handlers.
        rightButton.setOnClickListener(new HardwareLoginClickListener(this));

        String pageName = getPageName();
        ScmHelper scm = new ScmHelper("exp_membership_button", pageName, "",
                getTBSInfo());
        scm.putCommonParams();
        scm.setSpmCnt("a2o4r.13347706.getvip.login");
        TrackerManager.getInstance().trackEvent(scm.pageName, scm.actionName, scm.params, getTBSInfo());
    }
}
