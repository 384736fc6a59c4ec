/*
 * Runs the timed transition steps on the given looper: one message fades the tip and image, the
 * other fades the black background and then runs the layout's end task.
 */
package app.play.feature.common.dolby;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yunos.tv.playvideo.widget.DolbyTransitionAnimationLayout;

/**
 * The steps of the switch transition: fading the tip and image out, then the black background
 * (BLACK_BACKGROUND_ALPHA_DURATION ms), after which the layout's end task runs.
 */
public class DolbyHandler extends Handler {

    public final DolbyTransitionAnimationLayout layout;

    public DolbyHandler(DolbyTransitionAnimationLayout layout, Looper looper) {
        super(looper);
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DolbyTransitionAnimationLayout.MSG_HIDE_VIP_ANIMATION_IMAGE:
                layout.alphaHideVipAndPic();
                break;
            case DolbyTransitionAnimationLayout.MSG_HIDE_DOLBY_BLACK_BKG:
                // Without a background view the end task runs at once, so the transition still
                // finishes and its listeners are still told.
                if (layout.mBkg != null) {
                    // withEndAction runs only when this fade ends normally and is skipped if the
                    // fade is cancelled.
                    layout.mBkg.animate().alpha(0.0f)
                            .setDuration(DolbyTransitionAnimationLayout.BLACK_BACKGROUND_ALPHA_DURATION)
                            .withEndAction(layout.mAlphaBkgAndRunnable)
                            .start();
                } else {
                    layout.mAlphaBkgAndRunnable.run();
                }
                break;
            // Other message codes are ignored.
            default:
                break;
        }
    }
}
