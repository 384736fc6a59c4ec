/*
 * When the frame image loads, adjusts the drawable's bitmap density for the VIP item's current
 * width. It then sets the opaque drawable built from it as the item's background. Failures are
 * ignored.
 */
package app.home.topbar.listener.item;

import android.graphics.drawable.Drawable;

import app.babyinfo2.DrawableUtils;

import com.youku.child.tv.home.widget.item.ItemChildVip;
import com.yunos.tv.bitmap.ImageUser;

public class ItemChildVipFrameImageUser implements ImageUser {

    public final ItemChildVip vip;

    public ItemChildVipFrameImageUser(ItemChildVip vip) {
        this.vip = vip;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        DrawableUtils.adjustBitmapDensity(drawable, vip.getResources(), vip.getWidth());
        // The opaque drawable is built after the density adjustment, so it starts from the
        // adjusted drawable.
        vip.setBackgroundDrawable(DrawableUtils.toOpaqueDrawable(vip.getResources(),drawable));
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        //nothing
    }
}
