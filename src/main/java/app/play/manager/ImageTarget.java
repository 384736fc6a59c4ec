/*
 * Callback for one image load, bound to the image view given at construction, with the manager
 * reference kept beside it.
 */
package app.play.manager;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;

/**
 * Puts a loaded picture of the open-VIP window into its image view; a picture that fails to load
 * hides the view.
 */
public class ImageTarget implements ImageUser {

    public final VideoOpenVipTipManager manager;
    public final ImageView imageView;

    public ImageTarget(VideoOpenVipTipManager manager, ImageView imageView) {
        this.manager = manager;
        this.imageView = imageView;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // Made visible on success, since an earlier failed load for this view leaves it gone.
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        // GONE, not INVISIBLE, so the view takes no room in its layout.
        imageView.setVisibility(View.GONE);
    }
}
