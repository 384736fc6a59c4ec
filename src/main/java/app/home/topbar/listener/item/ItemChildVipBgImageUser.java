/*
 * Sets the loaded image as the VIP item's background. A failed load is ignored, and the current
 * background stays.
 */
package app.home.topbar.listener.item;

import android.graphics.drawable.Drawable;

import com.youku.child.tv.home.widget.item.ItemChildVip;
import com.yunos.tv.bitmap.ImageUser;

public class ItemChildVipBgImageUser implements ImageUser {

    public final ItemChildVip vip;

    public ItemChildVipBgImageUser(ItemChildVip vip) {
        this.vip = vip;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        vip.setBackgroundDrawable(drawable);
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
    }
}
