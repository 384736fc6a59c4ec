/*
 * A rounding processor that prefers a URL asking the server to resize and round the image, and
 * falls back to local effects. buildLoader chooses by radii, fixed size and the view's scale type;
 * each fallback tries a sized URL before the original one, with isOssUrlCanWork deciding whether a
 * rewritten URL is used. Binding and ticket handling match the other processors: cancel the
 * pending load, refresh the fixed size, start, keep the Ticket.
 */
package com.youku.tv.resource.widget.urlimage.impl;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.youku.tv.resource.widget.urlimage.impl.effect.RoundedEffect;
import com.youku.tv.resource.widget.urlimage.impl.effect.ScaledEffect;
import com.youku.tv.uiutils.image.ImageUrlUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Loader;
import com.yunos.tv.bitmap.Ticket;

public class CloudConvertRounded extends RoundedProcessor {

    // Member Variables
    public Ticket ticket;

    // ==========================================
    // Constructor
    // ==========================================

    public CloudConvertRounded(ImageViewGetter imageViewGetter) {
        super(imageViewGetter);
    }

    // ==========================================
    // UI Operation
    // ==========================================

    @Override
    public void bind(String url) {
        // An empty URL is ignored and nothing is cancelled.
        if (!TextUtils.isEmpty(url)) {
            cancelPending();
            ticket = loadImage(url);
        }
    }

    @Override
    public void bind(String url, int placeholder) {
        if (placeholder > 0) {
            if (TextUtils.isEmpty(url)) {
                cancelPending();
                ticket = ImageLoader.create().load("res://" + placeholder)
                        .into(getImageView()).start();

            } else {
                cancelPending();
                ticket = loadImage(url, placeholder);
            }

        } else {
            bind(url);
        }
    }

    @Override
    public void bind(String url, Drawable placeholder) {
        // The URL may be empty here; it is still passed to the loader with the placeholder.
        if (placeholder != null) {
            cancelPending();
            ticket = loadImage(url, placeholder);

        } else {
            bind(url);
        }
    }

    @Override
    public void unbind() {
        // Releases as well as cancels, unlike cancelPending.
        if (ticket != null) {
            ticket.cancel();
            ticket.release();
            ticket = null;
        }
    }

    // ==========================================
    // Image Load
    // ==========================================

    public final Ticket loadImage(String url) {
        // buildLoader reads the fixed size, so it is refreshed first.
        setFixWidthHeight();
        return buildLoader(url).start();
    }

    public final Ticket loadImage(String url, int placeholder) {
        setFixWidthHeight();
        return buildLoader(url).placeholder(placeholder).start();
    }

    public final Ticket loadImage(String url, Drawable placeholder) {
        setFixWidthHeight();
        return buildLoader(url).placeholder(placeholder).start();
    }

