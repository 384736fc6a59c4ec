/*
 * A rounding processor that chooses, per load, between a server-resized URL and local effects.
 * Each bind cancels the pending Ticket, refreshes the fixed size, builds a Loader in buildLoader
 * from the current radii and size, starts it, and keeps the new Ticket so unbind can cancel and
 * release it. Only one ticket is tracked at a time.
 */
package com.youku.tv.resource.widget.urlimage.impl;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.youku.tv.resource.widget.urlimage.impl.effect.RoundedEffect;
import com.youku.tv.resource.widget.urlimage.impl.effect.ScaledEffect;
import com.youku.tv.uiutils.image.ImageUrlUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Loader;
import com.yunos.tv.bitmap.Ticket;

public class AutoConvertRounded extends RoundedProcessor {

    // Member Variables
    public Ticket ticket;

    // ==========================================
    // Constructor
    // ==========================================

    public AutoConvertRounded(ImageViewGetter imageViewGetter) {
        super(imageViewGetter);
    }

    // ==========================================
    // UI Operation
    // ==========================================

    @Override
    public void bind(String url) {
        // An empty URL is ignored and the view keeps whatever it already shows.
        if (!TextUtils.isEmpty(url)) {
            cancelPending();
            ticket = loadImage(url);
        }
    }

    @Override
    public void bind(String url, int placeholder) {
        // Only a positive value is treated as a resource id; otherwise this behaves as bind(url).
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
        // The URL is not checked for emptiness on this path; it goes to the loader together with
        // the placeholder.
        if (placeholder != null) {
            cancelPending();
            ticket = loadImage(url, placeholder);

        } else {
            bind(url);
        }
    }

    @Override
    public void unbind() {
        // Unlike cancelPending, this also releases the ticket and drops the reference.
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
        // Refreshes mFixWidth and mFixHeight first, since buildLoader reads them.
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
        // E.g. all radii 0 goes to loadScaled; radii 8 with a fixed size of 300x200 goes to
        // loadRoundedFixed; radii 8 with a zero fixed width goes to loadRounded.
        if (isZeroRadius()) { // Zero Radius
            return loadScaled(url);

        } else if (mFixWidth != 0 && mFixHeight != 0) { // Fixed Size
            return loadRoundedFixed(url);

        } else { // Unknown View Size
            return loadRounded(url);
        }
    }

    public final void cancelPending() {
        // Only cancels; the caller overwrites the ticket field right after.
        if (ticket != null && !ticket.isCancel()) {
            ticket.cancel();
        }
    }

    public final Loader loadScaled(String url) {
        // When the sized URL passes isOssUrlCanWork, resizing is left to the server and no effect
        // is added; otherwise ScaledEffect resizes locally.
        if (isFixDimesionValid()) { // Valid Fix Width && Height
            String whOssUrl = ImageUrlUtil.getSizedImageUrlDefined(url, mFixWidth, mFixHeight);
            if (isOssUrlCanWork(url, whOssUrl)) { // OSS URL
                return ImageLoader.create(getContext())
                        .load(whOssUrl)
                        .into(getImageView());

            } else { // Not OSS URL
                return ImageLoader.create(getContext())
                        .load(url)
                        .effect(new ScaledEffect(mFixWidth, mFixHeight, getScaledEffectType()))
                        .into(getImageView());
            }

        } else { // Invalid Fix Width & Height
            return ImageLoader.create(getContext())
                    .load(url)
                    .into(getImageView());
        }
    }

    public final Loader loadRoundedFixed(String url) {
        // Uses both the sized URL and RoundedEffect; here the URL is not checked with
        // isOssUrlCanWork.
        String whRoundedOssUrl = getSizedUrl(url);
        return ImageLoader.create(getContext())
                .load(whRoundedOssUrl)
                .effect(new RoundedEffect(radius0, radius1, radius2, radius3,
                        mFixWidth, mFixHeight, getScaledEffectType()))
                .into(getImageView());
    }

    /**
     * Original URL; rounding happens in RoundedEffect with whatever fixed size is current.
     */
    public final Loader loadRounded(String url) {
        return ImageLoader.create(getContext())
                .load(url)
                .effect(new RoundedEffect(radius0, radius1, radius2, radius3,
                        mFixWidth, mFixHeight, getScaledEffectType()))
                .into(getImageView());
    }

    // ==========================================
    // Other Method
    // ==========================================

    public final String getSizedUrl(String url) {
        return ImageUrlUtil.getSizedImageUrlDefined(url, mFixWidth, mFixHeight);
    }

}
