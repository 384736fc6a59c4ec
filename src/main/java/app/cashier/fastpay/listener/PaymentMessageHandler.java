/*
 * Runs product display on the desk fragment's looper. A message with what 0 carries a product, and
 * the product's type decides which desk method shows it.
 */
package app.cashier.fastpay.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.youku.vip.ottsdk.pay.external.CashierIProduct;
import com.youku.vip.ottsdk.pay.external.FamilyPayProduct;

public class PaymentMessageHandler extends Handler {
    public final VipCashierDeskFragment paymentFragment;

    public PaymentMessageHandler(VipCashierDeskFragment paymentFragment, Looper looper) {
        super(looper);
        this.paymentFragment = paymentFragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The default dispatch runs first, so a message callback or handleMessage still runs
        // before the routing below. Objects of any other type are ignored.
        super.dispatchMessage(msg);
        if (msg.what == 0) {
            Object obj = msg.obj;
            if (obj instanceof CashierIProduct) {
                paymentFragment.showCashierProductInfo((CashierIProduct) obj);
            } else if(obj instanceof FamilyPayProduct) {
                paymentFragment.showFamilyProductInfo((FamilyPayProduct) obj);
            }
        }

    }
}
