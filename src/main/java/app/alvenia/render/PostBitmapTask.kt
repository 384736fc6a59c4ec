/*
 * Hands a finished bitmap to a render task's callback, unless the task was cancelled before this
 * runs.
 */
package app.alvenia.render

import android.graphics.drawable.BitmapDrawable

internal class PostBitmapTask(private val drawable: BitmapDrawable, private val task: RenderDispatcher.RenderTask) : Runnable {
    override fun run() {
        if (task.canceled) {
            return
        }
        task.callback?.onBitmapReady(drawable)
    }
}
