/*
 * Builds a gift entry from a paid order by copying the order's product name and grant targets into
 * the inherited fields; the presenter and the order are also kept as public fields.
 */
package app.tv.client.vip.cashier.callback;

import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.yingshi.vip.cashier.entity.LittleVipManage;
import com.yunos.tv.yingshi.vip.pay.VIPPayPresenterImpl;

/**
 * The gift that a just-paid gift order holds, handed to the gift page as the ungranted gift to
 * give: its name and the users it can go to come from the order. The order's answer carries no bag
 * id, so the gift request goes without one.
 */
public class UngrantedVOsCallback extends LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean {
    public final VIPPayPresenterImpl presenter;
    public final OrderPurchase orderPurchase;

    public UngrantedVOsCallback(VIPPayPresenterImpl presenter, OrderPurchase orderPurchase) {
        this.presenter = presenter;
        this.orderPurchase = orderPurchase;
        // A null order leaves the inherited fields at their defaults, so the entry has no name and
        // no grant targets.
        if (orderPurchase != null) {
            this.productName = orderPurchase.productName;
            this.presentGrant = orderPurchase.presentGrant;
        }
    }
}
