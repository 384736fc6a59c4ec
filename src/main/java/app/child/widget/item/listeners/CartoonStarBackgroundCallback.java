/*
 * Image callback that puts a loaded drawable into an ItemCartoonStar's icon and also gives the
 * icon container the themed cartoon star background.
 */
package app.child.widget.item.listeners;

import android.graphics.drawable.Drawable;

import com.youku.child.tv.widget.item.ItemCartoonStar;
import com.yunos.tv.bitmap.ImageUser;

import app.resource.ids.DrawableIds;
import app.skin.binding.ChildThemeManager;

public class CartoonStarBackgroundCallback implements ImageUser {
    public final ItemCartoonStar star;

    public CartoonStarBackgroundCallback(ItemCartoonStar star) {
        this.star = star;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // If either view is null, the result is dropped.
        if (star.mIconView != null && star.mIconViewLayout != null) {
            star.mIconView.setImageDrawable(drawable);
            // The background is read from the current theme when the image arrives. Icon and
            // background are set together, and only on success.
            star.mIconViewLayout.setBackgroundDrawable(ChildThemeManager.getInstance().getDrawable(DrawableIds.child_skin_img_cartoon_star_bg));
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        // do nothing
    }
}
