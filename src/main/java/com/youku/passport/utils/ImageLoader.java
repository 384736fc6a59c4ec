/*
 * load tags the view with a cache key and shows a cached bitmap at once. Otherwise it downloads on
 * the parallel thread pool, cuts the bitmap round if asked, caches it and posts it to the main
 * thread. That main-thread step sets the bitmap only if the view still exists and still carries
 * the same key, so a reused view shows only its latest request. The cache and the handler are
 * shared by all callers through the single instance.
 */
package com.youku.passport.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the passport pages' pictures (avatars, backgrounds) from their urls into image views, on
 * the passport's threads, with a small memory cache. Avatars are cut round. A view that was given
 * another url meanwhile keeps that one.
 */
public final class ImageLoader {
    public static final String TAG = "Passport.ImageLoader";
    private static final ImageLoader sInstance = new ImageLoader();

    /**
     * The cache is bounded at 8 MiB counted in bitmap bytes, so a 200x200 ARGB_8888 avatar
     * (160,000 bytes) takes about 2% of it.
     */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return sInstance;
    }

    /**
     * Loads an avatar: the picture cut round.
     */
    public void load(ImageView view, String url) {
        load(view, url, true);
    }

    public void load(ImageView view, final String url, final boolean circle) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Round and plain versions of one url are cached under different keys, for example
        // circle:URL and URL.
        final String key = (circle ? "circle:" : "") + url;
        view.setTag(TAG.hashCode(), key);
        Bitmap cached = mCache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // Held weakly, so a pending download does not keep a closed page's view alive.
        final WeakReference<ImageView> viewRef = new WeakReference<>(view);
        ThreadPool.getInstance().executeParallel(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                if (circle) {
                    bitmap = circle(bitmap);
                }
                // The cache is filled even when the view is gone, so the next request for the key
                // is served at once.
                mCache.put(key, bitmap);
                final Bitmap result = bitmap;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageView target = viewRef.get();
                        // Drops the result when the view was collected or has since been given
                        // another key.
                        if (target != null && key.equals(target.getTag(TAG.hashCode()))) {
                            target.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 seconds. Any failure, including a malformed url, is logged and
            // gives null, so nothing is shown.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which also leaves the view
                // unchanged.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            Logger.w(TAG, "load image fail", url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Bitmap circle(Bitmap source) {
        // The largest centred square is drawn as a circle. For example, a 200x100 source gives
        // size 100 and a shift of -50,0, so the middle 100x100 is used with radius 50.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
