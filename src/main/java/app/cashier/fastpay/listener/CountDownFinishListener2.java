/*
 * Passes the end of a cashier item's countdown on to the hosting VipBPlanCashierDeskActivity, but
 * only while that activity is not finishing.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.calbetra.agileplugin.redirect.Fragment;
import app.vip.util.ActivityStateUtils;
import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.VipBPlanCashierDeskActivity;
import com.yunos.tv.yingshi.vip.widget.CountDownTxt;

public class CountDownFinishListener2 implements CountDownTxt.CountDownListener {
     public final SingleCashierFragment.CashierItemHolder owner;

     public CountDownFinishListener2(SingleCashierFragment.CashierItemHolder same) {
          this.owner = same;
     }

     @Override
     public void onCountDownFinish() {
            Context context=null;
            // The context is looked up only on API 23 and above; on older versions it stays null
            // and the countdown end is ignored.
            if (Build.VERSION.SDK_INT >= 23) {
               context = Fragment.getContext(owner.cashierFragment);
            }
            // The instanceof test already rejects null, so any other host, or no host at all,
            // leaves the countdown end unhandled.
            if (context!=null&&context instanceof VipBPlanCashierDeskActivity){
                if (!ActivityStateUtils.isActivityFinishing((Activity) context)) {
                    VipBPlanCashierDeskActivity activity= (VipBPlanCashierDeskActivity) context;
                    activity.onCountDownFinished();
                }
            }
     }
}
