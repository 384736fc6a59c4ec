/*
 * RoundedProcessor asks for these values each time it needs them and treats a null image view as
 * absent.
 */
package com.youku.tv.resource.widget.urlimage.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Gives a rounded-image processor the image view it loads into, without holding the view itself.
 */
public interface ImageViewGetter {

    Context getContext();

    ImageView getImageView();

    ViewGroup.LayoutParams getLayoutParams();
}
