package paysdk.core.link;

import android.net.Uri;
import android.text.TextUtils;

import vip.cashier.config.ProductParamParser;

import java.util.Map;

/**
 * Builds the links that a purchase QR code carries.
 */
public class BuyLinkBuilder {

    /**
     * The product's buy link marked with the cashier it is shown in, plus any extra parameters;
     * an empty link stays as it is.
     */
    public static String build(String buyLink, String from, Map<String, String> extras) {
        if (TextUtils.isEmpty(buyLink)) {
            return buyLink;
        }
        Uri.Builder builder = Uri.parse(buyLink).buildUpon();
        if (!TextUtils.isEmpty(from)) {
            builder.appendQueryParameter("from", from);
        }
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build().toString();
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
