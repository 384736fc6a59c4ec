/*
 * Applies the loaded image as the category item's background once it is ready. On failure nothing
 * changes, so the item keeps its current background.
 */
package app.home.topbar.listener.item;

import android.graphics.drawable.Drawable;

import com.youku.child.tv.home.widget.item.ItemChildCate;
import com.yunos.tv.bitmap.ImageUser;

public class ItemChildCateImageUser implements ImageUser {

    public final ItemChildCate cate;

    public ItemChildCateImageUser(ItemChildCate cate) {
        this.cate = cate;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        cate.setBackgroundDrawable(drawable);
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        //nothing
    }
}
