/*
 * Receiver of a load's outcome: either onImageReady with the image, or onLoadFail with the
 * exception and the error drawable.
 */
package com.yunos.tv.bitmap;

import android.graphics.drawable.Drawable;

/**
 * Receives the result of an image load on the main thread: the image, or the failure with the
 * error drawable (which may be null).
 */
public interface ImageUser {

    void onImageReady(Drawable drawable);

    void onLoadFail(Exception e, Drawable drawable);
}
