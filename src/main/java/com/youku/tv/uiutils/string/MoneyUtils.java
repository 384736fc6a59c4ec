package com.youku.tv.uiutils.string;

import android.text.TextUtils;

public final class MoneyUtils {
    /**
     * 1200分 -> 12.00元          1210分 -> 12.10元
     * 1200分 -> 12.00元          1201分 -> 12.01元
     * 1230分 -> 12.30元          1231分 -> 12.31元
     * 1234分 -> 12.34元
     * 12345分 -> 123.4元
     * 123450分 -> 1234.5元
     * 1234560分 -> 12345.6元
     * @param price 单位是分
     * @return 单位是元，两位小数超过5个字符时只保留一位小数
     */
    public static String getPriceStr(long price) {
        // Dividing as float before formatting, 1234 becomes "12.34"; large values can lose cents
        // to float precision.
        String priceStr = String.format("%.2f", (float)price / 100);
        // More than five characters means three or more whole digits, so one decimal is kept, e.g.
        // 12345 gives "123.4" (rounded by %.1f).
        if (priceStr.length() > 5) {
            priceStr = String.format("%.1f", (float)price / 100);
        }
        return priceStr;
    }


    /**
     * 人民币符号有全角\uffe5和半角\u00a5两种，
     * 为了界面显示的统一去替换一下
     */
    public static String replaceRMBPrefix(String price) {
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(price)) {
            price = price.replace("\uffe5", "\u00a5");
        }
        return price;
    }
}
