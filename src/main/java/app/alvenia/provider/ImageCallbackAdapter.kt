/*
 * Bridges ImageLoader results to two lambdas: a ready image goes to successCallback, while a
 * failure calls failCallback and drops the exception and drawable.
 */
package app.alvenia.provider

import android.graphics.drawable.Drawable
import com.yunos.tv.bitmap.ImageUser

class ImageCallbackAdapter(
    private val failCallback: () -> Unit,
    private val successCallback: (Drawable?) -> Unit
) : ImageUser {
    override fun onImageReady(drawable: Drawable?) {
        successCallback.invoke(drawable)
    }

    override fun onLoadFail(e: Exception?, drawable: Drawable?) {
        failCallback.invoke()
    }
}
