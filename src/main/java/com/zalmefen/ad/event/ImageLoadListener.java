package com.zalmefen.ad.event;

/**
 * Listener that AbsImageLoader.loadImageAsBitmap reports an ad picture's loading to.
 */
public interface ImageLoadListener {
}
