/*
 * Contract for loading an image from a URL and reporting the resulting bitmap through a listener.
 */
package com.zalmefen.ad.api;

import android.content.Context;

import com.zalmefen.ad.event.ImageLoadListener;

public interface AbsImageLoader {
    void loadImageAsBitmap(Context context, String url, ImageLoadListener listener);
}
