/*
 * Builds a request in fluent style. Each setter returns the Loader so calls can chain. Setters
 * configure the source (load, preload, downloadOnly), the target (an ImageView or an ImageUser),
 * sizing, region and density, placeholder and error drawables, caching and animation switches, and
 * effects. start() runs the request and returns a Ticket that controls it.
 */
package com.yunos.tv.bitmap;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import com.yunos.tv.bitmap.effect.ImageEffect;

import image.DownloadListener2;
import image.MissCacheListener;

/**
 * One image request, built fluently: what to load, where it goes, how big it may be, what shows
 * meanwhile or on failure and the effects that change it; start() runs it and hands back its
 * Ticket.
 */
public interface Loader {

    Loader callbackOnMainThread(boolean callbackOnMainThread);

    Loader config(Bitmap.Config config);

    Loader density(int densityX, int densityY);

    Loader downloadOnly(DownloadListener2 listener);

    /**
     * Takes ImageEffects in the order given, each of which is identified by getId.
     */
    Loader effect(ImageEffect... imageEffects);

    Loader error(Drawable res);

    Loader forceAnimation(boolean force);

    Loader forceAnimationStatic(boolean force);

    Loader forceCache(boolean force);

    Loader forceNoScale(boolean forceNoScale);

    Loader into(ImageView imageView);

    /**
     * An ImageUser receives the result as callbacks instead of having it placed in a view.
     */
    Loader into(ImageUser imageUser);

    Loader limitSize(View anchorView);

    /**
     * limitSize takes either a view to measure or an explicit width and height.
     */
    Loader limitSize(int w, int h);

    Loader load(String url);

    Loader missCacheListener(MissCacheListener missCacheListener);

    Loader placeholder(Drawable res);

    Loader preload(String url);

    Loader preloadDecode(String url);

    Loader region(Rect region);

    Loader skipMemoryCache(boolean skip);

    Loader sync(boolean sync);

    /**
     * Runs the configured request and returns the handle used to pause, cancel or release it.
     */
    Ticket start();

    Loader error(int errorResId);

    Loader placeholder(int resId);

    Loader region(RectF region);
}
