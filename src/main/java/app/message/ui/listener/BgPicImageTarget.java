/*
 * Image callback that reports every outcome to checkValidShow with the sign item. It reports true
 * only when a drawable arrived and the sign-in layout exists. It reports false for a null
 * drawable, a missing layout or a load error.
 */
package app.message.ui.listener;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.youku.message.ui.entity.MsgUserSignItem;
import com.youku.message.ui.view.UserSignView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * The sign-in popup's background drives its display: once loaded it goes behind the sign-in
 * layout and the popup shows; if it fails the popup hides.
 */
public class BgPicImageTarget implements ImageUser {
    public final UserSignView view;
    public final MsgUserSignItem signItem;

    public BgPicImageTarget(UserSignView view, MsgUserSignItem signItem) {
        this.view = view;
        this.signItem = signItem;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        if (drawable == null || view.mUserSignLayout == null) {
            view.checkValidShow(false, signItem);
            return;
        }
        // The background is set before checkValidShow(true), so the layout already has it when the
        // popup shows.
        view.mUserSignLayout.setBackgroundDrawable(drawable);
        view.checkValidShow(true, signItem);
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        Log.w(UserSignView.TAG, "BgPicImageTarget load failed", e);
        view.checkValidShow(false, signItem);
    }
}
