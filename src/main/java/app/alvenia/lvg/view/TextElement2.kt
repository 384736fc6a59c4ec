/*
 * Lays out a block of text with StaticLayout and draws it inside the element's padding, with
 * optional icons on its four sides. Most setters only store values. build2 turns them into a
 * paint, a text width, a line spacing, spanned text and a layout, in that order, and then measures
 * the element from the layout. Each draw resets a shared cursor to the padded origin, shifts it in
 * applyGravity and advances it while drawIcons places the icons, so these run in that order inside
 * drawText. A setter's change shows only after build2 runs again.
 */
package app.alvenia.lvg.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.view.Gravity
import kotlin.math.roundToInt

class TextElement2 : BaseElement() {
    /**
     * Applied to the paint by createPaint, so it takes effect only after a new build2.
     */
    var shader: Shader? = null
    private var gravity = Gravity.TOP or Gravity.START
    /**
     * Drawing origin shared by drawText, applyGravity and drawIcons; it is reset on each draw so
     * shifts do not pile up across frames.
     */
    private var cursorX = 0F
    private var cursorY = 0F
    private var startIcon: Drawable? = null
    private var topIcon: Drawable? = null
    private var endIcon: Drawable? = null
    private var bottomIcon: Drawable? = null
    private var iconPadding = 0
    /**
     * Built by buildLayout and read by measure, applyGravity and drawIcons; it is null until
     * build2 succeeds.
     */
    private var layout: StaticLayout? = null

    private var text: CharSequence? = null
    private var typeface: Typeface? = null
    /**
     * Width cap used only when requestedWidth is not positive.
     */
    private var maxWidthHint = 0F
    private var textWidth = 0F
    private var textColor = 0
    private var textSize = 0F
    private var spans: MutableList<MeasureInfo>? = null
    private var paint: TextPaint? = null
    private var lineSpacingExtra = 0F
    /**
     * Desired spacing per line; adjustBaseline turns it into lineSpacingExtra.
     */
    private var baseOffset = 0F
    private var minLines = 0
    /**
     * When positive, the text width is estimated as textSize per character instead of measured.
     */
    private var maxChars = 0
    /**
     * Opacity from 0 to 1 applied over textColor's alpha; non-positive values, such as the default
     * -1, leave the colour's alpha as it is.
     */
    private var alpha2 = -1.0f
    private var lineSpacingMultiplier = 1.0f
    private var includePad = true
    private var ellipsize: TextUtils.TruncateAt? = TextUtils.TruncateAt.END

    private var maxLines = Int.MAX_VALUE

    /**
     * The font's recommended line spacing, scaled and padded as in the layout: a spacing of 19,
     * multiplier 1.0 and extra 2 give 21. Returns 0 before createPaint.
     */
    private fun getLineHeight():Int {
        val paint = paint ?: return 0
        return (paint.getFontMetricsInt(null) * lineSpacingMultiplier + lineSpacingExtra).roundToInt()
    }

    private fun adjustBaseline() {
        val paint = paint ?: return
        // Zero means there is no target, so the font's own spacing stays.
        if (baseOffset == 0.0f) {
            return
        }
        val metricsInt = paint.getFontMetricsInt(null)
        if (baseOffset.toInt() != metricsInt) {
            setLineSpacingExtra(baseOffset - metricsInt)
        }
    }

