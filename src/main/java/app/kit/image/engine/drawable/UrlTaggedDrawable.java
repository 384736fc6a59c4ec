/*
 * Draws exactly like a BitmapDrawable. The url is a final tag set at construction, so a holder can
 * check which source a shown drawable came from.
 */
package app.kit.image.engine.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A loaded picture that keeps the url it came from.
 */
public class UrlTaggedDrawable extends BitmapDrawable {
    public final String url;

    public UrlTaggedDrawable(Resources res, Bitmap bitmap, String url) {
        super(res, bitmap);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
