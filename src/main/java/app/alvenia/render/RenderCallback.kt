/*
 * Passes a rendered bitmap to its LightTemplate and, when imageUrlResolver reports the network
 * available, asks the template to load images for the element. Both steps are skipped while the
 * template is cancelling.
 */
package app.alvenia.render

import android.graphics.drawable.BitmapDrawable
import app.alvenia.lvg.view.BaseElement
import app.template.engine.RuntimeSwitch
import com.youku.gaiax.common.light.LightTemplate

internal class RenderCallback(
    private val render: BaseElement,
    private val template: LightTemplate
) :
    RenderDispatcher.BitmapCallback {
    override fun onBitmapReady(bitmap: BitmapDrawable?) {
        if (!template.isCanceling) {
            template.drawBitmap(bitmap)
            RuntimeSwitch.instance.imageUrlResolver?.takeIf {
                it.isNetworkAvailable()
            }?.let {
                template.loadImage(render)
            }
        }
    }
}
