/*
 * Model contract for a cashier screen, combining the pay and QR-code view callbacks with the
 * params, message-callback and lifecycle calls that BaseCashierPresenter drives.
 */
package app.cashier.model;

import android.os.Handler;

import app.sdk.vip.pay.view.FragmentPayView;
import login.qrcode.QrCodeView;

import java.util.HashMap;

public interface CashierModel2 extends FragmentPayView, QrCodeView {
    void setParams(HashMap<String, String> params);

    void setMessageCallback(Handler.Callback callback);

    void setProductInfo(String message);

    void start();

    void restart();

    void pause();

    void destroy();

    void release();
}
