/*
 * Counts down to an automatic close of the cashier page; ticks only log the time left. On finish,
 * the host activity is closed unless a pay order is pending or done, or the back-stay dialog is
 * showing. Closing sends a local broadcast with the auto-close action before the activity
 * finishes.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.android.mws.provider.account.AccountProxy;
import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

import app.vip.util.ActivityStateUtils;

public class CashierCloseTimer extends CountDownTimer {
    public final VipCashierDeskFragment fragment;

    public CashierCloseTimer(VipCashierDeskFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.i("VipBCashierFragment", "count down to close" + millisUntilFinished);
    }

    @Override
    public void onFinish() {
        if (Fragment.getActivity(fragment) != null) {
            /**
             * 支付成功后和请求支付中state不关闭,激活取消防止误关闭
             */
            if (!ActivityStateUtils.isInvalid(Fragment.getActivity(fragment))) {
                Activity activity = Fragment.getActivity(fragment);
                if (activity instanceof VipPayActivity) {
                    VipPayActivity act = ((VipPayActivity) activity);
                    if (act.getPresenter() != null) {
                        // Example: an order that is created and not purchased, with the user
                        // logged in, returns without closing. The same order with the user logged
                        // out falls through and may still close.
                        if (act.getPresenter().isOrderCreated()
                                && !act.getPresenter().isOrederPurchased()
                                && AccountProxy.getProxy().isLogin()) {
                            return;
                        } else if (act.getPresenter().isOrederPurchased()) {
                            return;
                        }
                    }
                }
                /**
                 * 弹框留人后不取消
                 */
                android.app.Fragment dialogFragment = fragment.getFragmentManager().findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(BackStayFragment.class));
                if (dialogFragment instanceof DialogFragment && dialogFragment.isVisible()){
                    return;
                }
                // The action goes through LocalBroadcastManager, so only receivers registered in
                // this process get it.
                Intent closeIntent = new Intent("broadcast_action_b_cashier_auto_close");
                LocalBroadcastManager.getInstance(Fragment.getActivity(fragment)).sendBroadcast(closeIntent);
                LocalBroadcastManager.getInstance(Fragment.getActivity(fragment)).sendBroadcast(closeIntent);
                Fragment.getActivity(fragment).finish();
            }
        }
    }
}
