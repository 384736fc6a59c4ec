/*
 * Receives the result of a welfare row's background image load. A ready image becomes the
 * background of the row's content view, and a failed load puts the outdated-style background there
 * instead, so a row is never left without a background after its load finishes.
 */
package vip.member.welfare.adapter;

import android.graphics.drawable.Drawable;

import app.res4.DrawableIds2;

import com.yunos.tv.bitmap.ImageUser;

/**
 * 图片加载
 */
public class WelfareBackgroundLoader implements ImageUser{
    public final WelfareItemAdapter adapter;
    public final WelfareAdapter.WelfareViewHolder holder;

    public WelfareBackgroundLoader(WelfareItemAdapter adapter, WelfareAdapter.WelfareViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        holder.contentView.setBackgroundDrawable(drawable);
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        holder.contentView.setBackgroundResource(DrawableIds2.vip_welfare_outdate_bg_withleft);
    }
}
