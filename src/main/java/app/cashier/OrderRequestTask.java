/*
 * Runnable that TryEndCashierFragment posts after an account change. It requests fresh purchase
 * data for a fixed id with orderSeqForceNew set to false, and a RefreshCallback passes the result
 * back to the fragment.
 */
package app.cashier;

import java.util.HashMap;

import app.resource.ids2.XgouRequester;

public class OrderRequestTask implements Runnable {

    public final TryEndCashierFragment fragment;

    public OrderRequestTask(TryEndCashierFragment tryEndCashierFragment) {
        this.fragment = tryEndCashierFragment;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderSeqForceNew", false);
        XgouRequester.getInstance().request("1055833108",new RefreshCallback(this),params);
    }

}
