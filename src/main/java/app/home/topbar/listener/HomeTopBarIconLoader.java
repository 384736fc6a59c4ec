/*
 * Image-load callback for one top bar icon. On success it caches the bitmap in the top bar's icon
 * cache under the given tag and shows it in the target image view. A failed load changes nothing.
 */
package app.home.topbar.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.youku.child.tv.home.widget.HomeTopBar;

import java.lang.ref.WeakReference;

import image.loader.ImageLoadHelper;

public class HomeTopBarIconLoader implements ImageLoadHelper.LoadCallback<Bitmap> {

    public final HomeTopBar topBar;

    public final String tag;

    public final ImageView imageView;

    public HomeTopBarIconLoader(HomeTopBar topBar, String tag, ImageView imageView) {
        this.topBar = topBar;
        this.tag = tag;
        this.imageView = imageView;
    }

    @Override
    public void onResult(boolean success, Bitmap arg) {
        if (success) {
            // The weak reference lets the bitmap be garbage-collected, so a later lookup under
            // this tag may find the reference cleared.
            topBar.mIconCache.put(tag, new WeakReference<Bitmap>(arg));
            imageView.setImageBitmap(arg);
        }
    }
}
