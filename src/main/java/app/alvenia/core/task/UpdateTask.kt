/*
 * Runnable that calls executeTask on its light template. RenderTaskManager can remove it from the
 * main handler before it runs.
 */
package app.alvenia.core.task

import com.youku.gaiax.common.light.LightTemplate

/**
 * A pending redraw of a light template: when it runs, the template renders its element tree again.
 */
class UpdateTask(private val template: LightTemplate) : Runnable {
    override fun run() {
        template.executeTask()
    }
}
