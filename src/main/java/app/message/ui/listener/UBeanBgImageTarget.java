/*
 * Image callback for the U-bean line, mRemainTitle1. On success it sets the background and the
 * item's uBean text, then fades the line in over SHOW_DURATION with the view's animationListener.
 * A failure is only logged and leaves the line untouched.
 */
package app.message.ui.listener;

import android.graphics.drawable.Drawable;
import android.util.Log;

import app.message.util.MessageAnimUtil;

import com.youku.message.ui.entity.MsgUserSignItem;
import com.youku.message.ui.view.UserSignView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Puts the loaded U-bean background behind the U-bean line of the sign-in popup and shows the line.
 */
public class UBeanBgImageTarget implements ImageUser {
    /**
     * The line fades in over one second, the time that checkValidShow waits for each background.
     */
    public static final int SHOW_DURATION = 1000;

    public final UserSignView view;
    public final MsgUserSignItem signItem;

    public UBeanBgImageTarget(UserSignView view, MsgUserSignItem signItem) {
        this.view = view;
        this.signItem = signItem;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // A null drawable, line or item just returns. Unlike the main background, nothing is
        // reported to checkValidShow.
        if (drawable == null || view.mRemainTitle1 == null || signItem == null) {
            return;
        }
        view.mRemainTitle1.setBackgroundDrawable(drawable);
        view.mRemainTitle1.setText(signItem.uBean);
        MessageAnimUtil.showWithDuration(view.mRemainTitle1, SHOW_DURATION, view.animationListener);
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        Log.w(UserSignView.TAG, "UBeanBgImageTarget load failed", e);
    }
}
