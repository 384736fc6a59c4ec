/*
 * Starts an image load from a url into any View through an ImageViewTarget, with an optional
 * placeholder, and returns the Ticket from start(); loadImageDefault passes a null placeholder.
 */
package app.vip.cashier.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

public class ImageLoaderHelper {

    public static Ticket loadImage(Context context, String url, Drawable placeHolder, View view) {
        return ImageLoader.create(context).load(url).placeholder(placeHolder).into(
                new ImageViewTarget(view)).start();
    }

    public static Ticket loadImageDefault(Context context, String url, View view){
       return loadImage(context, url, null, view);
    }
}
