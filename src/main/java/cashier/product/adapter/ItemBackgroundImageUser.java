/*
 * Image callback from the base bindSkin that sets a loaded skin item image as the card's
 * itemLayout background.
 */
package cashier.product.adapter;

import android.graphics.drawable.Drawable;

import com.yunos.tv.bitmap.ImageUser;

/**
 * 更新子项背景图
 */
public class ItemBackgroundImageUser implements ImageUser {
    public final CashierVideoPlayer adapter;
    public final ProductViewHolder holder;

    public ItemBackgroundImageUser(CashierVideoPlayer adapter, ProductViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        holder.itemLayout.setBackgroundDrawable(drawable);
    }

    /**
     * On failure the previous background stays.
     */
    @Override
    public void onLoadFail(Exception e, Drawable drawable) {

    }
}
