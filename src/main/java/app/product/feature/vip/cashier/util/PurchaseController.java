package app.product.feature.vip.cashier.util;

/**
 * A page that hosts a purchase: it is told when the cashier is left.
 */
public interface PurchaseController {

    void onCashierExit();
}
