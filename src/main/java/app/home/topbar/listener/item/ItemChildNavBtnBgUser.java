/*
 * Callback for one nav button background image. Every successful image is cached in the button's
 * map under the tag. It is applied as the background only if checkTag is set and the button still
 * carries the same tag. A failed load only logs the picture url.
 */
package app.home.topbar.listener.item;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.youku.child.tv.home.widget.item.ItemChildNavBtn;
import com.yunos.tv.bitmap.ImageUser;

public class ItemChildNavBtnBgUser implements ImageUser {

    public final ItemChildNavBtn btn;
    public final String tag;
    public final boolean checkTag; //whether to apply the background once ready, if the button still carries the tag
    public final String picUrl; //for log

    public ItemChildNavBtnBgUser(ItemChildNavBtn btn, String tag, boolean checkTag, String picUrl) {
        this.btn = btn;
        this.tag = tag;
        this.checkTag = checkTag;
        this.picUrl = picUrl;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        btn.mBgPics.put(tag, (BitmapDrawable) drawable);
        // If the button has been rebound to a different tag, the image stays cached but is not
        // shown.
        if (checkTag && tag.equals(btn.getTag())) {
            btn.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        Log.e("ItemChildNavBtn", "load bg pic fail:" + picUrl);
    }
}
