/*
 * Receives the result of the start-ad image pre-decode, records it in StartAdLoader's shared
 * static state and forwards it to whatever external callback is set at that moment.
 */
package app.ad.fetch;

import android.graphics.drawable.Drawable;

import com.alimm.xadsdk.base.utils.LogUtils;
import com.yunos.tv.bitmap.ImageUser;

import java.lang.ref.WeakReference;

public final class ImageReadyCallback implements ImageUser {
    @Override
    public void onImageReady(Drawable drawable) {
        LogUtils.b("AdView", "init onImageReady");
        // Held weakly, so the decoded drawable can be reclaimed if nothing else keeps it.
        StartAdLoader.cachedDrawable = new WeakReference<Drawable>(drawable);
        // decoding is cleared on both success and failure, under the same lock that preDecodeImage
        // sets it with.
        synchronized (StartAdLoader.decodeLock) {
            StartAdLoader.decoding = false;
        }
        // Read once into a local so the null check and the call see the same value.
        ImageUser callback = StartAdLoader.externalCallback;
        if (callback != null) {
            callback.onImageReady(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        LogUtils.b("AdView", "init onLoadFail");
        synchronized (StartAdLoader.decodeLock) {
            StartAdLoader.decoding = false;
        }
        ImageUser callback = StartAdLoader.externalCallback;
        if (callback != null) {
            callback.onLoadFail(e, drawable);
        }
    }
}
