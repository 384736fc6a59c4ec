/*
 * Fits text to a line limit and colours ranges of it. ellipsize lays the text out in a
 * StaticLayout at the given width and, when the text wraps past maxLine lines, hands the layout to
 * ellipsizeAtLine. ellipsizeAtLine cuts the text at the end of the last allowed line and swaps
 * trailing characters for "...". applySpans copies the text into a SpannableString and adds a
 * foreground colour span for each MeasureInfo, using width as start, height as end and depth as
 * the colour.
 */
package app.alvenia.lvg.view

import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

object TextFormatter {

    fun ellipsize(text: CharSequence, paint : TextPaint, maxWidth : Int, maxLine : Int) : String{
        if (TextUtils.isEmpty(text)) {
            return ""
        }
        // The layout uses a line spacing multiplier of 1.0, no extra spacing and padding included,
        // and is only read for its line count and line ends.
        val layout = StaticLayout(
            text, paint,maxWidth,
            Layout.Alignment.ALIGN_NORMAL,
            1.0f, 0.0f,
            true
        )
        // maxLine must be at least 1 for non-empty text, because ellipsizeAtLine reads line
        // maxLine - 1.
        return if(layout.lineCount > maxLine) {
            ellipsizeAtLine(text, paint, layout, maxLine)
        }
        else{
            text.toString()
        }
    }

    fun ellipsizeAtLine(text: CharSequence, paint : TextPaint, layout : StaticLayout, maxLine : Int) : String{
        // i starts at the character offset just past the last allowed line. For example, if that
        // line ends at 40, "..." measures 12px and each character measures 5px, three characters
        // are dropped (5, 10, 15 ≥ 12) and the result is text[0,37) + "...".
        var i = layout.getLineEnd(maxLine - 1)
        val dotWidth = paint.measureText("...")
        var currentCharWidth = 0f
        // drop characters from the end until the ellipsis fits in their place
        while (i > 0) {
            val c = text.subSequence(i - 1, i)
            i--
            val width = paint.measureText(c.toString())
            currentCharWidth += width
            if (currentCharWidth >= dotWidth) {
                break
            }
        }
        // If the loop reaches the start of the text, the result is just "...".
        return text.subSequence(0, i).toString() + "..."
    }

    fun applySpans(text: CharSequence, spans: List<MeasureInfo>?): SpannableString {
        if (TextUtils.isEmpty(text)) {
            return SpannableString("")
        }
        if (spans == null || spans.isEmpty()) {
            return SpannableString(text)
        }
        val spannableString = SpannableString(text)
        for (index in spans.indices) {
            try {
                val measureInfo = spans[index]
                // Only entries whose end exceeds their start are applied, and the end is clamped
                // in the MeasureInfo object itself. For example, with a text length of 10, width 2
                // and height 15, height becomes 10 and the span covers 2..10.
                if (measureInfo.height > measureInfo.width) {
                    if (measureInfo.height > text.length) {
                        measureInfo.height = text.length
                    }
                    // Text inserted at the span's end takes the colour; text inserted at its start
                    // does not.
                    spannableString.setSpan(ForegroundColorSpan(measureInfo.depth),
                        measureInfo.width, measureInfo.height,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            } catch (ex: Throwable) {
                // The first exception stops all remaining entries, but spans already set stay on
                // the result.
                break
            }
        }
        return spannableString
    }
}
