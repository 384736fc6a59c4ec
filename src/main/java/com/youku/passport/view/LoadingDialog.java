/*
 * A full-screen loading dialog that plays an animated drawable while it is showing. onCreate sizes
 * the window, inflates the loading layout and picks the animation: the themed drawable from
 * PassportTheme if it is Animatable, otherwise a built-in LoadingDrawable. show starts that
 * animation and dismiss stops it, so it runs only while the dialog is visible.
 */
package com.youku.passport.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.youku.passport.PassportTheme;
import com.youku.passport.R;
import com.youku.passport.utils.Logger;

public class LoadingDialog extends Dialog {

    public static final String TAG = "Passport.LoadingDialog";

    public Animatable mLoadingAnimation;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.PassportOTTDialog);
        // The back key can cancel it, but touches outside cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Dialog.show creates the dialog on its first call, so onCreate has already chosen
        // mLoadingAnimation before this start runs.
        startLoading();
    }

    @Override
    public void dismiss() {
        // The animation is stopped before the window goes away.
        hideLoading();
        super.dismiss();
    }

    @UiThread
    public void startLoading() {
        if (mLoadingAnimation != null) {
            mLoadingAnimation.start();
        }
    }

    @UiThread
    public void hideLoading() {
        if (mLoadingAnimation != null) {
            mLoadingAnimation.stop();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window attributes are set before super.onCreate and before the content view is inflated.
        initWindows();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_ott_loading_view);
        initViews();
    }

    private void initWindows() {
        Window w = getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        w.setAttributes(lp);
    }

    private void initViews() {
        final ImageView iv = (ImageView) findViewById(R.id.passport_loading_animation);
        // A bad resource id or a failing drawable is caught and logged. That leaves
        // mLoadingAnimation null, and so does a drawable that is not Animatable, so the fallback
        // below runs in both cases.
        try {
            iv.setImageResource(PassportTheme.loadingDrawableResId);
            if (iv.getDrawable() instanceof Animatable) {
                mLoadingAnimation = (Animatable) iv.getDrawable();
            }
        } catch (Throwable t) {
            Logger.w(TAG, "fail to load custom loading drawable");
        }

        // fall back to the built-in loading drawable
        if (mLoadingAnimation == null) {
            TwinRotationRenderer drawable = new TwinRotationRenderer.Builder(getContext()).build();
            LoadingDrawable d = new LoadingDrawable(drawable);
            iv.setImageDrawable(d);
            mLoadingAnimation = d;
        }
    }
}
