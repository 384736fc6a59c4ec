/*
 * Sets the loaded card image on the recent item. On failure it clears the card view's image and
 * shows the skin's default placeholder as its background.
 */
package app.home.topbar.listener.item;

import android.graphics.drawable.Drawable;

import app.core.context.SkinResources;
import app.childmode.res.DrawableIds;

import com.youku.child.tv.home.widget.item.ItemChildRecent;
import com.yunos.tv.bitmap.ImageUser;

public class ItemChildRecentImageUser implements ImageUser {

    public final ItemChildRecent recent;

    public ItemChildRecentImageUser(ItemChildRecent recent) {
        this.recent = recent;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        recent.setCardDrawable(drawable);
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        // An ImageView draws its image over its background. Clearing the image first keeps an
        // earlier card picture from covering the placeholder.
        recent.mCardView.setImageDrawable(null);
        recent.mCardView.setBackgroundDrawable(SkinResources.getDrawable(DrawableIds.child_skin_card_place_holder_default));
    }

}
