/*
 * Receives the loaded gender focus background for a GenderAndAvatarCard and stores it on the card.
 * The root layout shows it only while the card has focus.
 */
package app.child.widget.helpers;

import android.graphics.drawable.Drawable;

import com.youku.child.tv.widget.GenderAndAvatarCard;
import com.yunos.tv.bitmap.ImageUser;

public class GenderBackgroundCallback implements ImageUser {
    public final GenderAndAvatarCard card;

    public GenderBackgroundCallback(GenderAndAvatarCard card) {
        this.card = card;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // The drawable is stored whether or not the card is focused, so the card keeps it
        // regardless of current focus.
        card.mGenderFocusDrawable = drawable;
        if (card.hasFocus()) {
            card.mRootLayout.setBackgroundDrawable(drawable);
        } else {
            card.mRootLayout.setBackgroundDrawable(null);
        }
    }

    /**
     * A failed load leaves the stored drawable and the background as they were.
     */
    @Override
    public void onLoadFail(Exception e, Drawable drawable) {

    }
}
