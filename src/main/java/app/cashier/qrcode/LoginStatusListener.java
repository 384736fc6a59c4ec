/*
 * Reacts to the login status reported by the login QR code image. Status 0 is the success path:
 * the login code image is stopped, the code image state is set, a buy message is sent and the
 * login entry is updated. Any other status hides loading, shows the no-data view and raises an
 * account-code error toast.
 */
package app.cashier.qrcode;

import com.calbetra.agileplugin.redirect.Resources;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeCommonActivity;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;
import app.res4.StringResources;
import app.tv.common.vip.member.utils.ToastUtils;
import vip.cashier.config.CashierApiConfig;

public class LoginStatusListener implements YoukuQrcodeImage.OnLoginStatusListener {
    public final Order2CodeCommonActivity activity;

    public LoginStatusListener(Order2CodeCommonActivity activity) {
        this.activity = activity;
    }

    @Override // com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage.OnLoginStatusListener
    public void onLoginStatus(int status) {
        YLog.i("Order2CodeCommonActivity", this.activity.qrType + "-===status deman==" + status);
        if (CashierApiConfig.isDebugMode) {
            YLog.d("Order2CodeCommonActivity", "PKG_URL onYoukuLoginStatus = " + this.activity.pkgUrl);
            YLog.d("Order2CodeCommonActivity", "SINGLE_URL onYoukuLoginStatus =" + this.activity.singleUrl);
        }
        // Only 0 counts as success; every nonzero value falls through to the error path below.
        if (status == 0) {
            this.activity.loginQrcodeImage.onStop();
            this.activity.setCodeImageState(this.activity.qrcodeView, this.activity.loginQrcodeImage, true);
            this.activity.sendBuyMessage();
            this.activity.updateLoginEntry(true);
            YLog.i("Order2CodeCommonActivity", "-===status deman success==");
            return;
        }
        this.activity.hideLoading();
        this.activity.showNoDataView(true);
        ToastUtils.showToast(this.activity, Resources.getString(this.activity.getResources(), StringResources.account_code_error));
    }
}
