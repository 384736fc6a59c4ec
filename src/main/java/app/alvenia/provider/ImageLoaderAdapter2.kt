/*
 * Implements DrawableFactory with ImageLoader on the application context. Each request is built
 * for the URL, bound to an ImageCallbackAdapter wrapping the given lambdas, and then started.
 */
package app.alvenia.provider

import android.graphics.drawable.Drawable
import app.alvenia.adapter.DrawableFactory
import com.youku.android.mws.provider.env.DeviceEnvProxy
import com.yunos.tv.bitmap.ImageLoader

class ImageLoaderAdapter2 : DrawableFactory {
    override fun loadImage(url: String, success: (Drawable?) -> Unit, fail: () -> Unit) {
        ImageLoader.create(DeviceEnvProxy.getProxy().appContext).load(url)
            .into(
                ImageCallbackAdapter(
                    failCallback = fail,
                    successCallback = success
                )
            )
            .start()
    }
}
