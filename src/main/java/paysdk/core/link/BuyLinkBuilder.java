/*
 * Builds the links that purchase QR codes carry by appending query parameters to a base link.
 * build marks a product's own buy link with its cashier and extras. buildUri makes the try-end
 * cashier link, which carries the products as JSON. buildBuyLink and buildProductKeys only forward
 * to build and to ProductParamParser.
 */
package paysdk.core.link;

import android.net.Uri;
import android.text.TextUtils;

import app.vip.cashier.helpers.CashierExitHelper;
import vip.cashier.config.ProductParamParser;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the links that a purchase QR code carries.
 */
public class BuyLinkBuilder {
    /** The try-end cashier. */
    public static final String HOST_TRY_END = "vip_try_end_qr_buy";

    /**
     * The product's buy link marked with the cashier it is shown in, plus any extra parameters;
     * an empty link stays as it is.
     */
    public static String build(String buyLink, String from, Map<String, String> extras) {
        // Returns null or "" unchanged, so the caller gets back exactly what it passed.
        if (TextUtils.isEmpty(buyLink)) {
            return buyLink;
        }
        Uri.Builder builder = Uri.parse(buyLink).buildUpon();
        if (!TextUtils.isEmpty(from)) {
            // appendQueryParameter adds and never replaces: a link that already holds from=a ends
            // up with both from=a and the new value.
            builder.appendQueryParameter("from", from);
        }
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                // Entries with an empty key or a null value are skipped, and Uri.Builder encodes
                // the rest.
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * The link of the try-end cashier for the products: where it comes from, the entries of
     * info, the show, video and activity when given, and the products whole as pay_info_list.
     * Null without products.
     */
    public static Uri buildUri(String from, HashMap<String, Object> info, String showId, String videoId,
                               String activityId, ArrayList products) {
        // No products means no link at all: the result is null, not a link without pay_info_list.
        if (products == null || products.isEmpty()) {
            return null;
        }
        Uri.Builder builder = Uri.parse(CashierExitHelper.link(HOST_TRY_END)).buildUpon();
        if (!TextUtils.isEmpty(from)) {
            builder.appendQueryParameter("from_where", from);
        }
        if (info != null) {
            for (Map.Entry<String, Object> entry : info.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    // Values of any type go in through String.valueOf, so an Integer 5 becomes
                    // "5".
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        if (!TextUtils.isEmpty(showId)) {
            builder.appendQueryParameter("show_id", showId);
        }
        if (!TextUtils.isEmpty(videoId)) {
            builder.appendQueryParameter("video_id", videoId);
        }
        if (!TextUtils.isEmpty(activityId)) {
            builder.appendQueryParameter("activityId", activityId);
        }
        // The whole list goes in as one JSON array string, encoded as a single parameter value.
        builder.appendQueryParameter("pay_info_list", JSON.toJSONString(products));
        return builder.build();
    }

    public static String buildBuyLink(String buyLink, String from, Map<String, String> extras) {
        return build(buyLink, from, extras);
    }

    /**
     * The products of a route's productkeys with their promotions, as the cashier request takes
     * them.
     */
    public static String buildProductKeys(String productKeys, String activityId) {
        return ProductParamParser.parseProducts(productKeys, activityId);
    }
}
