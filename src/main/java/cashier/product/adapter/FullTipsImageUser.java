/*
 * Image callback that puts the loaded skin mark image behind a full-screen card's tip label.
 */
package cashier.product.adapter;

import android.graphics.drawable.Drawable;

import com.yunos.tv.bitmap.ImageUser;

/**
 * 提示标签背景图调用类
 */
public class FullTipsImageUser implements ImageUser {
    public final CashierVideoPlayerImpl adapter;
    public final FullTipsViewHolder holder;

    public FullTipsImageUser(CashierVideoPlayerImpl adapter, FullTipsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        holder.tip.setBackgroundDrawable(drawable);
    }

    /**
     * A failed load changes nothing, so the tip keeps its current background.
     */
    @Override
    public void onLoadFail(Exception e, Drawable drawable) {

    }
}
