/*
 * Applies an asynchronously loaded avatar image to a GenderAndAvatarCard's avatar view. When
 * loading fails, it shows a default avatar chosen by gender instead.
 */
package app.child.widget.helpers;

import android.graphics.drawable.Drawable;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.child.tv.widget.GenderAndAvatarCard;
import com.yunos.tv.bitmap.ImageUser;

import app.resource.ids.DrawableIds;

public class AvatarImageCallback implements ImageUser {
    public final GenderAndAvatarCard card;
    /**
     * A loaded image is applied only while the avatar view's tag still equals this value, so a
     * late result cannot overwrite a newer avatar.
     */
    public final String avatarTag;

    public AvatarImageCallback(GenderAndAvatarCard card, String avatarTag) {
        this.card = card;
        this.avatarTag = avatarTag;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // A null view tag fails the match, so the drawable is dropped.
        if (avatarTag.equals(card.mAvatarView.getTag())) {
            card.mAvatarView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        // The failure path has no tag check. It ignores the supplied drawable and shows the boy or
        // girl default according to mIsBoy.
        if (card.mIsBoy) {
            card.mAvatarView.setImageDrawable(Resources.getDrawable(card.getResources(), DrawableIds.gender_boy_avatar));
        } else {
            card.mAvatarView.setImageDrawable(Resources.getDrawable(card.getResources(), DrawableIds.gender_girl_avatar));
        }
    }
}
