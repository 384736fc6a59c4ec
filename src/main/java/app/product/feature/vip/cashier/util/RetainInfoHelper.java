/*
 * Digs one order sequence out of the cashier's tab data for the retain request, going from tab to
 * order to block to order-creation URL. It returns an empty string at any missing step.
 */
package app.product.feature.vip.cashier.util;

import com.youku.vip.ottsdk.entity.BlocksBean;
import com.youku.vip.ottsdk.entity.CashierDeskInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.CashierTabInfo;

import java.util.List;

/**
 * What the retain request is told of the cashier that the user leaves.
 */
public class RetainInfoHelper {

    /**
     * The order sequence of the first product of the selected tab (the first tab when none is
     * selected); "" when the cashier has none.
     */
    public static String buildRetainInfo(CashierTabInfo tabInfo) {
        if (tabInfo == null || tabInfo.tabs == null || tabInfo.tabs.isEmpty()) {
            return "";
        }
        // The first tab is the default; the first tab whose selected field is the text "true" wins
        // and stops the search.
        CashierTabInfo.TabsBean tab = tabInfo.tabs.get(0);
        for (CashierTabInfo.TabsBean item : tabInfo.tabs) {
            if (item != null && "true".equals(item.selected)) {
                tab = item;
                break;
            }
        }
        // A null first tab can still be chosen here when no tab is selected, so it is checked
        // again.
        if (tab == null || tab.orders == null || tab.orders.isEmpty() || tab.orders.get(0) == null) {
            return "";
        }
        CashierDeskInfo.OrdersBean order = tab.orders.get(0);
        List<BlocksBean> blocks = order.getBlocks();
        if (blocks == null || blocks.isEmpty() || blocks.get(0) == null
                || blocks.get(0).getOrderCreationUrl() == null) {
            return "";
        }
        String orderSeq = blocks.get(0).getOrderCreationUrl().getOrderSeq();
        return orderSeq == null ? "" : orderSeq;
    }
}
