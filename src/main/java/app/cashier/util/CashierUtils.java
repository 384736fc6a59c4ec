/*
 * Formatting and code-mapping helpers for cashier screens. Prices in fen are shown as yuan with
 * trailing zeros trimmed, and cashier type names map to numeric codes and back.
 */
package app.cashier.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class CashierUtils {
    public static String formatPriceString(final String price) {
        long priceLong;
        try {
            // A null or unparsable price, including a decimal such as "9.9", returns the fixed
            // error text instead of throwing.
            priceLong = Long.parseLong(price);
        } catch (Exception e) {
            return "异常";
        }
        return formatFenAsYuan(priceLong);
    }

    public static String formatFenAsYuan(long fen) {
        if (fen == 0) {
            return "0";
        }
        // Worked examples: 1000 fen gives "10.00", which ends in .00 and returns "10"; 990 gives
        // "9.90", which ends in 0 and is reformatted to "9.9"; 999 gives "9.99" unchanged.
        double price = fen / 100.0;
        DecimalFormat decimalFormatPrice = new DecimalFormat("0.00");
        String priceString =  decimalFormatPrice.format(price);

        if (!TextUtils.isEmpty(priceString) && priceString.endsWith(".00")) {
            return "" + (long)price;
        } else if (!TextUtils.isEmpty(priceString) && priceString.endsWith("0")) {
            DecimalFormat priceFormat = new DecimalFormat("0.0");
            priceString =  priceFormat.format(price);
        }

        return priceString;
    }

    /**
     * A null type maps to 1, the same code as floatCashier, while an unknown name maps to 0.
     */
    public static int getCashierTypeCode(String cashierType) {
        if (cashierType == null) {
            return 1;
        }

        switch (cashierType) {
            case "floatCashier":
                return 1;
            case "singletonCashier":
                return 2;
            case "couponCashier":
                return 3;
            case "noticeCashier":
                return 4;
            case "popUpCashier":
                return 5;
            case "componentCashier":
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Reverses getCashierTypeCode for codes "1" to "6". A null input returns "1" rather than a
     * name, and any other string becomes generalCashier.
     */
    public static String getCashierTypeName(String cashierType) {
        if (cashierType == null) {
            return "1";
        }

        switch (cashierType) {
            case "1":
                return "floatCashier";
            case "2":
                return "singletonCashier";
            case "3":
                return "couponCashier";
            case "4":
                return "noticeCashier";
            case "5":
                return "popUpCashier";
            case "6":
                return "componentCashier";
            default:
                return "generalCashier";
        }
    }
}
