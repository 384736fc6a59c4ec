/*
 * Holds the position, size, padding, background, click listeners and corner radii of an element
 * and draws it onto a Canvas in fixed layers. build2 calls measure, which copies requestedWidth
 * and requestedHeight into width and height and derives left, top, right, bottom, bounds and
 * paddingRect from x and y. The draw methods read these results, so measure must run before
 * render. render calls the overridable layer hooks in order, and drawCornerMask rebuilds the
 * corner paths from the radii each time and erases them with a clearing paint. Subclasses fill in
 * drawContent and may override measure and build2.
 */
package app.alvenia.lvg.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import app.alvenia.render.Painter
import app.alvenia.render.RenderMarker
import kotlin.math.min

abstract class BaseElement : RenderMarker {
    /**
     * Corner shapes erased by drawCornerMask; they stay null until a positive radius causes them
     * to be created, and are then reused.
     */
    var pathTopRight: Path? = null
    var pathTopLeft: Path? = null
    var pathBottomLeft: Path? = null
    var pathBottomRight: Path? = null
    /**
     * Radii as given; they are clamped only while the paths are built, so values larger than half
     * the smaller side are kept here unchanged.
     */
    var radiusTopLeft = 0F
    var radiusTopRight = 0F
    var radiusBottomLeft = 0F
    var radiusBottomRight = 0F
    var isCornerRadiiSet = false

    /**
     * Derives the edges, bounds and paddingRect from x and y after copying the requested size;
     * bounds and paddingRect are new objects on every call. For x 10, y 20 and 100x40 requested,
     * right is 110 and bottom is 60.
     */
    open fun measure() {
        width = requestedWidth
        height = requestedHeight
        this.left = x
        this.top = y
        this.right = left + width
        this.bottom = top + height
        bounds = computeBounds()
        paddingRect = computePaddingRect()
    }
    /**
     * Edges in canvas coordinates, written by measure and used by containsPoint for hit tests.
     */
    var left = 0F
    var top = 0F
    var right = 0F
    var bottom = 0F
    var bounds: RectF? = null

    var marginLeft = 0F
    var marginTop = 0F
    /**
     * Top-left corner of the element; measure, both rectangles and the corner paths are all built
     * from it.
     */
    var x = 0F
    var y = 0F
    var paddingLeft = 0F
    var paddingRight = 0F
    var paddingTop = 0F
    var paddingBottom = 0F
    var paddingRect:RectF? = null
    var decorator: Painter? = null
    var alpha: Float? = null
    /**
     * Size asked for; measure copies it to width and height, which the draw code reads.
     */
    var requestedWidth = 0F
    var requestedHeight = 0F
    var width = 0F
    var height = 0F
    var backgroundColor: Int? = null
    var backgroundDrawable: Drawable? = null
    var clickListener: View.OnClickListener? = null
    var longClickListener: View.OnLongClickListener? = null
    var label: String? = null
    var visibility: Int = View.VISIBLE
    var name: String? = null
    /** The id of the element in its template. */
    var id: String? = null
    /** Where the content of a container starts inside it: its children are drawn moved by it. */
    var startX = 0F
    var startY = 0F
    /** How far the element is moved from its own position by its containers. */
    var offsetLeft = 0F
    var offsetTop = 0F

    /**
     * Hit test over the inclusive edges from measure; an element without a click listener never
     * reports a hit.
     */
    open fun containsPoint(x: Float, y: Float) : Boolean {
        if (clickListener == null) {
            return false
        }
        return x >= left && x <= right && y >= top && y <= bottom
    }

    /**
     * 消费事件返回true
     */
    open fun performClick(x: Float, y: Float): Boolean {
        // Returns true only when the listener was called; the listener receives null instead of a
        // View.
        if (containsPoint(x, y)) {
            clickListener?.onClick(null)
            return true
        }
        return false
    }

    /**
     * Shared by every corner path and created on the first positive radius; its CLEAR mode erases
     * the pixels a path covers instead of painting a colour.
     */
    var clearPaint: Paint? = null
    /**
     * Each ensure method creates the path field it tests only when that field is null, so paths
     * are allocated once and reused.
     */
    fun ensurePathTopRight() {
        if (pathTopLeft == null) {
            pathTopLeft = Path()
        }
    }

