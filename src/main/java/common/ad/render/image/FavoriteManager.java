/*
 * Only the RenderListener contract lives here: a loader reports either a ready Drawable through
 * renderDrawable or an integer failure type through onFail.
 */
package common.ad.render.image;

import android.graphics.drawable.Drawable;

/**
 * Loads the pictures of ads for the views that show them.
 */
public class FavoriteManager {

    /**
     * Told when an ad picture is ready to draw, or why it failed.
     */
    public interface RenderListener {
        void renderDrawable(Drawable drawable);

        void onFail(int failType);
    }
}
