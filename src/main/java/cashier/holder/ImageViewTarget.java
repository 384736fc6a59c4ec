package cashier.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.yunos.tv.bitmap.ImageUser;

/**
 * Image target that shows the loaded drawable in an ImageView and hides the view
 * when loading fails.
 */
public class ImageViewTarget implements ImageUser {
    public final BaseHolder holder;
    public final ImageView view;

    public ImageViewTarget(BaseHolder holder, ImageView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // Only shows the view again after a successful load, so a view hidden by an earlier
        // failure comes back once an image arrives.
        this.view.setImageDrawable(drawable);
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFail(Exception e, Drawable err) {
        // Hides the view instead of leaving a broken or placeholder image; the error drawable is
        // ignored.
        this.view.setVisibility(View.GONE);
    }

}
