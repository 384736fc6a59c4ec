/*
 * Decodes a picture file into a bitmap, returning null instead of failing.
 */
package app.rensaro.base.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Loads the pictures of a picture-book page from the book's unpacked files.
 */
public class ImageUtil {

    /**
     * The picture at that path; null when the path is empty, the file is missing or it is not a
     * picture.
     */
    public static Bitmap loadBitmap(String path) {
        // Checking isFile first rules out empty paths, missing files and directories before
        // decoding.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