    fun ensurePathBottomLeft() {
        if (pathBottomLeft == null) {
            pathBottomLeft = Path()
        }
    }

    fun ensurePathBottomRight() {
        if (pathBottomRight == null) {
            pathBottomRight = Path()
        }
    }

    fun ensurePathTopLeft() {
        if (pathTopRight == null) {
            pathTopRight = Path()
        }
    }

    fun ensureClearPaint() {
        if (clearPaint == null) {
            val paint = Paint()
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            clearPaint = paint
        }
    }


    /**
     * Each radius is clamped to half the smaller of the requested width and height. For example,
     * with 100x40 and a radius of 60, r becomes 20. A corner path is built or rebuilt only when its
     * clamped radius is above zero, so a path from an earlier larger radius stays in place after
     * the radius drops to 0.
     */
    private fun updateCornerPaths() {
        // Cap shared by all four corners, taken from the requested size; the corners themselves
        // are placed with width and height, which measure has set from that same size.
        var rtl = min(requestedWidth, requestedHeight) / 2
        var r = radiusTopLeft
        if (r > rtl) {
            r = rtl
        }
        if (r > 0) {
            ensurePathTopLeft()
            ensureClearPaint()
            val topRight = pathTopRight
            if (topRight != null) {
                topRight.reset()
                // Outline of the square corner minus the quarter circle. With x 0, y 0 and r 20 it
                // runs (0,20), (0,0), (20,0), then a 90-degree counterclockwise arc back to
                // (0,20).
                topRight.moveTo(x, y + r)
                topRight.lineTo(x, y)
                topRight.lineTo(x + r, y)
                topRight.arcTo(RectF(x, y, x + 2 * r, y + 2 * r), -90F, -90F)
                topRight.close()
            }
        }
        r = radiusTopRight
        if (r > rtl) {
            r = rtl
        }
        if (r > 0) {
            ensurePathTopRight()
            ensureClearPaint()
            val topLeft = pathTopLeft
            if (topLeft != null) {
                topLeft.reset()
                // Same shape at the top-right corner at x + width: the arc starts at angle 0 on
                // the circle's right side and sweeps back to its top.
                topLeft.moveTo(x + width - r, y)
                topLeft.lineTo(x + width, y)
                topLeft.lineTo(x + width, y + r)
                topLeft.arcTo(RectF(x + width - 2 * r, y, x + width, y + 2 * r), 0F, -90F)
                topLeft.close()
            }
        }
        r = radiusBottomLeft
        if (r > rtl) {
            r = rtl
        }
        if (r > 0) {
            ensurePathBottomLeft()
            ensureClearPaint()
            val bottomLeft = pathBottomLeft
            if (bottomLeft != null) {
                bottomLeft.reset()
                // Bottom-left corner: the arc runs from 90 degrees, the bottom of the circle, to
                // 180, its left side.
                bottomLeft.moveTo(x, y + height - r)
                bottomLeft.lineTo(x, y + height)
                bottomLeft.lineTo(x + r, y + height)
                bottomLeft.arcTo(RectF(x, y + height - 2 * r, x + 2 * r, y + height), 90F, 90F)
                bottomLeft.close()
            }
        }
        r = radiusBottomRight
        if (r > rtl) {
            r = rtl
        }
        if (r > 0) {
            ensurePathBottomRight()
            ensureClearPaint()
            val bottomRight = pathBottomRight
            if (bottomRight != null) {
                bottomRight.reset()
                // Bottom-right corner: the arc runs from the right side at 0 degrees, sweeping 90
                // to the bottom.
                bottomRight.moveTo(x + width - r, y + height)
                bottomRight.lineTo(x + width, y + height)
                bottomRight.lineTo(x + width, y + height - r)
                bottomRight.arcTo(RectF(x + width - 2 * r, y + height - 2 * r, x + width, y + height), 0F, 90F)
                bottomRight.close()
            }
        }
    }

    open fun onReset() {

    }

    /**
     * 获取内边距矩形
     */
    private fun computePaddingRect() : RectF {
        // Inset of the element by its paddings; with x 0, width 100, paddingLeft 8 and
        // paddingRight 12 it spans 8 to 88. Paddings larger than the size give right below left.
        return RectF().apply {
            left = x + paddingLeft
            top = y + paddingTop
            right = x + width - paddingRight
            bottom = y + height - paddingBottom
        }
    }

