/*
 * Load callback for the second VIP rights image. It mirrors the first image's listener, sharing
 * the two ready flags and starting the controller once both images are loaded. On failure it
 * clears the flag and keeps the view hidden.
 */
package app.home.topbar.listener.item;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.youku.child.tv.home.widget.item.ItemChildVip;
import com.yunos.tv.bitmap.ImageUser;

public class ItemChildVipImg2Listener implements ImageUser {

    public final ItemChildVip vip;

    public ItemChildVipImg2Listener(ItemChildVip vip) {
        this.vip = vip;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        vip.mIsVIPRightsImg2Ready = true;
        vip.mVipRightsImg2.setImageDrawable(drawable);
        // Unlike the first image, this one stays invisible once loaded. The first image is the one
        // shown first, and the animation swaps the two.
        vip.mVipRightsImg2.setVisibility(View.INVISIBLE);
        if (vip.mIsVIPRightsImg1Ready) {
            vip.mRightsAnimController.setAnimViews(new View[]{vip.mVipRightsImg1, vip.mVipRightsImg2});
            vip.mRightsAnimController.setSwitchInterval(3000);
            vip.mRightsAnimController.startAnim(false);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        vip.mIsVIPRightsImg2Ready = false;
        vip.mVipRightsImg2.setVisibility(View.INVISIBLE);
    }
}
