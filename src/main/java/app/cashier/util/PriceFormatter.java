/*
 * Formats cashier prices in two ways. Fen values are turned into yuan text by delegating to
 * CashierUtils, and text parts are joined with pixel-size spans for mixed-size titles. The several
 * string methods are aliases of one conversion.
 */
package app.cashier.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;

/**
 * Prices as the cashier shows them: server prices are in fen (cents) and shown in yuan without
 * trailing zeros, as in "15", "15.5" or "15.55".
 */
public class PriceFormatter {

    /**
     * A price in fen as text; an unparsable value gives "异常".
     */
    public static String format(String fen) {
        // format, formatPrice(String) and formatPriceText all call the same conversion and give
        // the same result.
        return CashierUtils.formatPriceString(fen);
    }

    public static String formatPrice(String fen) {
        return CashierUtils.formatPriceString(fen);
    }

    public static String formatPrice(long fen) {
        // The long overload uses a separate conversion that takes the number directly, with no
        // parsing.
        return CashierUtils.formatFenAsYuan(fen);
    }

    public static String formatPriceText(String fen) {
        return CashierUtils.formatPriceString(fen);
    }

    /**
     * The texts one after another, each drawn at its own size in pixels.
     */
    public static SpannableStringBuilder format(Pair<String, Integer>[] parts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Pair<String, Integer> part : parts) {
            // A null part, or one with no text, is skipped entirely, so it adds nothing and shifts
            // no later span.
            if (part == null || part.first == null) {
                continue;
            }
            int start = builder.length();
            builder.append(part.first);
            if (part.second != null) {
                // A null size leaves that text at the view's own size. The exclusive-exclusive
                // flag keeps text inserted later at either edge outside the span. For example
                // ("¥",24) then ("15",40) gives "¥15", with size 24 on 0–1 and 40 on 1–3.
                builder.setSpan(new AbsoluteSizeSpan(part.second), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * prefix and suffix at normalSize, the highlighted middle at highlightSize, in pixels.
     */
    @SuppressWarnings("unchecked")
    public static SpannableStringBuilder buildTitleSpan(String prefix, String highlight, String suffix, int normalSize, int highlightSize) {
        // The sizes are boxed from ints and so are never null, so every non-null part is sized; a
        // null prefix, highlight or suffix is simply left out. The unchecked warning comes from
        // creating a generic Pair array.
        return format(new Pair[]{new Pair<>(prefix, normalSize), new Pair<>(highlight, highlightSize), new Pair<>(suffix, normalSize)});
    }
}
