/*
 * Declares separate background and content drawing passes onto a Canvas.
 */
package app.alvenia.render

import android.graphics.Canvas

/**
 * 将组件绘制到画布上
 */
interface Painter {

    fun drawBackground(canvas: Canvas)

    fun drawContent(canvas: Canvas)
}
