/*
 * Message callback for the second countdown handler; handleMessage ignores every message, so only
 * posted Runnables do work on that handler.
 */
package app.vip.cashier.message;

import android.os.Message;

import com.youku.raptor.framework.handler.WeakHandler;

public class RightHandler implements WeakHandler.IHandleMessage {
    public final VipBaseDialog dialog;

    public RightHandler(VipBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
