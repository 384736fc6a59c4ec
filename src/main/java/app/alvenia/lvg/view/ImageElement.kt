/*
 * Turns an element's source string into a drawable and paints it inside the element's padding.
 * bindData only stores the source. build2 then resolves it, either rewriting a URL through
 * imageUrlResolver into text or looking up a drawable resource by name, and then runs the
 * postProcessDrawable hook. At draw time, a missing drawable is created from text by
 * drawableFactory. Bitmaps are placed by scaleType through layout helpers that fill source and
 * destination rects, while other drawables are stretched to paddingRect. onReset drops the loaded
 * state so the element can be bound and built again.
 */
package app.alvenia.lvg.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import app.template.engine.RuntimeSwitch
import com.calbetra.agileplugin.redirect.Resources
import com.alibaba.fastjson.JSONObject
import kotlin.math.min

open class ImageElement : BaseElement() {
    /**
     * Set by bindData. A value beginning with "http" is handled as a URL, and any other non-empty
     * value as the name of a drawable resource.
     */
    var source: String? = null
        internal set

    /**
     * Filled either by loadResourceDrawable from a resource id or lazily by drawDrawable from
     * text. onReset detaches its callback and clears it.
     */
    var drawable: Drawable? = null

    /**
     * Receives the URL as rewritten by imageUrlResolver for the padded content size. It becomes
     * null when the resolver or its result is null, and is not assigned when the source is a
     * resource name.
     */
    var text: String? = null

    /**
     * Only loadResourceDrawable (SUCCESS or FAILED, and only while resId is non-zero) and onReset
     * (INIT) assign it here.
     */
    var loadState = LOAD_STATE_INIT

    /**
     * Zero means no resource is known. getIdentifier also returns 0 for a name it cannot find, so
     * an unknown name leaves loading skipped.
     */
    private var resId: Int = 0

    /**
     * When true, each resolved URL is also wrapped as {"value": url} and passed with the padded
     * size to drawableFactory.applyTextData.
     */
    var reportEnabled = false
        internal set

    /**
     * Consulted only for BitmapDrawable. Animated and other drawables are always stretched to
     * paddingRect.
     */
    var scaleType = ImageView.ScaleType.CENTER_INSIDE

    /**
     * Clearing the callback before dropping the drawable stops it from calling back into its old
     * callback after this element is reset.
     */
    override fun onReset() {
        drawable?.callback = null
        drawable = null
        resId = 0
        loadState = LOAD_STATE_INIT
    }

    /**
     * Does nothing while resId is 0, so loadState keeps its previous value when no resource name
     * was resolved. For a resource source it runs twice per build2, once from loadContent and once
     * directly.
     */
    fun loadResourceDrawable() {
        if (resId != 0) {
            // A missing resource provider or Resources yields a null drawable and so
            // LOAD_STATE_FAILED.
            drawable = RuntimeSwitch.instance.resourceProvider?.getResources()?.run {
                Resources.getDrawable(this, resId)
            }
            loadState = if (drawable != null) LOAD_STATE_SUCCESS else LOAD_STATE_FAILED
        }
    }


    /**
     * The size handed to the resolver is the requested size minus padding, truncated to Int. For
     * example, requestedWidth 120.5 with left and right padding of 10 each gives maxWidth 100.
     */
    fun loadContent() {
        val maxWidth = (requestedWidth - paddingLeft - paddingRight).toInt()
        val maxHeight = (requestedHeight - paddingTop - paddingBottom).toInt()

        // A null or empty source leaves text, resId and drawable untouched.
        source?.takeIf {
            it.isNotEmpty()
        }?.run {
            if (isUrl(this)) {
                text = RuntimeSwitch.instance.imageUrlResolver?.resolveUrl(this, maxWidth, maxHeight)
                    ?.also {
                        // The report sees the resolved URL, not the raw source, because it runs
                        // inside also on the resolver's result.
                        if (reportEnabled) {
                            val jsonObject = JSONObject()
                            jsonObject.put("value", it)
                            RuntimeSwitch.instance.drawableFactory?.applyTextData(
                                jsonObject,
                                maxWidth,
                                maxHeight
                            )
                        }
                    }
            } else {
                // Looks the source up as a name of type "drawable" in the app's own package. A
                // null provider, context or Resources skips the lookup and keeps the old resId.
                RuntimeSwitch.instance.resourceProvider?.also { cp ->
                    cp.getContext()?.also { c ->
                        RuntimeSwitch.instance.resourceProvider?.getResources()?.also { rs ->
                            resId = rs.getIdentifier(this, "drawable", c.packageName)
                            loadResourceDrawable()
                        }
                    }
                }
            }
        }
    }

