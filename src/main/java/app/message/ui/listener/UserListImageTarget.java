/*
 * Serves both as the image callback for one list entry and as the delayed task that ends its
 * display. When the banner is ready, it fills the two lines, makes the root visible, animates the
 * entry in over animDuration and posts itself on mHandler. run() then animates the entry out with
 * the view's animationListener. A null drawable or missing layout skips straight to showNext, as a
 * load failure does.
 */
package app.message.ui.listener;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import app.message.util.MessageAnimUtil;

import com.youku.message.ui.entity.MsgUserListItem;
import com.youku.message.ui.view.UserListView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Shows one entry of the user list once its banner has loaded: the banner goes behind the entry's
 * two lines, the entry slides in, stays for SHOW_TIME and slides out; the end of that animation
 * moves the list to its next entry.
 */
public class UserListImageTarget implements ImageUser, Runnable {
    public static final int SHOW_TIME = 3000;

    public final UserListView view;
    public final MsgUserListItem item;

    public UserListImageTarget(UserListView view, MsgUserListItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        if (drawable == null || view.mLinearLayout == null || view.mRootLayout == null) {
            view.showNext();
            return;
        }
        view.mLinearLayout.setBackgroundDrawable(drawable);
        // The title lines are optional; a missing one is simply not filled.
        if (view.mRemainTitle1 != null) {
            view.mRemainTitle1.setText(item.title);
        }
        if (view.mRemainTitle2 != null) {
            view.mRemainTitle2.setText(item.high);
        }
        view.mRootLayout.setVisibility(View.VISIBLE);
        MessageAnimUtil.showWithDuration(view.mLinearLayout, view.animDuration, null);
        // Example: with animDuration 500, the hide starts 3500 ms after the show began: 500 ms to
        // come in plus SHOW_TIME on screen.
        view.mHandler.postDelayed(this, view.animDuration + SHOW_TIME);
    }

    @Override
    public void run() {
        MessageAnimUtil.hideWithDuration(view.mLinearLayout, view.animDuration, view.animationListener);
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        Log.w(UserListView.TAG, "UserListImageTarget load failed", e);
        // An entry whose banner fails is skipped.
        view.showNext();
    }
}
