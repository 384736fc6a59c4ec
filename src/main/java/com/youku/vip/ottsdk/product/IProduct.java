/*
 * The shared contract of every sellable product. BaseProduct implements it by reading each value
 * from its string parameters under a fixed key.
 */
package com.youku.vip.ottsdk.product;

import java.io.Serializable;

/**
 * A product that a cashier shows and sells: its texts, prices and the link that buys it.
 */
public interface IProduct extends IProductInfo, Serializable {

    /**
     * BaseProduct returns null here when no title is stored.
     */
    String getTitle();

    String getPrompt();

    String getBuyLink();

    /**
     * The list price, in cents.
     */
    String getProductPrice();

    /**
     * The price to pay, in cents; passwordFree asks for the price of a password-free purchase.
     */
    String getPayPrice(boolean passwordFree);

    String getTopTip();

    String getBottomTip();

    /**
     * The time in milliseconds until which the offer is valid, or 0 when it has no end.
     */
    long getValidTime();

    /**
     * Keeps the mark background that the scene gives for its products.
     */
    void appendMarkBg(String markBg);
}
