/*
 * Dismiss listener that showPaySuccessDialog sets on the pay-success dialog; whenever the dialog
 * closes it calls onPaySuccess, which in CashierPresenter finishes the activity.
 */
package cashier.presenter;

import android.content.DialogInterface;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

// 支付成功隐藏窗口
public class PaySuccessDismissListener implements DialogInterface.OnDismissListener {
    public final BaseCashierPresenter presenter;

    public PaySuccessDismissListener(BaseCashierPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (DebugConfig.DEBUG) {
            Log.i("BaseCashierPresenter", "paySuccessDialog dismiss");
        }
        presenter.onPaySuccess();
    }
}