    /**
     * A string counts as a URL purely by its prefix. Nothing else about its form is checked.
     */
    private fun isUrl(source: String): Boolean {
        return source.startsWith("http") || source.startsWith("https")
    }

    /**
     * Base content is drawn first, so the image lands on top of it.
     */
    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)
        drawDrawable(canvas)
    }

    /**
     * The order matters: loadContent sets resId before loadResourceDrawable reads it, and
     * postProcessDrawable runs last so a subclass sees the drawable as loaded.
     */
    override fun build2(): BaseElement? {
        super.build2()
        loadContent()
        loadResourceDrawable()
        postProcessDrawable()
        return this
    }

    /**
     * Only stores the parsed source. Nothing is resolved or loaded until build2.
     */
    open fun bindData(data: JSONObject) {
        source = RuntimeSwitch.instance.parseSource(data)
    }

    /**
     * Empty here. Subclasses can adjust drawable after build2 has loaded it.
     */
    open fun postProcessDrawable() {}

    /**
     * When no drawable was loaded, one is created from text on first draw. If the factory returns
     * null, nothing is drawn and creation is tried again on the next draw.
     */
    fun drawDrawable(canvas: Canvas) {
        run {
            if (drawable == null) {
                drawable = RuntimeSwitch.instance.drawableFactory?.createDrawable(text)
            }
            drawable
        }?.also { drawable ->
            if (Build.VERSION.SDK_INT >= 28 && drawable is AnimatedImageDrawable) {
                drawable.run {
                    // When paddingRect is null, the drawable keeps whatever bounds it already had.
                    paddingRect?.run {
                        drawable.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
                    }
                    draw(canvas)
                }
            } else if (drawable is BitmapDrawable) {
                // FIT_XY stretches through setBounds. Every other scale type goes through
                // layoutByScaleType with explicit source and destination rects.
                if (scaleType == ImageView.ScaleType.FIT_XY) {
                    drawable.run {
                        paddingRect?.run {
                            drawable.setBounds(
                                left.toInt(),
                                top.toInt(),
                                right.toInt(),
                                bottom.toInt()
                            )
                        }
                        draw(canvas)
                    }
                } else {
                    // A recycled bitmap is skipped, because drawing it on a Canvas would throw.
                    drawable.bitmap?.takeIf { !it.isRecycled }?.let {
                        val imageWidth = drawable.intrinsicWidth
                        val imageHeight = drawable.intrinsicHeight
                        // The container comes from the laid-out width and height minus padding,
                        // not from the requested size used in loadContent.
                        val containerWidth = width - paddingLeft - paddingRight
                        val containerHeight = height - paddingTop - paddingBottom
                        val src = Rect()
                        val dst = Rect()
                        layoutByScaleType(
                            src,
                            dst,
                            imageWidth,
                            imageHeight,
                            containerWidth.toInt(),
                            containerHeight.toInt()
                        )
                        // dst already includes the element's x and y offsets, and src selects
                        // which pixels of the bitmap are used.
                        canvas.drawBitmap(
                            drawable.bitmap,
                            src,
                            dst,
                            drawable.paint
                        )
                    }
                }
            } else {
                // Any drawable that is neither animated nor a bitmap is stretched to the padded
                // area.
                drawable.run {
                    paddingRect?.run {
                        drawable.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
                    }
                    draw(canvas)
                }
            }
        }
    }

    /**
     * Each helper writes src in bitmap pixels and dst in canvas pixels offset by x, y and padding.
     * The caller draws src scaled into dst.
     */
    private fun layoutByScaleType(
        src: Rect,
        dst: Rect,
        imageWidth: Int,
        imageHeight: Int,
        containerWidth: Int,
        containerHeight: Int
    ) {
        val scaleType = scaleType
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            layoutFitXY(src, dst, imageWidth, imageHeight)
        } else if (scaleType == ImageView.ScaleType.FIT_START) {
            layoutFitStart(src, dst, imageWidth, imageHeight, containerWidth, containerHeight)
        } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            layoutFitCenter(src, dst, imageWidth, imageHeight, containerWidth, containerHeight)
        } else if (scaleType == ImageView.ScaleType.FIT_END) {
            layoutFitEnd(src, dst, imageWidth, imageHeight, containerWidth, containerHeight)
        } else if (scaleType == ImageView.ScaleType.MATRIX) {
            layoutMatrix(src, dst, imageWidth, imageHeight)
        } else if (scaleType == ImageView.ScaleType.CENTER) {
            layoutCenter(src, dst, imageWidth, imageHeight, containerWidth, containerHeight)
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            layoutCenterInside(src, dst, imageWidth, imageHeight, containerWidth, containerHeight)
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            layoutCenterCrop(src, dst, imageWidth, imageHeight, containerWidth, containerHeight)
        }
    }

    /**
     * Crops the image's centre to the container's aspect ratio and fills the padded area. For
     * example, image 400x200 in container 100x100 gives scale 2, a 200x200 crop and src (100, 0,
     * 300, 200).
     */
    private fun layoutCenterCrop(
        src: Rect,
        dst: Rect,
        imageWidth: Int,
        imageHeight: Int,
        containerWidth: Int,
        containerHeight: Int
    ) {
        val scaleX = imageWidth / containerWidth.toFloat()
        val scaleY = imageHeight / containerHeight.toFloat()

        // Taking the smaller image-to-container ratio keeps the crop inside the image on both
        // axes.
        val scale = min(scaleX, scaleY)

        val scaledWidth = (containerWidth * scale).toInt()
        val scaledHeight = (containerHeight * scale).toInt()

        val left = (imageWidth - scaledWidth) / 2
        val top = (imageHeight - scaledHeight) / 2
        // Mirroring left keeps the crop centred. With an odd leftover, integer division makes it
        // one pixel wider than scaledWidth, e.g. 201 minus 200 gives left 0 and right 201.
        val right = imageWidth - left
        val bottom = imageHeight - top
        src.left = left
        src.top = top
        src.right = right
        src.bottom = bottom
        dst.left = (x + paddingLeft).toInt()
        dst.top = (y + paddingTop).toInt()
        dst.right = (x + width - paddingRight).toInt()
        dst.bottom = (y + height - paddingBottom).toInt()
    }

    /**
     * Places the image at its natural size with no scaling. For example, image 300x50 in container
     * 100x100 gives dx -100 and dy 25, so src spans x 100 to 200 and dst starts 25 pixels down,
     * 100x50 in size.
     */
    private fun layoutCenter(
        src: Rect,
        dst: Rect,
        imageWidth: Int,
        imageHeight: Int,
        containerWidth: Int,
        containerHeight: Int
    ) {
        val dx = (containerWidth - imageWidth) / 2
        val dy = (containerHeight - imageHeight) / 2

        // Both offsets are positive only when the container is at least two pixels larger on each
        // side. Otherwise each axis is cropped or kept separately below.
        if (dx > 0 && dy > 0) {
            src.left = 0
            src.top = 0
            src.right = imageWidth
            src.bottom = imageHeight
            dst.left = (x + paddingLeft + dx).toInt()
            dst.top = (y + paddingTop + dy).toInt()
            // Here dst ends at left plus imageWidth, so the image keeps its size.
            dst.right = (x + paddingLeft + dx + imageWidth).toInt()
            dst.bottom = (y + paddingTop + dy + imageHeight).toInt()
        } else {
            if (imageWidth > containerWidth) {
                // -dx is half the overflow, so the visible slice is taken from the image's middle.
                src.left = -dx
                src.right = src.left + containerWidth
            } else {
                src.left = 0
                src.right = imageWidth
            }

            if (imageHeight > containerHeight) {
                src.top = -dy
                src.bottom = src.top + containerHeight
            } else {
                src.top = 0
                src.bottom = imageHeight
            }

            // maxOf stops a negative offset from pushing dst above or left of the padded corner.
            dst.left = (x + paddingLeft + maxOf(dx, 0)).toInt()
            dst.top = (y + paddingTop + maxOf(dy, 0)).toInt()
            // dst takes src's size, so pixels are copied one to one.
            dst.right = dst.left + src.width()
            dst.bottom = dst.top + src.height()
        }
    }

    /**
     * Draws the whole bitmap at its natural size from the padded top-left corner. No
     * transformation is applied, and the container size is not used.
     */
    private fun layoutMatrix(
        src: Rect,
        dst: Rect,
        imageWidth: Int,
        imageHeight: Int
    ) {
        src.left = 0
        src.top = 0
        src.right = imageWidth
        src.bottom = imageHeight

        dst.left = (x + paddingLeft).toInt()
        dst.top = (y + paddingTop).toInt()
        dst.right = (x + paddingLeft + imageWidth).toInt()
        dst.bottom = (y + paddingTop + imageHeight).toInt()
    }

    /**
     * Scales to fit the container keeping aspect and centres it, e.g. image 200x100 in container
     * 100x100 gives scaledHeight 50, dy 25.
     */
    private fun layoutFitCenter(
        src: Rect,
        dst: Rect,
        imageWidth: Int,
        imageHeight: Int,
        containerWidth: Int,
        containerHeight: Int
    ) {
        // Scaling uses the smaller of the width and height ratios.
        val scale = min(containerWidth.toFloat() / imageWidth, containerHeight.toFloat() / imageHeight)
        val scaledWidth = (imageWidth * scale).toInt()
        val scaledHeight = (imageHeight * scale).toInt()

        // Half of the leftover space on each axis. The limiting side has roughly zero leftover,
        // apart from truncation.
        val dx = (containerWidth - scaledWidth) / 2
        val dy = (containerHeight - scaledHeight) / 2

        src.left = 0
        src.top = 0
        src.right = imageWidth
        src.bottom = imageHeight
        dst.left = (x + paddingLeft + dx).toInt()
        dst.top = (y + paddingTop + dy).toInt()
        dst.right = (x + paddingLeft + dx + scaledWidth).toInt()
        dst.bottom = (y + paddingTop + dy + scaledHeight).toInt()
    }

    /**
     * Aligns the scaled image to the padded top-left corner.
     */
    private fun layoutFitStart(
        src: Rect,
        dst: Rect,
        imageWidth: Int,
        imageHeight: Int,
        containerWidth: Int,
        containerHeight: Int
    ) {
        // Taller images are scaled to container height; wider or square ones to fit the container.
        if (imageWidth < imageHeight) {//高图
            // A tall image is scaled to the container height, and the container width does not
            // enter the calculation. For example, image 100x200 in container 150x100 gives scale
            // 0.5 and dst 50 wide, spanning the full padded height.
            val scale = containerHeight.toFloat() / imageHeight

            val srcLeft = 0
            val srcTop = 0
            val srcRight = imageWidth
            val srcBottom = imageHeight
            src.left = srcLeft
            src.top = srcTop
            src.right = srcRight
            src.bottom = srcBottom
            dst.left = (x + paddingLeft).toInt()
            dst.top = (y + paddingTop).toInt()
            dst.right = (x + paddingLeft + (imageWidth * scale).toInt()).toInt()
            dst.bottom = (y + height - paddingBottom).toInt()
        } else {//宽图
            // For example, image 200x100 in container 100x100 gives scale 0.5 and dst 100x50 at
            // the top-left.
            val scale = min(containerWidth.toFloat() / imageWidth, containerHeight.toFloat() / imageHeight)
            val scaledHeight = (imageHeight * scale).toInt()

            src.left = 0
            src.top = 0
            src.right = imageWidth
            src.bottom = imageHeight
            dst.left = (x + paddingLeft).toInt()
            dst.top = (y + paddingTop).toInt()
            dst.right = (x + paddingLeft + (imageWidth * scale).toInt()).toInt()
            // Ends scaledHeight below the padded top.
            dst.bottom = (y + paddingTop + scaledHeight).toInt()
        }
    }

    /**
     * Aligns the scaled image to the padded bottom-right corner.
     */
    private fun layoutFitEnd(
        src: Rect,
        dst: Rect,
        imageWidth: Int,
        imageHeight: Int,
        containerWidth: Int,
        containerHeight: Int
    ) {
        if (imageWidth < imageHeight) {//高图
            val scale = containerHeight.toFloat() / imageHeight
            val scaledWidth = (imageWidth * scale).toInt()

            src.left = 0
            src.top = 0
            src.right = imageWidth
            src.bottom = imageHeight
            // dl is the unused width, pushing the image right. For example, image 100x200 in
            // container 150x100 gives scaledWidth 50 and dl 100.
            val dl = containerWidth - scaledWidth
            dst.left = (x + paddingLeft + dl).toInt()
            dst.top = (y + paddingTop).toInt()
            dst.right = (x + paddingLeft + dl + scaledWidth).toInt()
            dst.bottom = (y + height - paddingBottom).toInt()
        } else {//宽图
            val scale = min(containerWidth.toFloat() / imageWidth, containerHeight.toFloat() / imageHeight)
            val scaledWidth = (imageWidth * scale).toInt()
            val scaledHeight = (imageHeight * scale).toInt()

            src.left = 0
            src.top = 0
            src.right = imageWidth
            src.bottom = imageHeight
            // For example, image 200x100 in container 100x100 scales to 100x50, so dst starts 50
            // pixels down and ends at the padded right and bottom edges.
            dst.left = (x + paddingLeft + (containerWidth - scaledWidth)).toInt()
            dst.top = (y + paddingTop + (containerHeight - scaledHeight)).toInt()
            dst.right = (x + paddingLeft + containerWidth).toInt()
            dst.bottom = (y + height - paddingBottom).toInt()
        }
    }

    /**
     * Shrinks the image to fit when it reaches the container on either axis, and otherwise centres
     * it unscaled. For example, image 400x100 in container 100x100 gives scale 0.25, size 100x25
     * and dy 37.
     */
    private fun layoutCenterInside(
        src: Rect,
        dst: Rect,
        imageWidth: Int,
        imageHeight: Int,
        containerWidth: Int,
        containerHeight: Int
    ) {
        // An image exactly the container's size takes this branch with scale 1, giving the same
        // result as the unscaled branch.
        if (imageWidth >= containerWidth || imageHeight >= containerHeight) {
            val scaleX = containerWidth / imageWidth.toFloat()
            val scaleY = containerHeight / imageHeight.toFloat()

            val scale = min(scaleX, scaleY)

            val scaledWidth = (imageWidth * scale).toInt()
            val scaledHeight = (imageHeight * scale).toInt()

            val dx = (containerWidth - scaledWidth) / 2
            val dy = (containerHeight - scaledHeight) / 2

            src.left = 0
            src.top = 0
            src.right = imageWidth
            src.bottom = imageHeight
            dst.left = (x + paddingLeft + dx).toInt()
            dst.top = (y + paddingTop + dy).toInt()
            dst.right = (x + paddingLeft + dx + scaledWidth).toInt()
            dst.bottom = (y + paddingTop + dy + scaledHeight).toInt()
        } else {
            // For example, image 40x20 in container 100x100 gives dx 30 and dy 40.
            val dx = (containerWidth - imageWidth) / 2
            val dy = (containerHeight - imageHeight) / 2

            src.left = 0
            src.top = 0
            src.right = imageWidth
            src.bottom = imageHeight
            dst.left = (x + paddingLeft + dx).toInt()
            dst.top = (y + paddingTop + dy).toInt()
            dst.right = (x + paddingLeft + dx + imageWidth).toInt()
            dst.bottom = (y + paddingTop + dy + imageHeight).toInt()
        }
    }

    /**
     * Maps the whole bitmap onto the full padded area, ignoring aspect ratio.
     */
    private fun layoutFitXY(
        src: Rect,
        dst: Rect,
        imageWidth: Int,
        imageHeight: Int
    ) {
        src.left = 0
        src.top = 0
        src.right = imageWidth
        src.bottom = imageHeight
        dst.left = (x + paddingLeft).toInt()
        dst.top = (y + paddingTop).toInt()
        dst.right = (x + width - paddingRight).toInt()
        dst.bottom = (y + height - paddingBottom).toInt()
    }


    /**
     * Values for loadState.
     */
    companion object {
        const val LOAD_STATE_INIT = 0
        const val LOAD_STATE_LOADING = 1
        const val LOAD_STATE_FAILED = 2
        const val LOAD_STATE_SUCCESS = 3

    }

}
