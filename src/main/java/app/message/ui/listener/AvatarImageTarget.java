/*
 * Image callback that sets the avatar on mUserSignIcon; a failure is only logged and leaves the
 * icon unchanged.
 */
package app.message.ui.listener;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.youku.message.ui.view.UserSignView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Shows the loaded avatar in the sign-in popup.
 */
public class AvatarImageTarget implements ImageUser {
    public final UserSignView view;

    public AvatarImageTarget(UserSignView view) {
        this.view = view;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // Skipped when the drawable or the icon view is null, so a missing view does not throw.
        if (drawable != null && view.mUserSignIcon != null) {
            view.mUserSignIcon.setImageDrawable(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        Log.w(UserSignView.TAG, "AvatarImageTarget load failed", e);
    }
}
