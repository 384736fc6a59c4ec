/*
 * Receives a loaded Drawable from the image loader and puts it on the stored view: as the image of
 * an ImageView, or as the background of any other view.
 */
package app.vip.cashier.helpers;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.yunos.tv.bitmap.ImageUser;

public final class ImageViewTarget implements ImageUser {

    public final View view;


    public ImageViewTarget(View view){
        this.view=view;
    }

    @Override
    public void onImageReady(Drawable result) {
        // With a null view the loaded drawable is dropped.
        if(this.view==null){
            return ;
        }
        if(view instanceof ImageView){
            ((ImageView) view).setImageDrawable(result);
        }else{
            view.setBackgroundDrawable(result);
        }
    }

    /**
     * Load failures are ignored, so the view is left as it was.
     */
    @Override
    public void onLoadFail(Exception e, Drawable defaultDrawable) {

    }
}