    /**
     * 获取边框矩形
     */
    private fun computeBounds() : RectF {
        // Same rectangle as left, top, right and bottom, taken from x, y and the measured size.
        return RectF().apply {
            left = x
            top = y
            right = left + width
            bottom = top + height
        }
    }

    open fun drawCornerMask(canvas: Canvas) {
        // Paths are rebuilt on every draw, so a radius or position change shows without extra
        // calls.
        updateCornerPaths()
        //以x、y为起始，width，height为范围，进行裁剪
        //除去大于0的右上角、左上角、左下角、右下角的扇形
        val paint = clearPaint ?: return
        pathTopRight?.let {
            canvas.drawPath(it, paint)
        }
        pathTopLeft?.let {
            canvas.drawPath(it, paint)
        }
        pathBottomLeft?.let {
            canvas.drawPath(it, paint)
        }
        pathBottomRight?.let {
            canvas.drawPath(it, paint)
        }
    }

    /**
     * The colour is painted first and the drawable on top of it, both over bounds.
     */
    open fun drawBackground(canvas: Canvas) {
        drawBackgroundColor(canvas)
        drawBackgroundDrawable(canvas)
    }

    /**
     * 由子元素自己实现
     */
    open fun drawContent(canvas: Canvas) {

    }

    /**
     * 绘制在背景下层
     */
    open fun drawUnder(canvas: Canvas) {

    }

    open fun drawAfterContent(canvas: Canvas) {

    }

    /**
     * 绘制在内容上层
     */
    open fun drawOverlay(canvas: Canvas) {
    }

    /**
     * A new ColorDrawable is made on each draw. Bounds are truncated to Int, so 10.7 becomes 10;
     * before measure has set bounds, the drawable keeps its own bounds.
     */
    open fun drawBackgroundColor(canvas: Canvas) {
        val color = backgroundColor ?: return
        val drawable = ColorDrawable(color)
        bounds?.let {
            drawable.setBounds(
                bounds!!.left.toInt(),
                bounds!!.top.toInt(),
                bounds!!.right.toInt(),
                bounds!!.bottom.toInt()
            )
        }
        drawable.draw(canvas)
    }

    /**
     * Overwrites the given drawable's bounds on every draw, truncated to Int as in the colour
     * layer.
     */
    open fun drawBackgroundDrawable(canvas: Canvas) {
        val drawable = backgroundDrawable ?: return
        bounds?.let {
            drawable.setBounds(
                bounds!!.left.toInt(),
                bounds!!.top.toInt(),
                bounds!!.right.toInt(),
                bounds!!.bottom.toInt()
            )
        }
        drawable.draw(canvas)
    }

    /**
     * Parameter order is top-left, top-right, bottom-left, bottom-right; the values take effect on
     * the next drawCornerMask.
     */
    fun setCornerRadii(tl: Float, tr: Float, bl: Float, br: Float) {
        this.radiusTopLeft = tl
        this.radiusBottomLeft = bl
        this.radiusTopRight = tr
        this.radiusBottomRight = br
        this.isCornerRadiiSet = true
    }

    /**
     * 由子元素自己实现方法: build
     */
    open fun build2(): BaseElement? {
        // The base build lays out only from the requested size; a subclass may return null when
        // there is nothing to draw.
        measure()
        return this
    }

    /**
     * 可见时按顺序绘制各层
     */
    open fun render(canvas: Canvas) {
        // Any visibility other than VISIBLE skips every layer, the decorator included.
        if (visibility != View.VISIBLE) {
            return
        }
        // The decorator's background is drawn first, under everything, and its content last, on
        // top. The corner mask comes after the content so it also trims what drawContent drew, and
        // the overlay comes after the mask so it is not clipped.
        decorator?.drawBackground(canvas)
        drawUnder(canvas)
        drawBackground(canvas)
        drawContent(canvas)
        drawAfterContent(canvas)
        drawCornerMask(canvas)
        drawOverlay(canvas)
        decorator?.drawContent(canvas)
    }
}
