/*
 * Image callback that applies a loaded drawable as an ItemCartoonStar's focus selector and logs
 * both outcomes.
 */
package app.child.widget.item.listeners;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.youku.child.tv.widget.item.ItemCartoonStar;
import com.yunos.tv.bitmap.ImageUser;

import app.kit.image.engine.drawable.UrlTaggedDrawable;

public class CartoonStarImageCallback implements ImageUser {
    public final ItemCartoonStar star;

    public CartoonStarImageCallback(ItemCartoonStar star) {
        this.star = star;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        Log.d("ItemCartoonStar", "onImageReady: " + drawable + " for selector.");
        // Only URL-tagged drawables are used; plain drawables are logged and ignored.
        if (drawable instanceof UrlTaggedDrawable) {
            UrlTaggedDrawable taggedDrawable = (UrlTaggedDrawable) drawable;
            // A null URL, or one containing the #FSTATIC marker, skips the selector. For example,
            // a URL ending in "#FSTATIC" is only logged.
            if (null != taggedDrawable.getUrl() && !taggedDrawable.getUrl().contains("#FSTATIC")) {
                ItemCartoonStar.applyItemSelector(star, drawable);
            }
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        // A failed load is only logged and the selector is left unchanged.
        Log.d("ItemCartoonStar", "onLoadFail for selector:" + e.getMessage());
    }
}
