/*
 * Image callback that sets the level badge on mUserSignLevel; a failure is only logged and leaves
 * the badge unchanged.
 */
package app.message.ui.listener;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.youku.message.ui.view.UserSignView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Shows the loaded level badge in the sign-in popup.
 */
public class LevelImageTarget implements ImageUser {
    public final UserSignView view;

    public LevelImageTarget(UserSignView view) {
        this.view = view;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // Skipped when the drawable or the badge view is null, so a missing view does not throw.
        if (drawable != null && view.mUserSignLevel != null) {
            view.mUserSignLevel.setImageDrawable(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        Log.w(UserSignView.TAG, "LevelImageTarget load failed", e);
    }
}
