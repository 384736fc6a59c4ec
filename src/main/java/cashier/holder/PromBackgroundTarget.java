/*
 * Receives the loaded promotion background image and sets it as the background drawable of the
 * holder's background view; a failed load leaves the current background unchanged.
 */
package cashier.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.yunos.tv.bitmap.ImageUser;

/**
 * To update background of {@link PromHolder}
 */
public class PromBackgroundTarget implements ImageUser {

    public final PromHolder holder;

    public PromBackgroundTarget(PromHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        View backgroundView = PromHolder.getBackgroundView(this.holder);
        backgroundView.setBackgroundDrawable(drawable);
    }

    @Override
    public void onLoadFail(Exception e, Drawable err) {

    }
}
