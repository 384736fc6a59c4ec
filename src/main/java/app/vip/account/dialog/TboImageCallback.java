/*
 * Receives the result of the continue dialog's background image load and updates the dialog's
 * views through its static accessors.
 */
package app.vip.account.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.yunos.tv.bitmap.ImageUser;

/**
 * Shows the loaded image as background and hides the text titles; keeps the titles visible on failure.
 */
public class TboImageCallback implements ImageUser {

    public final TboContinueSelectDialog dialog;

    public TboImageCallback(TboContinueSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // The background view is the dialog's whole content view, so the picture covers the full
        // layout.
        TboContinueSelectDialog.getBackgroundView(dialog).setBackgroundDrawable(drawable);
        TboContinueSelectDialog.getTitleView(dialog).setVisibility(View.INVISIBLE);
        TboContinueSelectDialog.getContinueTitleView(dialog).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        TboContinueSelectDialog.getTitleView(dialog).setVisibility(View.VISIBLE);
        TboContinueSelectDialog.getContinueTitleView(dialog).setVisibility(View.VISIBLE);
    }
}
