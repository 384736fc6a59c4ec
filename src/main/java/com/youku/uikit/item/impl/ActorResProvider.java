/*
 * Serves the default actor photo as a Drawable. Its Bitmap is kept in a static map of soft
 * references, so later calls reuse the decoded image until the garbage collector reclaims it.
 */
package com.youku.uikit.item.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.youku.tv.resource.utils.ResUtil;
import com.youku.uikit.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ActorResProvider {
    public static final String TAG = "ActorResProvider";
    public static HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();

    public static Drawable loadCachedDrawable(String key, int resId) {
        Bitmap cacheBitmap = null;
        if (bitmapCache.get(key) != null) {
            cacheBitmap = bitmapCache.get(key).get();
        }
        BitmapDrawable drawable = null;
        // On a miss or a cleared reference, the resource is loaded again and its bitmap is
        // re-cached under the key. A hit wraps the shared bitmap in a fresh BitmapDrawable, which
        // assumes resId names a bitmap resource.
        if (cacheBitmap == null) {
            drawable = (BitmapDrawable) ResUtil.getDrawable(resId);
            bitmapCache.put(key, new SoftReference<>(drawable.getBitmap()));
        } else {
            drawable = new BitmapDrawable(ResUtil.getResources(), cacheBitmap);
        }
        return drawable;
    }

    public static Drawable getDefaultActorDrawable() {
        return loadCachedDrawable("yingshi_actor_default", R.drawable.actor_default_photo);
    }
}
