/*
 * Image callback for the big window's background: a loaded drawable becomes the background of the
 * manager's bigTipsLay, and a failed load makes the manager switch to the small bar.
 */
package app.play.manager;

import android.graphics.drawable.Drawable;

import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.entity.OpenBuyTips;
import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;

/**
 * Puts the loaded background of the big open-VIP window behind it; without the background the
 * small bar is shown instead.
 */
public class VipBgImageTarget implements ImageUser {

    public final VideoOpenVipTipManager manager;
    public final OpenBuyTips openBuyTips;

    public VipBgImageTarget(VideoOpenVipTipManager manager, OpenBuyTips openBuyTips) {
        this.manager = manager;
        this.openBuyTips = openBuyTips;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // If the big layout is already gone, the loaded drawable is dropped.
        if (manager.bigTipsLay != null) {
            manager.bigTipsLay.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        manager.switchToSmallTips();
    }
}
