/*
 * Image span that vertically centres its drawable on the middle of the surrounding text, rather
 * than placing it on the baseline.
 */
package app.tv.widget.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import app.core.log.LogFacade;

public class VerticalAlignImageSpan extends ImageSpan {

    public Drawable drawable;

    public VerticalAlignImageSpan(Drawable drawable) {
        super(drawable);
        // The drawable is fetched once and kept, so every draw uses the same instance and the
        // bounds it already has.
        this.drawable = getDrawable();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (drawable != null) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracts the drawable's own centre from the text's centre, which is y plus the
            // average of ascent and descent. For example, y 100, ascent -30 and descent 10 give
            // 90; with bounds 0 to 40 (centre 20), transY is 70.
            int transY = (int) ((fm.ascent + y + y + fm.descent) / 2 - (drawable.getBounds().bottom + drawable.getBounds().top) / 2);
            LogFacade.debug("VerticalAlignImageSpan", "transY-> " + transY);

            // Save and restore confine the translation to this drawable, so later drawing on the
            // canvas is not shifted.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
