/*
 * Runs a screen where a device claims a membership right tied to its hardware. On creation it
 * shows loading, starts the auto-charge repository's periodic task, and registers for hardware
 * repository results and account changes. Result code 2 delivers the right info, shown in a
 * HardwareFragment or as a VipMessageFragment message; code 3 delivers the claim outcome, which is
 * broadcast on success and reported as a tracking event. toGetRights starts a claim: a logged-in
 * user goes straight to refreshData, others go to one of two login flows, and a later login
 * resumes the claim. The receiving flag blocks overlapping claims.
 */
package com.yunos.tv.yingshi.vip.cashier;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import app.stats.TrackerManager;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.tv.modules.vip.core.callbacks.PartnerLoginCallback;
import app.tv.modules.vip.core.callbacks.RefreshDataRunnable;
import app.vip.cashier.helpers.PayTypeUtil;
import app.vip.cashier.helpers.ScmHelper;
import app.vip.littlesend.HardwareSignFragment;
import app.vip.littlesend.VipMessageFragment;
import app.vip.util.ActivityStateUtils;
import app.tv.modules.vip.core.utils.DeviceInfoUtils;
import app.tv.common.vip.member.utils.ToastUtils;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.passport.PassportManager;
import com.youku.passport.param.PartnerParam;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.helpers.AccountHelper;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.HardwareRightInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.AutoChargeRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.HardwareRepository;
import com.yunos.tv.yingshi.vip.member.fragment.HardwareFragment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class HardwareTiedSaleActivity extends VipBaseActivity implements BaseRepository.OnResultChangeListener, Account.OnAccountStateChangedListener {

    /**
     * Looked up with key 70000 here and again in onCreate.
     */
    public HardwareRepository hardwareRepository = (HardwareRepository) BaseRepository.getInstance(70000);
    public HardwareFragment hardwareFragment;
    public AutoChargeRepository autoChargeRepository;
    /**
     * Copied from rightInfo.activityId when right info arrives and sent as act_id with every
     * tracking event; it stays empty until then.
     */
    public String activityId = "";
    public boolean resultFlag = false;
    /**
     * Set by toGetRights; while it is true, a login seen in onAccountStateChanged resumes the
     * claim through refreshData.
     */
    public boolean waitingForLogin = false;
    public HardwareRightInfo rightInfo;
    /**
     * Created lazily by setReceiving; a null value counts as not receiving.
     */
    public AtomicBoolean receiving;
    /**
     * Latched to true once the left button starts a claim, and passed to showViewMemberState after
     * a successful claim.
     */
    public boolean leftBtnPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.vip_layout_hardware);
        // Loading stays visible until the first result with code 2 or 3 arrives.
        showLoading();
        autoChargeRepository = (AutoChargeRepository) BaseRepository.getInstance(150000);
        autoChargeRepository.startPeriodTask();
        hardwareRepository = (HardwareRepository) BaseRepository.getInstance(70000);
        hardwareRepository.registerStickyListener(this);
        AccountProxy.getProxy().registerLoginChangedListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters from account changes and from both repositories so that callbacks stop
        // reaching a destroyed activity.
        super.onDestroy();
        AccountProxy.getProxy().unregisterLoginChangedListener(this);
        if (hardwareRepository != null){
            hardwareRepository.unRegisterListener(this);
        }
        if (autoChargeRepository != null){
            autoChargeRepository.unRegisterListener(this);
        }
    }

    @Override
    public void onResultChangeListener(int msgWhat, Object data) {
        // skip results once the activity is no longer usable
        if (ActivityStateUtils.isActivityInvalid(this)) {
            return;
        }
        // Code 2 is the query result: right info, an error message string, a Boolean kept in
        // resultFlag, or anything else, which shows a generic message with back stack.
        if (msgWhat == 2) {
            hideLoading();
            if (data instanceof HardwareRightInfo) {
                rightInfo = (HardwareRightInfo) data;
                activityId = "" + rightInfo.activityId;

                // A right that is already received is shown as a message without back stack, not
                // as claimable data.
                if (rightInfo.received) {
                    // 硬件权益已领取视为数据错误
                    showMessage("设备上的权益已经被领取", false);
                }
                else{
                    // displaySignHuoDong chooses between the sign fragment and the plain fragment
                    // in showHardwareData.
                    showHardwareData(new HardwareFragment.HardwareModel(rightInfo), rightInfo.displaySignHuoDong());
                }
            }
            else if (data instanceof String) {
                showMessage((String) data, false);
            } else if (data instanceof Boolean) {
                resultFlag = (Boolean) data;
            } else {
                showMessage("未查询到数据", true);
            }
        }
        else if (msgWhat == 3) {
            // Code 3 is the claim outcome; receiving is cleared first, so another claim can start
            // whatever the result was.
            hideLoading();
            setReceiving(false);
            if (data instanceof JSONObject) {
                // Only a success field equal to "true", ignoring case, counts as success; a
                // missing field yields an empty string from optString and falls to the failure
                // branch.
                String success = ((JSONObject) data).optString("success");
                if (success.equalsIgnoreCase("true")) {
                    ToastUtils.showToast(getApplicationContext(), "硬件权益领取成功");
                    // A local broadcast so other in-app receivers learn that the claim succeeded.
                    Intent intent = new Intent("com.youku.vip.hardware_opt_success");
                    LocalBroadcastManager.getInstance(HardwareTiedSaleActivity.this).sendBroadcast(intent);
                    if (hardwareFragment != null){
                        hardwareFragment.showViewMemberState(leftBtnPressed);
                    }
                    // Every code 3 branch calls reportGetVipResult exactly once, recording either
                    // success or failure.
                    reportGetVipResult(true);
                }
                else {
                    // 展示固定的错误信息
                    showMessage("硬件权益领取失败", true);
                    reportGetVipResult(false);
                }
            }
            else if (data instanceof String) {
                showMessage((String) data, false);
                reportGetVipResult(false);
            }
            else{
                // 展示错误信息
                showMessage("领取失败", true);
                reportGetVipResult(false);
            }
        }
    }

    @Override
    public void onAccountStateChanged() {
        hardwareRepository.forceRefresh();
        if (PassportManager.getInstance().isLogin() && waitingForLogin) {
            refreshData();
        }
    }

    @Override
    public String getPageName() {
        return "macvip_new";
    }

    @Override
    public String getSpm() {
        return "a2o4r.13347706.0.0";
    }

    /**
     * Posts RefreshDataRunnable to the UI thread, so it can be called from account or repository
     * callbacks on any thread.
     */
    public void refreshData() {
        runOnUiThread(new RefreshDataRunnable(this));
    }

    /**
     * Starts a partner login keyed by the member tlsite and the device UUID, with
     * PartnerLoginCallback receiving the outcome, then sends a click event tagged with the
     * device-account spm, MAC, Wi-Fi MAC and act_id.
     */
    public void loginYoukeAccount(View view) {
        // partner login bound to the device id
        PartnerParam partnerParam = new PartnerParam() ;
        partnerParam.tlsite = PayTypeUtil.MemberApi.getTlsite();
        partnerParam.tuid = BusinessConfig.getUUID();
        PassportManager.getInstance().partnerLogin(partnerParam,new PartnerLoginCallback(this)) ;

        if (getTBSInfo() != null) {
            getTBSInfo().setSelfSpm("a2o4r.13347706.creat.deviceaccount");
        }
        ScmHelper scmWrapper = new ScmHelper("click_macvip", HardwareTiedSaleActivity.this.getPageName(), "", getTBSInfo());
        scmWrapper.putCommonParams();
        scmWrapper.put("mac", DeviceInfoUtils.getMac(getApplicationContext()));
        scmWrapper.setSpmCnt("a2o4r.13347706.creat.deviceaccount");
        scmWrapper.put("wifi-mac", DeviceInfoUtils.getWifiMac(getApplicationContext()));
        scmWrapper.put("act_id", activityId);
        TrackerManager.getInstance().sendEvent(scmWrapper.pageName, scmWrapper.actionName, scmWrapper.properties, getTBSInfo());
    }
    /**
     * Leaves the regular login flow to AccountHelper.checkAndJump, then records a not-logged-in
     * click event with the same device fields.
     */
    public void loginYoukuAccount(View view) {
        AccountHelper.checkAndJump(HardwareTiedSaleActivity.this, "HardwareTiedSaleActivity");

        if (getTBSInfo() != null) {
            getTBSInfo().setSelfSpm("a2o4r.13347706.getvip.notlogin");
        }
        ScmHelper scmWrapper = new ScmHelper("click_getvip_login", HardwareTiedSaleActivity.this.getPageName(), "", getTBSInfo());
        scmWrapper.putCommonParams();
        scmWrapper.put("mac", DeviceInfoUtils.getMac(getApplicationContext()));
        scmWrapper.setSpmCnt("a2o4r.13347706.getvip.notlogin");
        scmWrapper.put("wifi-mac", DeviceInfoUtils.getWifiMac(getApplicationContext()));
        scmWrapper.put("act_id", activityId);
        TrackerManager.getInstance().sendEvent(scmWrapper.pageName, scmWrapper.actionName, scmWrapper.properties, getTBSInfo());
    }

    /**
     * Puts msg in a new VipMessageFragment in the content container. An existing message fragment
     * is replaced without a back stack entry, so repeated messages do not pile up. Any other
     * fragment is replaced with a back stack entry only when withBackStack is true, so Back
     * returns to it. An empty container gets a plain add. Commits allow state loss, so a late call
     * after state saving is not rejected.
     */
    public void showMessage(String msg, boolean withBackStack) {
        VipMessageFragment fragment = new VipMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        fragment.setArguments(bundle);
        Fragment oldFragment = getFragmentManager().findFragmentById(ResourceIds.vip_layout_content);
        if (oldFragment != null){
            if (oldFragment instanceof VipMessageFragment){
                getFragmentManager().beginTransaction().replace(ResourceIds.vip_layout_content, fragment, com.calbetra.agileplugin.redirect.Class.getSimpleName(VipMessageFragment.class)).commitAllowingStateLoss();
            }
            else if(withBackStack){
                getFragmentManager().beginTransaction().addToBackStack(null).replace(ResourceIds.vip_layout_content, fragment, com.calbetra.agileplugin.redirect.Class.getSimpleName(VipMessageFragment.class)).commitAllowingStateLoss();
            }
            else {
                getFragmentManager().beginTransaction().replace(ResourceIds.vip_layout_content, fragment, com.calbetra.agileplugin.redirect.Class.getSimpleName(VipMessageFragment.class)).commitAllowingStateLoss();
            }
        }
        else {
            getFragmentManager().beginTransaction().add(ResourceIds.vip_layout_content, fragment, com.calbetra.agileplugin.redirect.Class.getSimpleName(VipMessageFragment.class)).commitAllowingStateLoss();
        }
    }

    /**
     * Reuses the fragment found under HardwareFragment's simple-name tag and updates its model;
     * otherwise it creates HardwareSignFragment when needGIFPlayer is true, or a plain
     * HardwareFragment, with the model as the serializable "data" argument. Data that is not a
     * HardwareFragment.Model shows a no-data text instead.
     */
    public void showHardwareData(Object data, boolean needGIFPlayer) {
        if (DebugConfig.DEBUG){
            Log.i("HardwareTiedSaleActivity", "setData, signHuoDong = " + needGIFPlayer);
        }
        if (data instanceof HardwareFragment.Model) {
            hardwareFragment = (HardwareFragment) getFragmentManager().findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(HardwareFragment.class));
            if (hardwareFragment != null) {
                hardwareFragment.updateModel((HardwareFragment.Model) data);
            }
            else {
                if (needGIFPlayer){
                    hardwareFragment = new HardwareSignFragment();
                }
                else {
                    hardwareFragment = new HardwareFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (HardwareFragment.Model) data);
                hardwareFragment.setArguments(bundle);
                // Both variants are added under the same tag, so the lookup above finds whichever
                // one was created.
                getFragmentManager().beginTransaction().add(ResourceIds.vip_layout_content, hardwareFragment, com.calbetra.agileplugin.redirect.Class.getSimpleName(HardwareFragment.class)).commitAllowingStateLoss();
            }

            // Each time data is shown, the page and logged-in exposure events are sent; the
            // not-logged-in exposure is added only when no account is logged in.
            ScmHelper scmWrapper = new ScmHelper("exp_macvip_new", HardwareTiedSaleActivity.this.getPageName(), "", getTBSInfo());
            scmWrapper.putCommonParams();
            scmWrapper.put("mac", DeviceInfoUtils.getMac(getApplicationContext()));
            scmWrapper.setSpmCnt("a2o4r.13347706.0.0");
            scmWrapper.put("wifi-mac", DeviceInfoUtils.getWifiMac(getApplicationContext()));
            scmWrapper.put("act_id", activityId);
            TrackerManager.getInstance().sendEvent(scmWrapper.pageName, scmWrapper.actionName, scmWrapper.properties, getTBSInfo());

            if (!AccountProxy.getProxy().isLogin()) {
                ScmHelper notLoginExposure = new ScmHelper("exp_getvip_notlogin", HardwareTiedSaleActivity.this.getPageName(), "", getTBSInfo());
                notLoginExposure.putCommonParams();
                notLoginExposure.put("mac", DeviceInfoUtils.getMac(getApplicationContext()));
                notLoginExposure.setSpmCnt("a2o4r.13347706.0.0");
                notLoginExposure.put("wifi-mac", DeviceInfoUtils.getWifiMac(getApplicationContext()));
                notLoginExposure.put("act_id", activityId);
                TrackerManager.getInstance().sendEvent(notLoginExposure.pageName, notLoginExposure.actionName, notLoginExposure.properties, getTBSInfo());
            }
            ScmHelper loginExposure = new ScmHelper("exp_getvip_login", HardwareTiedSaleActivity.this.getPageName(), "", getTBSInfo());
            loginExposure.putCommonParams();
            loginExposure.put("mac", DeviceInfoUtils.getMac(getApplicationContext()));
            loginExposure.setSpmCnt("a2o4r.13347706.0.0");
            loginExposure.put("wifi-mac", DeviceInfoUtils.getWifiMac(getApplicationContext()));
            loginExposure.put("act_id", activityId);
            TrackerManager.getInstance().sendEvent(loginExposure.pageName, loginExposure.actionName, loginExposure.properties, getTBSInfo());
        }
        else {
            showNoDataText("未获取到相应数据");
        }
    }

    /**
     * Chooses exp_getvip_succ or exp_getvip_fail and sends it with the logged-in claim spm and the
     * usual device fields.
     */
    public final void reportGetVipResult(boolean success) {
        String eventName = "exp_getvip_fail";
        if (success){
            eventName = "exp_getvip_succ";
        }
        ScmHelper scmWrapper = new ScmHelper(eventName, this.getPageName(), "", getTBSInfo());
        scmWrapper.putCommonParams();
        scmWrapper.put("mac", DeviceInfoUtils.getMac(getApplicationContext()));
        scmWrapper.setSpmCnt("a2o4r.13347706.getvip.login");
        scmWrapper.put("wifi-mac", DeviceInfoUtils.getWifiMac(getApplicationContext()));
        scmWrapper.put("act_id", activityId);
        TrackerManager.getInstance().sendEvent(scmWrapper.pageName, scmWrapper.actionName, scmWrapper.properties, getTBSInfo());
    }

    /**
     * Ignores the call while a claim is in flight. needLogin is true when the right requires login
     * or when the right button was pressed. Example: logged out, takeNeedLogin false, left button:
     * loginYoukeAccount runs and receiving stays true until a code 3 result or onStop. Right
     * button: receiving is cleared and the regular login flow starts.
     */
    public void toGetRights(View btnView) {
        if (isReceiving()) {
            Log.e("HardwareTiedSaleActivity", "toGetRights, isAtomicReceiving skip request");
            return;
        }
        setReceiving(true);
        // Set to 1 at the start of each claim.
        receiveCounter.set(1);
        waitingForLogin = true;
        if (btnView != null && btnView.getId() == ResourceIds.vip_btn_left){
            leftBtnPressed = true;
        }
        boolean needLogin = (rightInfo != null && rightInfo.takeNeedLogin())
                || (btnView != null && btnView.getId() == ResourceIds.vip_btn_right);
        boolean isRightBtn = (btnView != null && btnView.getId() == ResourceIds.vip_btn_right);
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("HardwareTiedSaleActivity", "toGetRights, isLogin = " + PassportManager.getInstance().isLogin() + ", takeNeedLogin = " + needLogin + ", isRightBtn = " + isRightBtn);
        }
        // A logged-in user skips every login flow; refreshData continues the claim and a click
        // event is recorded.
        if (PassportManager.getInstance().isLogin()) {
            refreshData();
            if (getTBSInfo() != null) {
                getTBSInfo().setSelfSpm("a2o4r.13347706.getvip.login");
            }
            ScmHelper scmWrapper = new ScmHelper("click_macvip", HardwareTiedSaleActivity.this.getPageName(), "", getTBSInfo());
            scmWrapper.putCommonParams();
            scmWrapper.put("mac", DeviceInfoUtils.getMac(getApplicationContext()));
            scmWrapper.setSpmCnt("a2o4r.13347706.getvip.login");
            scmWrapper.put("wifi-mac", DeviceInfoUtils.getWifiMac(getApplicationContext()));
            scmWrapper.put("act_id", activityId);
            TrackerManager.getInstance().sendEvent(scmWrapper.pageName, scmWrapper.actionName, scmWrapper.properties, getTBSInfo());
        }
        else {
            if (needLogin){
                // Receiving is cleared before jumping to login so a later tap is not blocked,
                // while waitingForLogin stays set so a successful login resumes the claim.
                setReceiving(false);
                loginYoukuAccount(btnView);
            }
            else {
                loginYoukeAccount(btnView);
            }
        }
    }

    public final boolean isReceiving(){
        // A flag that was never created reads as false.
        return receiving != null && receiving.get();
    }

    public final void setReceiving(boolean receiving){
        // Creates the AtomicBoolean on first use and only updates it after that.
        if (this.receiving == null){
            this.receiving = new AtomicBoolean(receiving);
        }
        else {
            this.receiving.set(receiving);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // Clearing on stop lets a new claim start when the screen is shown again, even if no
        // result arrived.
        setReceiving(false);
    }

    public volatile AtomicInteger receiveCounter = new AtomicInteger();

}
