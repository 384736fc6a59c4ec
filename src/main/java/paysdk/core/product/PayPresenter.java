/*
 * Contract between a pay page and what drives it: load the products from a link of type T, show a
 * scene's product, poll its order, and report whether the order is created and purchased.
 */
package paysdk.core.product;

import com.youku.vip.ottsdk.pay.PayScene;

/**
 * Drives a pay page: reads the scene from its link of type T, loads its products, and polls the
 * order until it is paid.
 */
public interface PayPresenter<T> {

    void loadProductInfo(T payUri);

    /**
     * Queries the scene's order once.
     */
    void checkProductPay(PayScene scene);

    boolean isOrderCreated();

    boolean isOrederPurchased();

    /**
     * Shows the scene's product and starts polling its order.
     */
    void showProduct(PayScene scene);

    /**
     * Loads the scene's products again.
     */
    void refresh(PayScene scene);

    void start();

    /**
     * Stops loading and polling.
     */
    void end();
}
