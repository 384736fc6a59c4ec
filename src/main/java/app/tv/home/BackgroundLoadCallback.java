/*
 * Receives the result of a background picture load started by BackgroundManager.changeBackground
 * and passes the drawable back to that manager for display, resizing bitmap results first.
 */
package app.tv.home;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.tv.utils.DrawableHelper;

import com.youku.tv.common.activity.BaseActivity;
import com.yunos.tv.bitmap.ImageUser;

public class BackgroundLoadCallback implements ImageUser {

    public final BackgroundManager manager;
    public final BaseActivity activity;
    public final int targetWidth;

    public BackgroundLoadCallback(BackgroundManager manager, BaseActivity activity, int targetWidth) {
        this.manager = manager;
        this.activity = activity;
        this.targetWidth = targetWidth;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // Only bitmap drawables are scaled to the width that was requested from the server; any
        // other drawable type is shown as delivered.
        if (drawable instanceof BitmapDrawable) {
            DrawableHelper.setTargetWidth(drawable, activity.getResources(), targetWidth);
            drawable = DrawableHelper.adaptDrawable(activity.getResources(), drawable);
        }
        BackgroundManager.applyBackground(manager, activity, drawable);
    }

    /**
     * Failures do nothing, so whatever background was already showing stays in place.
     */
    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
    }
}
