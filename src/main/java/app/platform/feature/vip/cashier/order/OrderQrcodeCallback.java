/*
 * Branches on the page's orderType. Type "0" uses the demand code views and then checkBuyStatus.
 * Any other type uses the package code views, clears the login-required flag and posts msgStartBuy
 * at once.
 */
package app.platform.feature.vip.cashier.order;

import android.widget.Toast;

import app.res4.StringResources;

import com.calbetra.agileplugin.redirect.Resources;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeActivity;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

/**
 * Told the result of a login through the order page's login code: once logged in (0) the login
 * code gives way to the order's code and the purchase check starts; otherwise the no-data view
 * and an error are shown.
 */
public class OrderQrcodeCallback implements YoukuQrcodeImage.Callbacks {
    public final Order2CodeActivity activity;

    public OrderQrcodeCallback(Order2CodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(int resultCode) {
        YLog.i("Order2CodeActivity", activity.orderType + "-===status deman==" + resultCode);
        // The result is logged before this check, so a finishing page still logs but changes no
        // view.
        if (activity.isFinishing()) {
            return;
        }
        // Only 0 counts as success; every other code, for example -1, ends in the no-data view and
        // a short toast.
        if (resultCode == 0) {
            if ("0".equals(activity.orderType)) {
                // The login code is stopped before setCodeImage swaps the images.
                activity.demandLoginQrcode.onStop();
                activity.setCodeImage(activity.demandQrcodeImage, activity.demandLoginQrcode, false);
                activity.checkBuyStatus();
            } else {
                activity.loginQrcode.onStop();
                activity.setCodeImage(activity.qrcodeImage, activity.loginQrcode, true);
                activity.showOpenBuyText(activity.icon, activity.title, activity.titleLast, true);
                // Once this flag is cleared, PayDialogCancelListener no longer closes the page
                // when the wait prompt is dismissed.
                activity.setLoginRequired(false);
                if (activity.mHandler != null) {
                    // The check starts right away here, unlike OrderQrcodeInfoTask, which waits
                    // timeoutMillis; removing first leaves one pending message.
                    activity.mHandler.removeMessages(activity.msgStartBuy);
                    activity.mHandler.sendEmptyMessage(activity.msgStartBuy);
                }
            }
            YLog.i("Order2CodeActivity", "-===status deman success==");
            return;
        }
        activity.hideLoading();
        activity.setNoDataVisible(true);
        Toast.makeText(activity, Resources.getString(activity.getResources(), StringResources.account_code_error),
                Toast.LENGTH_SHORT).show();
    }
}
