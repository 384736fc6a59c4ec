/*
 * Loads an image as one activity's window background and keeps the DrawableHolder currently shown,
 * so the previous bitmap can be recycled when a new one arrives. loadBackground may shrink the
 * requested size, then starts a drawable load. Its HeaderImageCallback sets the background and
 * swaps the held drawable through the static accessors. release recycles whatever drawable is
 * held.
 */
package image.loader;

import android.app.Activity;

import com.youku.child.tv.app.image.KImageView;

public class ActivityBackgroundLoader {
    public Activity activity;
    public DrawableHolder drawableHolder;

    public ActivityBackgroundLoader(Activity activity) {
        this.activity = activity;
    }

    public static Activity getActivity(ActivityBackgroundLoader holder) {
        return holder.activity;
    }
    public static DrawableHolder getDrawableHolder(ActivityBackgroundLoader holder) {
        return holder.drawableHolder;
    }
    /**
     * Stores the new holder and returns it.
     */
    public static DrawableHolder setDrawableHolder(ActivityBackgroundLoader holder, DrawableHolder drawable) {
        holder.drawableHolder = drawable;
        return drawable;
    }

    /**
     * load specified image as activity background.
     * @param url image url
     * @param width image width
     * @param height image height
     * @param reduce scale the image size to 2/3
     */
    public void loadBackground(String url, int width, int height, KImageView.OnLoadFinishedListener callback, boolean reduce) {
        // Only requests of at least 1920x1080 are reduced, so 1920x1080 becomes 1280x720. Integer
        // division truncates, so a width of 1921 becomes 1280.
        if (reduce && width >= 1920 && height >= 1080) {
            width = (width * 2) / 3;
            height = (height * 2) / 3;
        }
        ImageLoadHelper.loadDrawable(url, width, height, 
                new HeaderImageCallback(this, callback));
    }

    public void loadBackgroundDefault(String url, int width, int height, KImageView.OnLoadFinishedListener callback) {
        loadBackground(url, width, height, callback, false);
    }

    /**
     * release exist resources.
     */
    public void release() {
        DrawableHolder.recycleSafely(drawableHolder);
    }
}
