/*
 * Animation listener for the user list view: when an animation ends, it advances the view with
 * showNext and reports an auto-dismiss for the view's message and popup items; start and repeat
 * are only logged.
 */
package app.message.ui.listener;

import android.util.Log;
import android.view.animation.Animation;

import com.youku.message.ui.view.UserListView;

import app.message.config.MessageUtReporter;

public class UserListAnimationListener implements Animation.AnimationListener {
    public final UserListView userListView;

    public UserListAnimationListener(UserListView userListView) {
        this.userListView = userListView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d(UserListView.TAG, "UserListView onAnimationEnd=");
        userListView.showNext();
        // The report comes after showNext, so each completed animation yields exactly one
        // auto-dismiss report.
        MessageUtReporter.reportAutoDismiss(userListView.mOttMessageItem, userListView.mPopupItem);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Log.d(UserListView.TAG, "UserListView onAnimationRepeat=");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.d(UserListView.TAG, "UserListView onAnimationStart=");
    }
}