    public final Loader buildLoader(String url) {
        // Read once and used only in the fixed-size branch.
        ImageView.ScaleType scaleType = getImageViewScaleType();
        if (isZeroRadius()) { // Zero Radius
            return loadScaled(url);

        } else if (mFixHeight != 0 && mFixWidth != 0) { // Fixed Size
            // FIT_CENTER goes to loadFitCenter; FIT_XY and every other scale type go to
            // loadCloudRounded. E.g. radii 8, fixed 300x200 and CENTER_CROP give loadCloudRounded.
            if (scaleType == ImageView.ScaleType.FIT_XY) {
                return this.loadCloudRounded(url);

            } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                return this.loadFitCenter(url);

            } else { // Default: same as FIT_XY
                return this.loadCloudRounded(url);
            }

        } else { // Unknown View Size
            return loadRounded(url);
        }
    }

    public final void cancelPending() {
        if (ticket != null && !ticket.isCancel()) {
            ticket.cancel();
        }
    }

    public final Loader loadScaled(String url) {
        // With no usable fixed size the original URL is loaded unchanged.
        if (!isFixDimesionValid()) { // Invalid Fix Width & Height
            return ImageLoader.create(getContext()).load(url).into(getImageView());
        }

        String whOssUrl = ImageUrlUtil.getSizedImageUrlDefined(url, mFixWidth, mFixHeight);
        // If the sized URL is accepted the server resizes and no effect is added; otherwise
        // ScaledEffect does it locally.
        if (isOssUrlCanWork(url, whOssUrl)) { // OSS URL
            return ImageLoader.create(getContext()).load(whOssUrl).into(getImageView());

        } else { // Not OSS URL
            return ImageLoader.create(getContext())
                    .load(url)
                    .effect(new ScaledEffect(mFixWidth, mFixHeight, getScaledEffectType()))
                    .into(getImageView());
        }
    }

    /**
     * Used when the size is unknown and as the fallback from loadFitCenter: original URL, rounded
     * locally.
     */
    public final Loader loadRounded(String url) {
        return ImageLoader.create(getContext())
                .load(url)
                .effect(new RoundedEffect(radius0, radius1, radius2, radius3,
                        mFixWidth, mFixHeight, getScaledEffectType()))
                .into(getImageView());
    }

    public final Loader loadFitCenter(String url) {
        // Rounding on the sized URL is done locally by RoundedEffect; unequal radii, or a sized
        // URL that isOssUrlCanWork rejects, fall back to loadRounded on the original URL.
        if (isSameRadius()) { // Same Radius
            String whOssUrl = ImageUrlUtil.getSizedImageUrlDefined(url, mFixWidth, mFixHeight);
            if (isOssUrlCanWork(url, whOssUrl) && mFixWidth != 0 && mFixHeight != 0) { // OSS URL
                return ImageLoader.create(getContext())
                        .load(whOssUrl)
                        .effect(new RoundedEffect(radius0, radius1, radius2, radius3,
                                mFixWidth, mFixHeight, getScaledEffectType()))
                        .into(getImageView());
            }
            return loadRounded(url);
        }
        return loadRounded(url);
    }

    public final Loader loadCloudRounded(String url) {
        // The server-rounded URL takes one integer radius, so it is tried only when all corners
        // are equal; radius0 is truncated, e.g. 12.7 becomes 12.
        if (isSameRadius()) { // Same Radius
            String cloudRoundedOssUrl =
                    ImageUrlUtil.getRoundSizedImageUrl(url, mFixWidth, mFixHeight, (int) radius0);
            Log.v("CloudConvertRounded", "roundedOssUrl = " + cloudRoundedOssUrl);
            // If accepted, the server does both resizing and rounding, so no effect is attached.
            if (isOssUrlCanWork(url, cloudRoundedOssUrl)) {
                return ImageLoader.create(getContext())
                        .load(cloudRoundedOssUrl)
                        .into(getImageView());

            } else {
                // Second try: server resize with local rounding; here RoundedEffect gets no scaled
                // effect type, unlike loadRounded.
                String whOssUrl = ImageUrlUtil.getSizedImageUrlDefined(url, mFixWidth, mFixHeight);
                Log.v("CloudConvertRounded", "whOssUrl = " + whOssUrl);
                if (isOssUrlCanWork(url, whOssUrl)) { // OSS URL
                    return ImageLoader.create(getContext())
                            .load(whOssUrl)
                            .effect(new RoundedEffect(radius0, radius1, radius2, radius3, mFixWidth, mFixHeight))
                            .into(getImageView());

                } else { // Not OSS URL
                    // Last resort: original URL with local rounding.
                    return ImageLoader.create(getContext())
                            .load(url)
                            .effect(new RoundedEffect(radius0, radius1, radius2, radius3, mFixWidth, mFixHeight))
                            .into(getImageView());
                }
            }

        } else { // Different Radius
            // The rounded URL carries a single radius, so mixed radii are applied locally on the
            // original image.
            return ImageLoader.create(getContext())
                    .load(url)
                    .effect(new RoundedEffect(radius0, radius1, radius2, radius3, mFixWidth, mFixHeight))
                    .into(getImageView());
        }
    }

}
