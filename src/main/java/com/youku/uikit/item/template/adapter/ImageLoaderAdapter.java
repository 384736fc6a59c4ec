/*
 * Turns CloudView image requests into image loader jobs. getBitmap normalizes the URL and builds a
 * Loader whose callbacks forward to the CloudView listener. It adds the size limit and a
 * TemplateImageEffect carrying corner radii, target size and extra effects, starts the loader, and
 * wraps the ticket in DefaultTicket for later cancel or release. The remaining methods let
 * CloudView start, stop and round animated drawables without knowing their classes; other objects
 * get false or are left alone.
 */
package com.youku.uikit.item.template.adapter;

import android.graphics.drawable.Drawable;

import image.drawable.animated.round.RoundAnimatedDrawable;

import com.youku.cloudview.proxy.ImageLoaderProxy;
import com.youku.tv.uiutils.image.ImageUrlUtil;
import com.youku.uikit.UIKitConfig;
import com.yunos.tv.bitmap.AnimatedDrawable;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Loader;
import com.yunos.tv.bitmap.Ticket;

import java.util.List;

/**
 * CloudView用于加载图片的适配器
 */
public class ImageLoaderAdapter implements ImageLoaderProxy.IImageLoaderAdapter {

    public ImageLoaderAdapter() {
    }

    /**
     * 创建图片加载器
     * @param imageListener 图片事件监听器
     * @param imageUrl 图片路径
     * @return
     */
    public Loader createLoader(ImageLoaderProxy.Listener imageListener, String imageUrl) {
        // A null listener is tolerated, because both callbacks check it before forwarding.
        return ImageLoader.create(UIKitConfig.getAppContext())
                .load(imageUrl)
                .into(new ImageUser() {
            @Override
            public void onImageReady(Drawable resource) {
                if (imageListener != null) {
                    imageListener.onImageLoadSuccess(resource);
                }
            }

            @Override
            public void onLoadFail(Exception exception, Drawable errorDrawable) {
                if (imageListener != null) {
                    imageListener.onImageLoadFailed(exception, errorDrawable);
                }
            }
        });
    }

    /**
     * 获取Bitmap
     * @param url 图片地址
     * @param width 加载宽度
     * @param height 加载高度
     * @param cornerRadius 圆角半径
     * @param listener 事件监听器
     * @param effectList 图片效果
     * @return
     */
    @Override
    public ImageLoaderProxy.Ticket getBitmap(String url, final int width, final int height, float[] cornerRadius, final ImageLoaderProxy.Listener listener, List<ImageLoaderProxy.ImageEffect> effectList) {
        url = ImageUrlUtil.convertAssetUrl(url);
        String loadUrl;
        // Only GIF URLs with both dimensions positive get a sized URL. A GIF at 300x200 goes
        // through getSizedImageUrlDefined, while a PNG, or a GIF with width 0, keeps its URL.
        if (ImageUrlUtil.imageUrlIsGif(url) && width > 0 && height > 0) {
            loadUrl = ImageUrlUtil.getSizedImageUrlDefined(url, width, height);
        } else {
            loadUrl = url;
        }
        Loader loader = createLoader(listener, loadUrl);
        // The decode size is limited only when both width and height are positive.
        boolean isLimitSize = width > 0 && height > 0;
        if(isLimitSize){
            loader.limitSize(width, height);
        }
        // A null or short radius array becomes four zeros, so the indexing below stays in range.
        // Elements past the fourth are ignored.
        if (cornerRadius == null || cornerRadius.length < 4) {
            cornerRadius = new float[]{0, 0, 0, 0};
        }
        //8个元素代表top-left, top-right, bottom-right, bottom-left corners
        float[] corners = new float[]{
                cornerRadius[0], cornerRadius[0],
                cornerRadius[1], cornerRadius[1],
                cornerRadius[2], cornerRadius[2],
                cornerRadius[3], cornerRadius[3]
        };
        // For example, {4, 8, 0, 0} expands to {4, 4, 8, 8, 0, 0, 0, 0} and reaches the processor
        // as round-rect radii. All-zero radii with no effects make the processor return the bitmap
        // untouched.
        loader.effect(new TemplateImageEffect(corners, width, height, effectList));
        // The loader is started only after the size limit and effect are attached.
        return new DefaultTicket(loader.start());
    }

    /**
     * 判断drawable是否动图类型的drawable
     * @param drawable
     * @return
     */
    @Override
    public boolean isAnimatedDrawable(Object drawable) {
        return drawable instanceof AnimatedDrawable;
    }

    /**
     * 启动动图Drawable
     * @param drawable
     */
    @Override
    public void startAnimatedDrawable(Object drawable) {
        if (drawable instanceof AnimatedDrawable) {
            ((AnimatedDrawable)drawable).start();
        }
    }

    /**
     * 停止动图Drawable
     * @param drawable
     */
    @Override
    public void stopAnimatedDrawable(Object drawable) {
        if (drawable instanceof AnimatedDrawable) {
            ((AnimatedDrawable)drawable).stop();
        }
    }

    /**
     * 设置动图Drawable圆角参数
     * @param drawable drawable对象
     * @param cornerRadius 圆角参数
     */
    @Override
    public void setAnimatedDrawableRadius(Object drawable, float[] cornerRadius) {
        // Only RoundAnimatedDrawable takes the radius; other animated drawables keep their
        // corners.
        if (drawable instanceof RoundAnimatedDrawable) {
            ((RoundAnimatedDrawable)drawable).setCornerRadius(cornerRadius);
        }
    }

    /**
     * 默认图片加载票据实现
     */
    public static class DefaultTicket implements ImageLoaderProxy.Ticket {

        public Ticket ticket;

        public DefaultTicket(Ticket ticket) {
            this.ticket = ticket;
        }

        @Override
        public void cancel() {
            // A null ticket turns cancel and release into no-ops.
            if (ticket != null) {
                ticket.cancel();
            }
        }

        @Override
        public void release() {
            if (ticket != null) {
                ticket.release();
            }
        }
    }
}
