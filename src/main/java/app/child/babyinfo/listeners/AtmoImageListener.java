/*
 * Receives the result of an image load and puts the ready drawable into the fragment's atmosphere
 * image view.
 */
package app.child.babyinfo.listeners;

import android.graphics.drawable.Drawable;

import com.youku.child.tv.babyinfo.ui.ChildInfoProtectFragment;
import com.yunos.tv.bitmap.ImageUser;

public class AtmoImageListener implements ImageUser {
    public final ChildInfoProtectFragment fragment;
    public AtmoImageListener( ChildInfoProtectFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onImageReady(Drawable drawable) {
        fragment.mAtmoImageView.setImageDrawable(drawable);
    }

    /**
     * A failed load is ignored, so the view keeps whatever it showed before.
     */
    @Override
    public void onLoadFail(Exception e, Drawable drawable) {

    }
}
