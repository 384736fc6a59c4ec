/*
 * Image-load callback tied to one cashier view. A ready drawable becomes the background of that
 * view's root layout. A failed load changes nothing, so the earlier background stays.
 */
package app.cashier.view;

import android.graphics.drawable.Drawable;

import com.youku.business.cashier.view.BaseCashierView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Puts the loaded skin image behind the whole cashier; a failed load keeps the background.
 */
public class SkinImageTarget implements ImageUser {
    public final BaseCashierView view;

    public SkinImageTarget(BaseCashierView view) {
        this.view = view;
    }

    @Override
    public void onImageReady(Drawable resource) {
        // The root layout may not exist yet, or may be gone; in that case the loaded image is
        // dropped.
        if (view.rootLayout != null) {
            view.rootLayout.setBackgroundDrawable(resource);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
    }
}
