/*
 * Gives the retain dialog's picture and watch button a focus effect: when focused, both scale to
 * 1.14 and the picture gets the focused card background, and when focus leaves, both go back to
 * scale 1.
 */
package app.blacklist;

import android.graphics.Color;
import android.view.View;

import BaseCore.DrawableRes2;

import app.core.context.SkinResources;

public class FocusScaleListener implements View.OnFocusChangeListener {

    public final QuitRetainDialog host;
    public FocusScaleListener(QuitRetainDialog host) {
        this.host=host;
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // One listener sets and resets both views, so the picture and the button always change
        // scale together.
        if (hasFocus) {
            host.getPicView().setScaleX(1.14f);
            host.getPicView().setScaleY(1.14f);
            host.getPicView().setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_card_bg_focused_history));
            host. getWatchButton().setScaleX(1.14f);
            host. getWatchButton().setScaleY(1.14f);
        } else {
            host.getPicView().setScaleX(1f);
            host. getPicView().setScaleY(1f);
            // A transparent colour clears the focused background drawable.
            host.getPicView().setBackgroundColor(Color.TRANSPARENT);
            host.getWatchButton().setScaleX(1f);
            host.getWatchButton().setScaleY(1f);
        }
    }
}
