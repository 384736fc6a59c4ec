/*
 * Runs a purchases page with two tabs and two renewal-cancel buttons. onCreate hides both buttons,
 * since no renewal is known yet, and starts LoadAutoMonthTask with this activity; the static
 * setters and invokers let code outside the class set monthInfo, the cycle-buy beans and the offer
 * flags and redraw the buttons. A click on a shown button goes to cancelRenew, which either opens
 * the retention dialog or runs CloseMonthTask. CloseMonthTask and TakeOfferTask both end by
 * calling loadMonthInfo, so the buttons are read again from a fresh answer.
 */
package com.yunos.tv.yingshi.vip.member;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StyleRes;
import app.vip.account.dialog.TboContinueSelectDialog;
import app.vip.cashier.helpers.SourceMTopDao;
import app.vip.littlesend.BoughtOrderFragment;
import app.vip.littlesend.BoughtVideosFragment;
import app.vip.util.ActivityStateUtils;
import vip.kqb.LoadAutoMonthTask;
import vip.kqb.LoadCancelMonthTask;

import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.activity.VipTabActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.VipIsAutoMonthInfo;

import java.util.ArrayList;

/**
 * The user's purchases: a tab of orders and a tab of bought videos, with a button for each
 * automatic monthly renewal that is on (the member one and the sport one) that turns it off. A
 * user who may still take the retention offer is shown it first.
 */
public class YingShiBoughtNewActivity extends VipTabActivity {
    public static final String TAG = "YingShiBoughtNew";

