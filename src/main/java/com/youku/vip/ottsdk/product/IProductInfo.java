package com.youku.vip.ottsdk.product;

/**
 * Read access to the string parameters that describe a product.
 */
public interface IProductInfo {

    /**
     * The parameter stored under key, or null.
     */
    String getInfo(String key);
}
