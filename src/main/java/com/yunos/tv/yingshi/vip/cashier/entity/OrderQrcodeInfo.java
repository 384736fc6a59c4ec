/*
 * Builds a purchase QR code record straight from an org.json object in its constructor, copying
 * seven text fields and one number. No field is validated or parsed further; multi and upgrade
 * stay as text rather than becoming flags.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * A purchase QR code as the shop answers it: the order, its links and the texts around it.
 */
public class OrderQrcodeInfo implements Serializable {
    public String id;
    public String name;
    public String orderSeq;
    public String multi;
    public String upgrade;
    public String periodText;
    public String qrcodePosterUrl;
    public int from;

    /**
     * Reads the shop's answer; an absent text stays null and an absent from is 0.
     */
    public OrderQrcodeInfo(JSONObject json) {
        // json must not be null, because every field is read from it.
        id = json.optString("id", null);
        name = json.optString("name", null);
        orderSeq = json.optString("orderSeq", null);
        multi = json.optString("multi", null);
        upgrade = json.optString("upgrade", null);
        periodText = json.optString("periodText", null);
        qrcodePosterUrl = json.optString("qrcodePosterUrl", null);
        // optInt also converts a numeric string, so "2" becomes 2.
        from = json.optInt("from");
    }
}
