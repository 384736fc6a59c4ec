/*
 * Queries the order service for a session's order through SourceMTopDao.checkPurchase. It is a
 * Callable, so the query can run off the calling thread.
 */
package paysdk.core.product;

import android.text.TextUtils;

import app.vip.cashier.helpers.SourceMTopDao;

import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.youku.vip.ottsdk.pay.BasePayPresenterImpl;

import java.util.concurrent.Callable;

/**
 * Asks the order service for the state of the order of a session: the answer says whether it was
 * created and whether it is paid. No session means no order, and null.
 */
public class OrderQueryCallable implements Callable<OrderPurchase> {
    public final BasePayPresenterImpl presenter;
    public final String sessionId;
    public final String channel;

    public OrderQueryCallable(BasePayPresenterImpl presenter, String sessionId, String channel) {
        this.presenter = presenter;
        this.sessionId = sessionId;
        this.channel = channel;
    }

    @Override
    public OrderPurchase call() throws Exception {
        // A null or empty session id returns null without sending any request, so callers must
        // read null as no order.
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        // The channel is passed on as given.
        return SourceMTopDao.checkPurchase(channel, sessionId);
    }
}
