package com.youku.vip.ottsdk.pay;

import com.youku.vip.ottsdk.product.IProduct;
import com.youku.vip.ottsdk.product.IProductInfo;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A purchase scene: where the cashier was opened from, the products it offers and how they are
 * loaded and checked. It travels in a Bundle, so it is Serializable.
 */
public interface PayScene extends Serializable {

    /**
     * All products the scene offers, or null when it has none (yet).
     */
    List<? extends IProduct> getAllProducts();

    /**
     * A string parameter of the scene, or null.
     */
    String getInfo(String key);

    /**
     * Loads the scene's products and returns the loaded scene.
     */
    Callable<PayScene> getProductLoadCallable();

    /**
     * True when the products come with the scene itself and need no load.
     */
    Boolean isLocalData();

    /**
     * Asks whether the scene's purchase has been paid; null when the scene offers no check.
     */
    Callable<Boolean> getCheckCallable();

    /**
     * The product currently chosen, or null.
     */
    IProductInfo getProduct();
}
