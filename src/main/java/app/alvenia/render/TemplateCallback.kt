/*
 * Passes a rendered bitmap to its LightTemplate unless the template is cancelling, without the
 * image-loading step RenderCallback adds.
 */
package app.alvenia.render

import android.graphics.drawable.BitmapDrawable
import com.youku.gaiax.common.light.LightTemplate

internal class TemplateCallback(private val template: LightTemplate) : RenderDispatcher.BitmapCallback {
    override fun onBitmapReady(bitmap: BitmapDrawable?) {
        if (!template.isCanceling) {
            template.drawBitmap(bitmap)
        }
    }
}
