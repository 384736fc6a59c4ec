/*
 * Receives the background image loaded by FamilyAddView.renderFamilyAdd and hands it to the
 * activity as its background.
 */
package vip.family.add.view;

import android.graphics.drawable.Drawable;

import com.yunos.tv.bitmap.ImageUser;

/**
 * Passes the loaded background image to the activity.
 */
public class AvatarImageUser implements ImageUser {
    private final FamilyAddView presenter;

    public AvatarImageUser(FamilyAddView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // Skips the update when no activity is set; a failed load leaves the background as it was.
        if (presenter.activity != null) {
            presenter.activity.updateBackground(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable extra) {
        // nothing.
    }
}
