/*
 * Load callback for the first VIP rights image. On success it sets the ready flag and shows the
 * image. If the second image is already ready, it gives both views to the rights animation
 * controller with a switch interval of 3000 and starts the animation. On failure it clears the
 * flag and hides the view.
 */
package app.home.topbar.listener.item;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.youku.child.tv.home.widget.item.ItemChildVip;
import com.yunos.tv.bitmap.ImageUser;

public class ItemChildVipImg1Listener implements ImageUser {

    public final ItemChildVip vip;

    public ItemChildVipImg1Listener(ItemChildVip vip) {
        this.vip = vip;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        vip.mIsVIPRightsImg1Ready = true;
        vip.mVipRightsImg1.setImageDrawable(drawable);
        vip.mVipRightsImg1.setVisibility(View.VISIBLE);
        // Whichever of the two rights image listeners succeeds second starts the animation. The
        // animation therefore begins once both images are ready, whatever the load order.
        if (vip.mIsVIPRightsImg2Ready) {
            vip.mRightsAnimController.setAnimViews(new View[]{vip.mVipRightsImg1, vip.mVipRightsImg2});
            vip.mRightsAnimController.setSwitchInterval(3000);
            vip.mRightsAnimController.startAnim(false);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        vip.mIsVIPRightsImg1Ready = false;
        vip.mVipRightsImg1.setVisibility(View.INVISIBLE);
    }
}
