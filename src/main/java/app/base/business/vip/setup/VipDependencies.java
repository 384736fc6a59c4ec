/*
 * Registers the open VIP page's context with the cashier manager singleton, and releases it when
 * the page goes. Calls are expected in pairs, init when the page opens and release when it closes.
 */
package app.base.business.vip.setup;

import com.youku.raptor.framework.RaptorContext;

import app.vip.cashier2.VipCashierManager;

/**
 * What the VIP pages' flows need while such a page is open: the cashier manager keeps the page's
 * context for the purchase flows started from it.
 */
public class VipDependencies {

    public static void init(RaptorContext raptorContext) {
        if (raptorContext != null && raptorContext.getContext() != null) {
            VipCashierManager.getInstance().registerContext(raptorContext.getContext());
        }
    }

    public static void release(RaptorContext raptorContext) {
        // The identity comparison means release only unregisters when the manager still holds this
        // page's context. If a later page has registered its own context since, that registration
        // is kept.
        if (raptorContext != null && VipCashierManager.getInstance().getContext() == raptorContext.getContext()) {
            VipCashierManager.getInstance().unregisterContext();
        }
    }
}
