/*
 * Image callback that holds a half-screen adapter and a FullTipsViewHolder and receives a tip
 * label image.
 */
package cashier.product.adapter;

import android.graphics.drawable.Drawable;

import com.yunos.tv.bitmap.ImageUser;

/**
 * 提示标签背景图调用类
 */
public class HalfTipsImageUser implements ImageUser {
    /**
     * Like FullTipsImageUser but for HalfProductAdapter. The loaded drawable becomes the tip
     * label's background.
     */
    public final HalfProductAdapter adapter;
    /**
     * Typed as FullTipsViewHolder; its tip view is the one changed.
     */
    public final FullTipsViewHolder holder;

    public HalfTipsImageUser(HalfProductAdapter adapter, FullTipsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        holder.tip.setBackgroundDrawable(drawable);
    }

    /**
     * A failed load leaves the tip background as it was.
     */
    @Override
    public void onLoadFail(Exception e, Drawable drawable) {

    }
}
