/*
 * Static helpers for the VIP screens. They cover debug switches read from system properties and
 * gated on the UIKit debug mode, and coloured text spans for a highlighted word and for a price.
 * They also convert amounts in fen to yuan strings and seconds to HH:mm:ss. Both fen helpers built
 * on formatCents trim trailing zeros.
 */
package app.vip.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import app.res.drawable2.StringIds;

import com.youku.uikit.UIKitConfig;
import com.youku.uikit.utils.SystemUtil;

import java.text.DecimalFormat;

public class VipUtils {
    public static boolean isDebugMode() {
        return UIKitConfig.isDebugMode();
    }

    public static boolean isMockAlertEnabled() {
        // On only in a debug build with the property set to exactly 1; an unset property reads as
        // 0.
        return isDebugMode() && SystemUtil.getSystemPropertyInt("debug.alert.vip.mock", 0) == 1;
    }

    /**
     * The debug switch that gives the cashier a fixed price expiry time; like the alert mock it
     * needs the debug build and its system property set to 1.
     */
    public static boolean isMockTimeEnabled() {
        return isDebugMode() && SystemUtil.getSystemPropertyInt("debug.time.vip.mock", 0) == 1;
    }

    public static String getDebugBucket() {
        return SystemUtil.getSystemProperty("debug.vip.detail.bucket", "");
    }

    public static SpannableStringBuilder highlightText(String text, String color, String highlightWord) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // indexOf finds only the first occurrence, so later repeats of the word stay uncoloured.
        int start = text.indexOf(highlightWord);
        int end = start + highlightWord.length();
        if (start != -1 && end != -1) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static String formatCentsString(String cents) {
        long fen = 0;
        try {
            // Any text that Long.parseLong rejects, such as "12.5", returns the fixed error text
            // instead of a price.
            fen = Long.parseLong(cents);
        } catch (Exception ignore) {
            return "异常";
        }
        return formatCents(fen);
    }

    public static String formatCents(long totalFen) {
        // 分转元，保留两位小数
        String text = "0";
        if (totalFen != 0) {
            double totalYuan = totalFen * 1.0 / 100;
            text = new DecimalFormat("0.00").format(totalYuan);
            if (!TextUtils.isEmpty(text)) {
                // Trailing zeros are dropped: 1200 gives "12.00" and becomes "12", 1250 gives
                // "12.50" and becomes "12.5", and 1234 stays "12.34"; 0 returns "0" without
                // formatting.
                if (TextUtils.equals(text.substring(text.length() - 3, text.length()), ".00")) {
                    // 结尾是.00，就舍弃小数点
                    text = (long) totalYuan + "";
                } else if (TextUtils.equals(text.substring(text.length() - 1, text.length()), "0")) {
                    // 结尾是0，就舍弃一位小数
                    text = new DecimalFormat("0.0").format(totalYuan);
                }
            }
        }
        return text;
    }

    public static String formatPrice(String price) {
        // 价格，舍弃一位小数点，不足末尾补零
        try {
            // Divides by 100 and keeps one decimal: "1250" gives "12.5" and "1200" gives "12.0";
            // input that doesn't parse is returned as given.
            price = new DecimalFormat("0.0").format(Float.parseFloat(price) / 100);
        } catch(Throwable e) {
            e.printStackTrace();
        }

        return price;
    }

    public static SpannableStringBuilder buildPriceSpan(Context context, String price, String priceColor) {
        String text = String.format(context.getString(StringIds.vip_qrcode_price), price);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span starts right after the prefix string and covers the price plus one more
        // character, so the formatted resource text must begin with that prefix. The span is
        // coloured, bold and 32dp.
        int start = context.getString(StringIds.vip_qrcode_price_prefix).length();
        int end = start + price.length() + 1;
        if (start != -1 && end != -1) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(priceColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(32, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 时长转换
     * 将单位为秒的时长转换为 HH:mm:ss 格式
     *
     * @param time 单位为秒的时长
     * @return String 时长
     */
    public static String formatDuration(long time) {
        // time is cast to int first, and hours are not capped, so 3725 gives "01:02:05" and 360000
        // gives "100:00:00".
        int duration = (int) time;
        String hour, minute, second;
        int count = 2;
        hour = padNumber(duration / 3600, count);
        minute = padNumber(duration % 3600 / 60, count);
        second = padNumber(duration % 3600 % 60, count);
        return hour + ":" + minute + ":" + second;
    }

    /**
     * 将整型数字左边补0
     *
     * @param number 数值
     * @param count  位数
     * @return 补齐 0 后的数值
     */
    public static String padNumber(int number, int count) {
        // A count of 2 builds the pattern "%02d", so 5 becomes "05" while 123 keeps all three
        // digits.
        return String.format("%0" + count + "d", number);
    }
}
