// Stand-in for the Pexode image-decoding SDK: its decode options; only the default bitmap config is used.
package com.taobao.pexode;

import android.graphics.Bitmap;

public class PexodeOptions {
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
}
