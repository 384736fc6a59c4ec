/*
 * Asks the purchase service about the scene's first session and falls back to the second session
 * only when needed, returning whichever order state is most complete, or null when neither session
 * gives an answer.
 */
package app.tv.client.vip.cashier.callback;

import android.text.TextUtils;

import app.vip.cashier.helpers.SourceMTopDao;

import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.yingshi.vip.pay.VIPPayPresenterImpl;

import java.util.concurrent.Callable;

/**
 * The order query of the VIP cashier: the scene's order session is asked first; while it is not
 * paid, the second session (the other code of the scene) is asked as well. Each run is counted on
 * the presenter.
 */
public class QueryOrderCallable implements Callable<OrderPurchase> {
    public final VIPPayPresenterImpl presenter;
    public final String sessionId;
    public final String channel;
    public final String secondSession;

    public QueryOrderCallable(VIPPayPresenterImpl presenter, String sessionId, String channel, String secondSession) {
        this.presenter = presenter;
        this.sessionId = sessionId;
        this.channel = channel;
        this.secondSession = secondSession;
    }

    @Override
    public OrderPurchase call() throws Exception {
        // The count is raised before any query, so a call that later throws is still counted.
        presenter.count.incrementAndGet();
        // An empty first session skips its query and leaves result null.
        OrderPurchase result = TextUtils.isEmpty(sessionId) ? null : SourceMTopDao.checkPurchase(channel, sessionId);
        // Examples: first finished → second never asked; first unfinished and second finished →
        // second wins; both unfinished → first kept; first null → any non-null second is taken.
        if ((result == null || !result.isFinish) && !TextUtils.isEmpty(secondSession)) {
            OrderPurchase second = SourceMTopDao.checkPurchase(channel, secondSession);
            if (second != null && (result == null || second.isFinish)) {
                result = second;
            }
        }
        return result;
    }
}