    private fun buildLayout() {
        val paint = paint ?: return
        var text = text ?: return
        val layout =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The builder applies ellipsize and maxLines itself. The width is truncated to
                // Int, and a zero textWidth gives a zero-width layout.
                StaticLayout.Builder.obtain(text, 0, text.length, paint, textWidth.toInt())
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(lineSpacingExtra.toFloat(), lineSpacingMultiplier)
                    .setIncludePad(includePad)
                    .setEllipsize(ellipsize)
                    .setMaxLines(maxLines)
                    .build()

            } else {
                // The plain constructor takes no line limit, so the text is first passed through
                // TextFormatter.ellipsize with the width and maxLines. Only the local copy is
                // replaced; the stored text keeps its value.
                text = TextFormatter.ellipsize(
                    text,
                    paint,
                    textWidth.toInt(),
                    maxLines
                )
                StaticLayout(
                    text,
                    paint,
                    textWidth.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier,
                    lineSpacingExtra.toFloat(),
                    includePad
                )
            }
        this.layout = layout
    }

    private fun applySpans() {
        // Runs after the width is measured, so the width comes from the text before spans; a null
        // text stays null.
        this.text = text?.let { TextFormatter.applySpans(it, spans) }
    }

    private fun createPaint(): TextPaint? {
        // Each call makes a new paint and drops the old one, so flags set through setPaintFlags
        // are lost on rebuild.
        paint = TextPaint().apply {
            isAntiAlias = true
            color = textColor
            if (alpha2 > 0) {
                // Set after color because assigning color also sets alpha; 0.5 gives 127.
                alpha = (255 * alpha2).toInt()
            }
            style = Paint.Style.FILL
            textSize = this@TextElement2.textSize
            typeface = this@TextElement2.typeface
            shader = this@TextElement2.shader
        }
        return paint
    }

    private fun measureTextWidth(): Float {
        val text: CharSequence = text ?: return 0F
        val paint: TextPaint = paint ?: return 0F
        var width = 0
        if (text.isNotEmpty()) {
            // Width of the first character, truncated to Int; it stays 0 for empty text.
            width = paint.measureText(
                text,
                0,
                1
            ).toInt()
        }
        textWidth = if (maxChars > 0) {
            // An estimate, not a measurement: textSize 14 with 30 characters and maxChars 10 gives
            // 140.
            paint.textSize * (if (text.length < maxChars) text.length else maxChars)
        } else {
            paint.measureText(text, 0, text.length)
        }
        if (requestedWidth > 0) {
            // Room left for text inside the requested width: 200 minus paddings of 8 and 8, minus
            // a start icon of 24 with iconPadding 4, leaves 156.
            var max = requestedWidth - paddingLeft - paddingRight
            startIcon?.let {
                max -= it.intrinsicWidth + iconPadding
            }
            endIcon?.let {
                max -= it.intrinsicWidth + iconPadding
            }
            if (textWidth > max) {
                textWidth = max
            }
        } else {
            if (maxWidthHint > 0) {
                var max = maxWidthHint - paddingLeft - paddingRight
                startIcon?.let {
                    max -= it.intrinsicWidth + iconPadding
                }
                endIcon?.let {
                    max -= it.intrinsicWidth + iconPadding
                }
                // Here a width equal to the cap is also clamped; the result is the same value.
                if (textWidth >= max) {
                    textWidth = max.toFloat()
                }
            }
        }
        // Paddings and icons wider than the cap make the limit negative, so the width is floored
        // at 0.
        if (textWidth < 0) {
            textWidth = 0F
        }
        // A width of exactly 1 clears the stored text, so the layout is then built from an empty
        // string.
        if (textWidth == 1.0f) {
            this.text = ""
            textWidth = 0F
        }
        if (textWidth != 0F && width != 0) {
            textWidth = textWidth / width * width
        }
        return textWidth
    }

    /**
     * 根据gravity调整绘制起点
     */
    private fun applyGravity() {
        val layout = this.layout ?: return
        // Gravity is compared by exact value, so a combined value such as the default TOP or START
        // takes none of these branches, while CENTER takes both the horizontal and the vertical
        // one.
        if (gravity == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER) {
            val layoutWidth = layout.width
            var totalWidth = layoutWidth
            startIcon?.let {
                totalWidth += it.intrinsicWidth + iconPadding
            }
            endIcon?.let {
                totalWidth += it.intrinsicWidth + iconPadding
            }
            // With width 200, paddings of 10 and 10, a layout 100 wide and a start icon of 20 plus
            // 4, the total is 124 and the cursor moves by 28; content as wide as the padded area
            // does not move.
            if (totalWidth < width - paddingLeft - paddingRight) {
                // Centering uses the padded width, so the offset is added on top of paddingLeft.
                cursorX += (width - paddingLeft - paddingRight - totalWidth) / 2
            }
        }

        if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
            val layoutHeight = layout.height
            var totalHeight = layoutHeight
            topIcon?.let {
                totalHeight += it.intrinsicHeight + iconPadding
            }
            bottomIcon?.let {
                totalHeight += it.intrinsicHeight + iconPadding
            }
            // Same centering in height, counting the top and bottom icons.
            if (totalHeight < height - paddingTop - paddingBottom) {
                cursorY += (height - paddingTop - paddingBottom - totalHeight) / 2
            }
        }

        if (gravity == Gravity.LEFT || gravity == Gravity.START) {
            var iconWidth = 0
            startIcon?.let {
                iconWidth += it.intrinsicWidth + this.iconPadding
            }
            // Only the start icon's width is skipped, and only when it fits inside the padded
            // width.
            if (iconWidth < width - paddingLeft - paddingRight) {
                cursorX += iconWidth
            }
        }

        if (gravity == Gravity.RIGHT || gravity == Gravity.END) {
            val layoutWidth = layout.width
            var totalWidth = layoutWidth
            startIcon?.let {
                totalWidth += it.intrinsicWidth + iconPadding
            }
            endIcon?.let {
                totalWidth += it.intrinsicWidth + iconPadding
            }
            if (totalWidth < width - paddingLeft - paddingRight) {
                // All spare width goes to the left, so the text and icons end at the right
                // padding.
                cursorX += width - paddingLeft - paddingRight - totalWidth
            }
        }
    }

    private fun drawIcons(canvas: Canvas) {
        val layout = this.layout ?: return
        startIcon?.let { drawable ->
            var startY = this@TextElement2.top
            startY += (height - drawable.intrinsicHeight) / 2
            canvas.save()
            // Drawn with whatever bounds the drawable already has. The cursor then moves past it,
            // so the top and end icons start after it.
            canvas.translate(cursorX, startY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
            cursorX += drawable.intrinsicWidth + iconPadding
        }
        topIcon?.let {
            var startX = cursorX
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                startX += (layout.width - it.intrinsicWidth) / 2
            }
            canvas.save()
            canvas.translate(startX, cursorY)
            it.draw(canvas)
            canvas.restore()
            // Moving cursorY past the top icon puts the bottom icon below it.
            cursorY += it.intrinsicHeight + iconPadding
        }
        endIcon?.let {
            var startY = top
            startY += (height - it.intrinsicHeight) / 2
            canvas.save()
            // Placed just after the layout's width, past the start icon when there is one.
            canvas.translate(cursorX + layout.width + iconPadding, startY.toFloat())
            it.draw(canvas)
            canvas.restore()
        }
        bottomIcon?.let {
            var startX = cursorX
            val startY = cursorY + layout.height + iconPadding
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                startX += (layout.width - it.intrinsicWidth) / 2
            }
            canvas.save()
            canvas.translate(startX, startY)
            it.draw(canvas)
            canvas.restore()
        }
    }

    private fun drawText(canvas: Canvas) {
        canvas.save()
        // Each draw starts from the padded top-left, and gravity shifts that point before the
        // canvas is moved.
        cursorX = x + paddingLeft
        cursorY = y + paddingTop
        applyGravity()
        canvas.translate(cursorX, cursorY)
        drawIcons(canvas)

        val layout = layout
        // Drawn at the translated origin; drawIcons restores the canvas, so its cursor moves do
        // not shift the text.
        layout?.draw(canvas)
        canvas.restore()
    }


    override fun onReset() {
    }

    fun setBaseOffset(baseOffset: Float) : TextElement2 {
        this.baseOffset = baseOffset
        return this
    }

    fun setLineSpacingExtra(lineSpacingExtra: Float) : TextElement2{
        this.lineSpacingExtra = lineSpacingExtra
        return this
    }

    fun setGravity(gravity: Int) : TextElement2{
        this.gravity = gravity
        return this
    }

    fun setTextColor(textColor: Int) : TextElement2{
        this.textColor = textColor
        return this
    }

    fun setTextSize(textSize: Int) : TextElement2 {
        this.textSize = textSize.toFloat()
        return this
    }

    /**
     * Also sets minLines to the same value, so measure pads shorter text to that many lines:
     * maxLines 3 with one line of height 21 adds 42.
     */
    fun setMaxLines2(maxLines: Int) : TextElement2 {
        this.maxLines = maxLines
        this.minLines = this.maxLines
        return this
    }

    /**
     * Changes only the current paint; before build2 there is none, and the next build2 replaces
     * it.
     */
    fun setPaintFlags(flags: Int) {
        paint?.flags = flags
    }

    fun setPadding(leftPadding: Float, topPadding: Float, rightPadding: Float, bottomPadding: Float) : TextElement2 {
        this.paddingLeft = leftPadding
        this.paddingTop = topPadding
        this.paddingRight = rightPadding
        this.paddingBottom = bottomPadding
        return this
    }

    fun setText(text: CharSequence) : TextElement2{
        this.text = text
        return this
    }

    fun setTypeface(typeface: Typeface?) : TextElement2 {
        // A null typeface is ignored, and the previous one is kept.
        if (typeface != null) {
            this.typeface = typeface
        }
        return this
    }

    fun setEllipsize(ellipsize: TextUtils.TruncateAt?) : TextElement2 {
        this.ellipsize = ellipsize
        return this
    }

    /**
     * Width comes from requestedWidth when positive, else from textWidth, paddings and side icons:
     * 100 plus 8 and 8, plus an icon of 24 with spacing 4, gives 144. Height comes from the
     * layout, at least as tall as the side icons and padded out to minLines, plus padding and the
     * top and bottom icons. Without a layout, height keeps its old value before the icons are
     * added.
     */
    override fun measure() {
        if (requestedWidth > 0) {
            width = requestedWidth
        } else {
            width = textWidth + paddingLeft + paddingRight
            startIcon?.let {
                width += it.intrinsicWidth + iconPadding
            }
            endIcon?.let {
                width += it.intrinsicWidth + iconPadding
            }
        }
        if (requestedHeight > 0) {
            height = requestedHeight
        } else {
            layout?.let {
                var lHeight = layout!!.height
                if (startIcon != null) {
                    lHeight = startIcon!!.intrinsicHeight.coerceAtLeast(lHeight)
                }
                if (endIcon != null) {
                    lHeight = endIcon!!.intrinsicHeight.coerceAtLeast(lHeight)
                }
                if (minLines > 0 && it.lineCount < minLines) {
                    lHeight += getLineHeight() * (minLines - it.lineCount)
                }
                height = lHeight + paddingTop + paddingBottom
            }
            topIcon?.let {
                height += it.intrinsicHeight + iconPadding
            }
            bottomIcon?.let {
                height += it.intrinsicHeight + iconPadding
            }
        }
        // Writing the result back makes super.measure copy it; later builds then see a positive
        // requested size and treat it as fixed.
        requestedWidth = width
        requestedHeight = height
        super.measure()
    }

    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)
        drawText(canvas)
    }

    override fun drawBackground(canvas: Canvas) {
        super.drawBackground(canvas)
    }

    companion object {

    }

    override fun build2(): TextElement2? {
        // Null or empty text gives no element and leaves the paint and layout as they were.
        if (text.isNullOrEmpty()) {
            return null
        }
        // The order matters: the width needs the paint, the spacing adjustment must precede the
        // layout, and measure needs the layout.
        createPaint()
        measureTextWidth()
        adjustBaseline()
        applySpans()
        buildLayout()
        measure()
        return this
    }
}
