/*
 * Handles the result of loading the big tip's background image. On success the drawable becomes
 * the background of the manager's big tip layout.
 */
package app.video.tips;

import android.graphics.drawable.Drawable;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.entity.OpenBuyTips;
import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;

public class BigTipsImageCallback implements ImageUser {
    public final VideoOpenVipTipManager manager;
    public final OpenBuyTips tips;

    public BigTipsImageCallback(VideoOpenVipTipManager videoOpenVipTipManager, OpenBuyTips openBuyTips) {
        this.manager = videoOpenVipTipManager;
        this.tips = openBuyTips;
    }

    @Override
    public void onImageReady(Drawable d) {
        manager.bigTipsLay.setBackgroundDrawable(d);
    }

    @Override
    public void onLoadFail(Exception ex, Drawable d) {
        if(DebugConfig.DEBUG){
            Log.i("VideoOpenVipTipManager", "bigTipsBgUrl is error:" + tips.bigTipsBgUrl);
        }
        manager.switchToSmallTips();
    }
}
