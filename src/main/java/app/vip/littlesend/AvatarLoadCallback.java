/*
 * Image-loader callback for one granted row's avatar. A loaded image is rounded and shown in the
 * holder's avatar view; a failed load shows a fixed member-face drawable instead.
 */
package app.vip.littlesend;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import com.calbetra.agileplugin.redirect.Fragment;
import com.yunos.tv.bitmap.ImageUser;

import app.res4.DrawableIds2;

public class AvatarLoadCallback implements ImageUser {
    public final LittleVipSendFragment.GrantedViewHolder holder;

    public AvatarLoadCallback(LittleVipSendFragment.GrantedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onImageReady(Drawable data) {
        // The cast assumes the loader delivers a BitmapDrawable. Resources come from the activity
        // of the holder's fragment, so that activity must still be attached.
        Drawable drawable = RoundedBitmapDrawableFactory.create(Fragment.getActivity(holder.fragment).getResources(), ((BitmapDrawable) data).getBitmap());
        holder.avatarView.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFail(Exception arg0, Drawable arg1) {
        holder.avatarView.setImageResource(DrawableIds2.vip_cashier_desk_member_face_selected);
    }
}
