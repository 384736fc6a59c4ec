/*
 * Loading is asynchronous. An element with null text gets no request, nothing loads when the
 * engine has no drawable factory, and the second callback passed to the factory does nothing.
 */
package com.youku.gaiax.provider.light

import android.content.Context
import app.alvenia.lvg.view.ImageElement
import app.template.engine.RuntimeSwitch
import com.youku.gaiax.common.light.LightTemplate

/**
 * The light template view of the app: it loads the images of its elements through the engine's
 * drawable factory and renders the tree again once one arrives.
 */
open class YKLightTemplate(context: Context) : LightTemplate(context) {

    override fun loadImage(image: ImageElement) {
        val url = image.text ?: return
        RuntimeSwitch.instance.drawableFactory?.loadImage(url, { drawable ->
            if (drawable != null && !isCanceling) {
                // Set only if the template is not canceling by the time the image arrives.
                image.drawable = drawable
                mergeLayer()
            }
        }, {})
    }
}
