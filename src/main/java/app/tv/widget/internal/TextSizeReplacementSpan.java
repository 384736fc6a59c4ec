/*
 * Draws and measures a text range at its own fixed text size. It shifts the baseline so the
 * resized text stays vertically centred on the surrounding line.
 */
package app.tv.widget.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class TextSizeReplacementSpan extends ReplacementSpan {

    public float textSize;

    public TextSizeReplacementSpan(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Copies the incoming paint and only changes the size, so the caller's paint is not changed by
     * drawing or measuring.
     */
    public final TextPaint createTextPaint(Paint paint) {
        TextPaint p = new TextPaint(paint);
        p.setTextSize(textSize);
        return p;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        CharSequence sub = text.subSequence(start, end);
        Paint p = createTextPaint(paint);
        Paint.FontMetricsInt fontMetrics = p.getFontMetricsInt();
        // Undoes half of the original paint's visible height, then adds half of the new one. For
        // example, ascent -40 and descent 10 give 15, while ascent -20 and descent 5 give 7, so y
        // moves up by 8.
        y -= (Math.abs(paint.getFontMetricsInt().ascent) - paint.getFontMetricsInt().descent) / 2;
        y += (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
        canvas.drawText(sub.toString(), x, y, p);
    }


    /**
     * The reported width is the range measured at the span's own size, truncated to int, so text
     * around it is spaced to the resized run.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fontMetrics) {
        CharSequence sub = text.subSequence(start, end);
        Paint p = createTextPaint(paint);
        return (int) p.measureText(sub.toString());
    }
}
