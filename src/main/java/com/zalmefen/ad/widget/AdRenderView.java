/*
 * An ImageView whose render only sets the drawable and never calls adRenderListener, so the
 * listener's calls come from code outside this class.
 */
package com.zalmefen.ad.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows one ad picture; inx is the ad's slot, which its listener is told when the picture is
 * drawn or has failed.
 */
public class AdRenderView extends ImageView {

    /**
     * Told when the ad in slot inx is drawn, or why it failed.
     */
    public interface AdRenderListener {
        /**
         * onPrepared receives the slot index, while onFail receives a failure type rather than the
         * slot.
         */
        void onPrepared(int inx);

        void onFail(int failType);
    }

    public int inx;
    public AdRenderListener adRenderListener;

    public AdRenderView(Context context) {
        super(context);
    }

    public void render(Drawable drawable) {
        setImageDrawable(drawable);
    }
}
