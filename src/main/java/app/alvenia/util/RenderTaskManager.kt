/*
 * Singleton that owns one main-thread Handler. removeTask cancels a posted redraw, so a released
 * template is not drawn again.
 */
package app.alvenia.util

import android.os.Handler
import android.os.Looper

/**
 * The redraws of the templates, run on the main thread; a template drops its pending one when it
 * is released.
 */
object RenderTaskManager {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun removeTask(task: Runnable) {
        handler.removeCallbacks(task)
    }
}
