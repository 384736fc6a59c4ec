/*
 * Animation listener that only writes a debug log line under UserSignView's tag for each phase
 * (start, repeat and end). It changes nothing on the view it holds, so attaching it adds log
 * output and no behaviour.
 */
package app.message.ui.listener;

import android.util.Log;
import android.view.animation.Animation;

import com.youku.message.ui.view.UserSignView;

/**
 * Follows the fade-in of the U-bean and experience lines of the sign-in popup.
 */
public class UserSignAnimationListener implements Animation.AnimationListener {
    public final UserSignView userSignView;

    public UserSignAnimationListener(UserSignView userSignView) {
        this.userSignView = userSignView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d(UserSignView.TAG, "UserSignView onAnimationEnd=");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Log.d(UserSignView.TAG, "UserSignView onAnimationRepeat=");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.d(UserSignView.TAG, "UserSignView onAnimationStart=");
    }
}
