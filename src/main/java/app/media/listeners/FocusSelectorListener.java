/*
 * Swaps the root view's focus selector while the listened view holds focus: on gaining focus it
 * saves the current selector in mFocusDrawableOld and installs mTransparentFocusDrawable, and on
 * losing focus it restores the saved one.
 */
package app.media.listeners;

import android.view.View;

import com.yunos.tv.media.view.MediaCenterView;

public class FocusSelectorListener implements View.OnFocusChangeListener {

    public final MediaCenterView view;

    public FocusSelectorListener(MediaCenterView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view.mFocusDrawableOld = view.mRootView.getFocusRender().getSelector();

            // use a transparent selector while focused
            view.mRootView.getFocusRender().setDefaultSelector(view.mTransparentFocusDrawable);
        } else {
            // With no saved selector, losing focus leaves the transparent one in place.
            if (view.mFocusDrawableOld != null) {
                view.mRootView.getFocusRender().setDefaultSelector(view.mFocusDrawableOld);
            }
        }
    }
}
