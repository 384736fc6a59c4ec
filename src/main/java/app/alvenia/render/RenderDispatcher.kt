/*
 * Renders elements into bitmaps and hands the results to the main thread. One shared dispatcher
 * owns a main-thread Handler and a worker HandlerThread. When a RenderTask runs, it draws its
 * element into an ARGB_8888 bitmap sized to the requested size, reusing the previous bitmap when
 * the size matches. It then posts a PostBitmapTask to the main handler, which calls the task's
 * BitmapCallback. cancel clears the callback and makes the task stop at its next check.
 */
package app.alvenia.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.alvenia.lvg.view.BaseElement

class RenderDispatcher {

    val mainHandler: Handler
    val workHandler: Handler

    init {
        mainHandler = Handler(Looper.getMainLooper())
        // Everything posted to workHandler runs on this single thread, one item after another.
        val thread = HandlerThread("AlveNiaMergeThread")
        thread.start()
        workHandler = Handler(thread.looper)
    }

    class RenderTask : Runnable {

        /**
         * Written by cancel and read by run and PostBitmapTask, which can be on different threads,
         * so each write must be visible to the others.
         */
        @Volatile
        var canceled = false
            private set

        private var render: BaseElement? = null
        var callback: BitmapCallback? = null
        var clipRect: Rect? = null

        /**
         * Kept between runs so a same-sized render can draw into it again instead of allocating.
         */
        var bitmap: Bitmap? = null

        fun setRender(render: BaseElement) {
            this.render = render
        }

        /**
         * Clearing the callback as well means a PostBitmapTask already queued delivers nothing.
         */
        fun cancel() {
            callback = null
            canceled = true
        }

        override fun run() {
            render?.let { render ->
                if (canceled) {
                    return
                }
                // Skips when either truncated side is below one pixel, since createBitmap rejects
                // non-positive sizes.
                if ((render.requestedWidth.toInt() <= 0 || render.requestedHeight.toInt() <= 0)) {
                    return
                }
                // Reuse needs both truncated sides to match. For example, an old 100x50 bitmap
                // serves a requested 100.7x50.2 element.
                var bitmapIsReuseable = bitmap != null &&
                        bitmap!!.width == render.requestedWidth.toInt() &&
                        bitmap!!.height == render.requestedHeight.toInt()
                if (!bitmapIsReuseable) {
                    bitmap = Bitmap.createBitmap(
                        render.requestedWidth.toInt(),
                        render.requestedHeight.toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                }
                bitmap?.let {
                    if (canceled) {
                        return
                    }
                    val canvas = Canvas(it)
                    if (bitmapIsReuseable) {
                        // A reused bitmap still holds the last frame, so it is cleared to
                        // transparent. A new bitmap starts out transparent.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    }
                    render.render(canvas)
                }
                // Cancellation is checked again after the costly draw, so a cancelled task never
                // posts a result.
                if (canceled) {
                    return
                }
                val drawable = BitmapDrawable(bitmap)
                instance.mainHandler.post(
                    PostBitmapTask(
                        drawable,
                        this
                    )
                )
            }
        }
    }

    interface BitmapCallback {
        /**
         * 在主线程回调绘制好的位图
         */
        fun onBitmapReady(bitmap: BitmapDrawable?)
    }

    /**
     * The shared dispatcher through which each RenderTask reaches the main handler.
     */
    companion object {
        @JvmStatic
        val instance = RenderDispatcher()

    }

}
