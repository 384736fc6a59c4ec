/*
 * Image-loader callback for RightTopMarkCard that sets a loaded drawable as the label background
 * only if the label's tag still equals the tag given here. A load that a newer URL has replaced is
 * therefore dropped. Failures are ignored.
 */
package app.card;

import android.graphics.drawable.Drawable;

import com.yunos.tv.bitmap.ImageUser;

public class ImageLoadCallback implements ImageUser {

    public final RightTopMarkCard owner;
    public final String tag;
    
    public ImageLoadCallback(RightTopMarkCard owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }
    
    @Override
    public void onImageReady(Drawable drawable) {
        if (tag.equals(owner.label.getTag())) {
            // 只有tag匹配，才设置背景
            owner.label.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
    }
}
