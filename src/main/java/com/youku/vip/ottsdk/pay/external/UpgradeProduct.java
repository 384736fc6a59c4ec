/*
 * Fills itself from an upgrade answer. maxDay is stored first, then the first block of the first
 * order is applied through the inherited block overload of applyData.
 */
package com.youku.vip.ottsdk.pay.external;

import com.youku.vip.ottsdk.entity.CashierDeskInfo;

import java.io.Serializable;

/**
 * The upgrade offer of a cashier: the first block of its first order, with the most days that can
 * be upgraded.
 */
public class UpgradeProduct extends CashierIProduct implements Serializable {

    public void applyData(CashierDeskInfo.UpgradeBean upgradeBean) {
        if (upgradeBean == null) {
            return;
        }
        // Stored even when no block follows, so a null maxDay clears any earlier value through
        // appendParams.
        appendParams("maxDay", upgradeBean.maxDay);
        // Each condition guards a null or empty list, so a partial answer leaves only maxDay set.
        if (upgradeBean.getOrders() != null && !upgradeBean.getOrders().isEmpty()
                && upgradeBean.getOrders().get(0) != null && upgradeBean.getOrders().get(0).getBlocks() != null
                && !upgradeBean.getOrders().get(0).getBlocks().isEmpty()) {
            applyData(upgradeBean.getOrders().get(0).getBlocks().get(0));
        }
    }
}
