/*
 * Message callback for the dialog's first countdown handler; handleMessage ignores every message,
 * so only posted Runnables do work on that handler.
 */
package app.vip.cashier.message;

import android.os.Message;

import com.youku.raptor.framework.handler.WeakHandler;

public class CashierHandler implements WeakHandler.IHandleMessage {
    public final VipBaseDialog dialog;

    public CashierHandler(VipBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
