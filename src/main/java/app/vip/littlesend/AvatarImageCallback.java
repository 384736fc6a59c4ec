/*
 * Receives the result of an avatar image load for one account row. On success, it wraps the bitmap
 * in a rounded drawable built with the panel activity's resources and shows it in the row's
 * avatar. On failure, it shows the default member-face drawable instead.
 */
package app.vip.littlesend;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.yunos.tv.bitmap.ImageUser;

import app.res4.DrawableIds2;

public class AvatarImageCallback implements ImageUser {
    public final DetailPanel.UserAccountViewHolder holder;
    public AvatarImageCallback(DetailPanel.UserAccountViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onImageReady(Drawable drawable) {
        // The cast requires the loader to deliver a BitmapDrawable, because the rounded drawable
        // is built from that bitmap.
        holder.avatar.setImageDrawable(RoundedBitmapDrawableFactory.create(
            DialogFragment.getActivity(holder.owner).getResources(), ((BitmapDrawable) drawable).getBitmap()));
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        holder.avatar.setImageResource(DrawableIds2.vip_cashier_desk_member_face_selected);
    }

}
