/*
 * A rounding processor that always loads the original URL and leaves resizing and rounding to
 * local effects, never a rewritten URL. Binding follows the same ticket rule as the other
 * processors: cancel the pending load, refresh the fixed size, start a new Loader and keep its
 * Ticket for unbind.
 */
package com.youku.tv.resource.widget.urlimage.impl;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.youku.tv.resource.widget.urlimage.impl.effect.RoundedEffect;
import com.youku.tv.resource.widget.urlimage.impl.effect.ScaledEffect;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Loader;
import com.yunos.tv.bitmap.Ticket;

public class BitmapLoadRounded extends RoundedProcessor {

    // Member Variables
    public Ticket ticket;

    // ==========================================
    // Constructor
    // ==========================================

    public BitmapLoadRounded(ImageViewGetter imageViewGetter) {
        super(imageViewGetter);
    }

    // ==========================================
    // UI Operation
    // ==========================================

    @Override
    public void bind(String url) {
        // Empty URLs leave the current image as it is.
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
        // No empty-URL check on this path; the URL is passed on with the placeholder.
        if (placeholder != null) {
            cancelPending();
            ticket = loadImage(url, placeholder);

        } else {
            bind(url);
        }
    }

    @Override
    public void unbind() {
        // Cancels, releases and forgets the ticket, so a later bind starts fresh.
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
        // The fixed size must be refreshed before buildLoader reads it.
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
        // All radii zero selects ScaledEffect; any nonzero radius selects RoundedEffect with all
        // four radii and the fixed size.
        return isZeroRadius() ? ImageLoader.create(getContext())
                .load(url).effect(new ScaledEffect(mFixWidth, mFixHeight, getScaledEffectType()))
                .into(getImageView())
                :
                ImageLoader.create(getContext())
                        .load(url).effect(new RoundedEffect(radius0, radius1, radius2, radius3,
                        mFixWidth, mFixHeight, getScaledEffectType()))
                        .into(getImageView());
    }

    public final void cancelPending() {
        // Skips tickets already cancelled; the ticket is not released here.
        if (ticket != null && !ticket.isCancel()) {
            ticket.cancel();
        }
    }

}
