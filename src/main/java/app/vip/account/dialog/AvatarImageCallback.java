/*
 * Receives the loaded avatar for one account row and sets it on that row's avatar view as a
 * rounded bitmap drawable built from the dialog's resources.
 */
package app.vip.account.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.yunos.tv.bitmap.ImageUser;

import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

public class AvatarImageCallback implements ImageUser {
    public final VipAccountDialog.AccountAdapter adapter;
    public final VipAccountDialog.AccountViewHolder holder;

    public AvatarImageCallback(VipAccountDialog.AccountAdapter adapter, VipAccountDialog.AccountViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageReady(Drawable img) {
        // Only BitmapDrawable results are used, since rounding needs the bitmap; other drawable
        // types and a dialog without a context leave the view as it is, and load failures are
        // ignored.
        if (img instanceof BitmapDrawable && adapter.dialog.getContext() != null) {
            holder.getAvatarView().setImageDrawable(RoundedBitmapDrawableFactory.create(adapter.dialog.getContext().getResources(), ((BitmapDrawable) img).getBitmap()));
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorImg) {

    }
}