    public VipIsAutoMonthInfo monthInfo;
    /**
     * cancelRenew compares beans by identity with this field to tell the member renewal from the
     * sport one.
     */
    public VipIsAutoMonthInfo.CycleBuyBean vipCycleBuy;
    public VipIsAutoMonthInfo.CycleBuyBean ppCycleBuy;
    /**
     * A button is shown only when its flag is true and its bean is non-null.
     */
    public boolean vipAutoRenewOn;
    public boolean ppAutoRenewOn;
    /** Whether the user meets the retention offer's condition, and whether it was taken before. */
    public boolean activityUser;
    public boolean inactiveUser;
    /**
     * Made on the first queryCycleBuy; until then cancelRenew always closes directly.
     */
    public TboContinueSelectDialog xuanjiDialog;
    public Button vipRenewButton;
    public Button ppRenewButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Left is the member renewal button, right the sport one.
        vipRenewButton = (Button) findViewById(ResourceIds.vip_btn_left);
        ppRenewButton = (Button) findViewById(ResourceIds.vip_btn_right);
        // Run before any answer, so both buttons start hidden with no click listener.
        refreshVipRenew();
        refreshPpRenew();
        loadMonthInfo();
    }

    @Override
    public int getLayoutResId() {
        return LayoutRes2.activity_vip_tab_auto_vip;
    }

    @NonNull
    @Override
    public ArrayList provideFragments() {
        ArrayList<android.app.Fragment> list = new ArrayList<>();
        list.add(new BoughtOrderFragment());
        list.add(new BoughtVideosFragment());
        return list;
    }

    /**
     * Asks again which automatic renewals are on.
     */
    public void loadMonthInfo() {
        executeTask(new LoadAutoMonthTask(this, this));
    }

    public final void refreshVipRenew() {
        bindRenewButton(vipRenewButton, vipAutoRenewOn, vipCycleBuy, "取消VIP自动续费");
    }

    public final void refreshPpRenew() {
        bindRenewButton(ppRenewButton, ppAutoRenewOn, ppCycleBuy, "取消体育自动续费");
    }

    public final void bindRenewButton(Button button, boolean on, VipIsAutoMonthInfo.CycleBuyBean bean, String text) {
        if (button == null) {
            return;
        }
        // For example a true flag with a null bean, as before the answer, hides the button and
        // removes its listener so that no stale bean can be cancelled.
        if (on && bean != null) {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            // A new listener on every refresh binds the current bean.
            button.setOnClickListener(new RenewCancelClickListener(bean));
        } else {
            button.setOnClickListener(null);
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the renewal off. For the member renewal of a user who may take the retention offer
     * (and has not taken it), the offer is shown first: its left button takes the offer, its right
     * one turns the renewal off.
     */
    public final void cancelRenew(VipIsAutoMonthInfo.CycleBuyBean bean) {
        // Only the exact vipCycleBuy object qualifies, so the sport bean always closes directly,
        // and so does a member bean while the dialog has not been made.
        if (bean == vipCycleBuy && activityUser && !inactiveUser && xuanjiDialog != null) {
            xuanjiDialog.setLeftListener(new OfferTakeListener(bean));
            xuanjiDialog.setRightListener(new OfferRefuseListener(bean));
            xuanjiDialog.show();
            return;
        }
        executeTask(new CloseMonthTask(bean));
    }

    /**
     * The member renewal is on: the retention offer for it is loaded into the dialog.
     */
    public final void queryCycleBuy(String productId, String skuId) {
        // The dialog is made once and reused; its button listeners are set again on each cancel.
        if (xuanjiDialog == null) {
            xuanjiDialog = new TboContinueSelectDialog(this, StyleRes.vip_xuanji_style);
        }
        executeTask(new LoadCancelMonthTask(this, this, true, productId, skuId));
    }

    /**
     * The sport renewal is read by the same answer as the member one; its button follows once
     * that answer has been applied.
     */
    public final void loadPpStatus() {
        // Posted, so the sport button is redrawn on the main thread after the work already queued,
        // and skipped once the activity is finishing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ActivityStateUtils.isFinishingOrDestroyed(YingShiBoughtNewActivity.this)) {
                    refreshPpRenew();
                }
            }
        });
    }

    public static void setMonthInfo(YingShiBoughtNewActivity activity, VipIsAutoMonthInfo info) {
        activity.monthInfo = info;
    }

    public static void setVipCycleBuy(YingShiBoughtNewActivity activity, VipIsAutoMonthInfo.CycleBuyBean bean) {
        activity.vipCycleBuy = bean;
    }

    public static VipIsAutoMonthInfo.CycleBuyBean getVipCycleBuy(YingShiBoughtNewActivity activity) {
        return activity.vipCycleBuy;
    }

    public static void setPpCycleBuy(YingShiBoughtNewActivity activity, VipIsAutoMonthInfo.CycleBuyBean bean) {
        activity.ppCycleBuy = bean;
    }

    public static VipIsAutoMonthInfo.CycleBuyBean getPpCycleBuy(YingShiBoughtNewActivity activity) {
        return activity.ppCycleBuy;
    }

    public static void queryCycleBuy(YingShiBoughtNewActivity activity, String productId, String skuId) {
        activity.queryCycleBuy(productId, skuId);
    }

    public static void invokeLoadPpStatus(YingShiBoughtNewActivity activity) {
        activity.loadPpStatus();
    }

    public static void invokeRefreshVipRenew(YingShiBoughtNewActivity activity) {
        activity.refreshVipRenew();
    }

    public static void invokeRefreshPpRenew(YingShiBoughtNewActivity activity) {
        activity.refreshPpRenew();
    }

    public static TboContinueSelectDialog getXuanjiDialog(YingShiBoughtNewActivity activity) {
        return activity.xuanjiDialog;
    }

    public static void setActivityUser(YingShiBoughtNewActivity activity, boolean activityUser) {
        activity.activityUser = activityUser;
    }

    public static void setInactiveUser(YingShiBoughtNewActivity activity, boolean inactiveUser) {
        activity.inactiveUser = inactiveUser;
    }

    /**
     * An inner class, so a click reaches this activity's cancelRenew with the bean bound at
     * refresh time.
     */
    public class RenewCancelClickListener implements View.OnClickListener {
        public final VipIsAutoMonthInfo.CycleBuyBean bean;

        public RenewCancelClickListener(VipIsAutoMonthInfo.CycleBuyBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            cancelRenew(bean);
        }
    }

    public class OfferTakeListener implements TboContinueSelectDialog.LeftListener {
        public final VipIsAutoMonthInfo.CycleBuyBean bean;

        public OfferTakeListener(VipIsAutoMonthInfo.CycleBuyBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the task starts, and the bean is the one passed to
            // cancelRenew.
            xuanjiDialog.dismiss();
            executeTask(new TakeOfferTask(bean));
        }
    }

    public class OfferRefuseListener implements TboContinueSelectDialog.RightListener {
        public final VipIsAutoMonthInfo.CycleBuyBean bean;

        public OfferRefuseListener(VipIsAutoMonthInfo.CycleBuyBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            xuanjiDialog.dismiss();
            executeTask(new CloseMonthTask(bean));
        }
    }

    /**
     * Turns the renewal off on the server, then reads the renewals again.
     */
    public class CloseMonthTask extends WorkAsyncTask<Object> {
        public final VipIsAutoMonthInfo.CycleBuyBean bean;

        public CloseMonthTask(VipIsAutoMonthInfo.CycleBuyBean bean) {
            super(YingShiBoughtNewActivity.this);
            this.bean = bean;
        }

        @Override
        public Object doProgress() throws Exception {
            // Sends the bean's product and sku ids; a null answer counts as failure in onPost.
            return SourceMTopDao.closeContinueMonth(bean.getProductId(), bean.getSkuId());
        }

        @Override
        public void onPost(boolean resultState, Object result) throws Exception {
            YLog.i(TAG, "close continue month: " + result);
            // Only a null answer shows the failure toast; any non-null answer counts as done, and
            // the renewals are read again either way.
            if (result == null) {
                Toast.makeText(YingShiBoughtNewActivity.this, "取消自动续费失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
            loadMonthInfo();
        }
    }

    /**
     * Signs the user up for the retention offer; the renewal stays on.
     */
    public class TakeOfferTask extends WorkAsyncTask<Object> {
        public final VipIsAutoMonthInfo.CycleBuyBean bean;

        public TakeOfferTask(VipIsAutoMonthInfo.CycleBuyBean bean) {
            super(YingShiBoughtNewActivity.this);
            this.bean = bean;
        }

        @Override
        public Object doProgress() throws Exception {
            return SourceMTopDao.saveCancelMonthActivitySign(bean.getProductId(), bean.getSkuId());
        }

        @Override
        public void onPost(boolean resultState, Object result) throws Exception {
            if (result != null) {
                // Marks the offer as taken, so the next cancelRenew of the member renewal skips
                // the dialog and closes directly.
                inactiveUser = true;
            }
            loadMonthInfo();
        }
    }
}
