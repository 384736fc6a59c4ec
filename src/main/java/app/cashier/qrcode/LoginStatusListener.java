package app.cashier.qrcode;

import com.calbetra.agileplugin.redirect.Resources;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeCommonActivity;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;
import app.res4.StringResources;
import app.tv.common.vip.member.utils.ToastUtils;
import vip.cashier.config.CashierApiConfig;

/**
 * Handles the login-QR status reported by YoukuQrcodeImage.
 */
public class LoginStatusListener implements YoukuQrcodeImage.OnLoginStatusListener {
    public final Order2CodeCommonActivity activity;

    public LoginStatusListener(Order2CodeCommonActivity activity) {
        this.activity = activity;
    }

    @Override // com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage.OnLoginStatusListener
    public void onLoginStatus(int status) {
        YLog.i("Order2CodeCommonActivity", Order2CodeCommonActivity.getQrType(this.activity) + "-===status deman==" + status);
        if (CashierApiConfig.isDebugMode) {
            YLog.d("Order2CodeCommonActivity", "PKG_URL onYoukuLoginStatus = " + Order2CodeCommonActivity.getPkgUrl(this.activity));
            YLog.d("Order2CodeCommonActivity", "SINGLE_URL onYoukuLoginStatus =" + Order2CodeCommonActivity.getSingleUrl(this.activity));
        }
        // Only status 0 counts as success. Every other value shows the no-data view and an error
        // toast.
        if (status == 0) {
            // The login code is stopped before the code view replaces it. Buy polling and the
            // login entry are updated after that.
            Order2CodeCommonActivity.getLoginQrcodeImage(this.activity).onStop();
            Order2CodeCommonActivity.setCodeImage(this.activity, Order2CodeCommonActivity.getQrcodeView(this.activity), Order2CodeCommonActivity.getLoginQrcodeImage(this.activity), true);
            Order2CodeCommonActivity.triggerBuyMessage(this.activity);
            Order2CodeCommonActivity.refreshLoginEntry(this.activity, true);
            YLog.i("Order2CodeCommonActivity", "-===status deman success==");
            return;
        }
        this.activity.hideLoading();
        Order2CodeCommonActivity.setNoDataVisible(this.activity, true);
        ToastUtils.showToast(this.activity, Resources.getString(this.activity.getResources(), StringResources.account_code_error));
    }
}
