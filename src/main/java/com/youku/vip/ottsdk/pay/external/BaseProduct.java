/*
 * Each IProduct getter reads a fixed key from innerParams, so a subclass only fills the map for
 * the product to work. Values stay strings until asked for, and only getValidTime turns text into
 * a number.
 */
package com.youku.vip.ottsdk.pay.external;

import android.text.TextUtils;

import com.youku.vip.ottsdk.product.IProduct;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A product held as flat string parameters; subclasses fill them with appendParams.
 */
public class BaseProduct implements IProduct, Serializable {
    /**
     * Public and mutable, so callers may also write it directly. As a HashMap it is serialized
     * along with the product.
     */
    public HashMap<String, String> innerParams = new HashMap<>();

    /**
     * Stores value under key; a null value removes the key.
     */
    public void appendParams(String key, String value) {
        // Removing instead of storing null keeps null out of the map, so a later null clears an
        // earlier value and getInfo's null always means absent.
        if (value == null) {
            innerParams.remove(key);
        } else {
            innerParams.put(key, value);
        }
    }

    @Override
    public void appendMarkBg(String markBg) {
        appendParams("markBg", markBg);
    }

    @Override
    public String getInfo(String key) {
        return innerParams.get(key);
    }

    @Override
    public String getTitle() {
        return getInfo("title");
    }

    @Override
    public String getPrompt() {
        return getInfo("prompt");
    }

    @Override
    public String getBuyLink() {
        return getInfo("buyLink");
    }

    @Override
    public String getProductPrice() {
        return getInfo("productPrice");
    }

    /**
     * The block's pay price, else the promotion or list price kept as realPrice; a product held as
     * parameters has one price for either way of paying.
     */
    @Override
    public String getPayPrice(boolean passwordFree) {
        String price = getInfo("payPrice");
        // An empty payPrice counts as missing: with payPrice "" and realPrice "1500" the result is
        // "1500", and with both absent it is null.
        return TextUtils.isEmpty(price) ? getInfo("realPrice") : price;
    }

    @Override
    public String getTopTip() {
        return getInfo("topTip");
    }

    @Override
    public String getBottomTip() {
        return getInfo("bottomTip");
    }

    @Override
    public long getValidTime() {
        // A missing, empty or non-numeric endTime gives 0, the value IProduct uses for no end.
        // "5000" gives 5000 and "abc" gives 0.
        String endTime = getInfo("endTime");
        if (TextUtils.isEmpty(endTime)) {
            return 0;
        }
        try {
            return Long.parseLong(endTime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        // Prints the map for logs; the key order follows HashMap, not insertion.
        return innerParams.toString();
    }
}
