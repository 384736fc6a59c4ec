/*
 * Puts the loaded small tip image into its ImageView and makes it visible.
 */
package app.video.tips;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;

public class SmallTipsImageCallback implements ImageUser {
    public final ImageView imageView;
    public final VideoOpenVipTipManager manager;

    public SmallTipsImageCallback(VideoOpenVipTipManager videoOpenVipTipManager, ImageView iv) {
        this.manager = videoOpenVipTipManager;
        this.imageView = iv;
    }

    @Override
    public void onImageReady(Drawable d) {
        imageView.setImageDrawable(d);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFail(Exception ex, Drawable d) {
        // GONE rather than INVISIBLE, so a failed image takes up no space in the layout.
        imageView.setVisibility(View.GONE);
    }
}
