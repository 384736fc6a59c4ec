/*
 * Focus effect for views of the send page. The focused view scales to 1.1 times over 150 ms and
 * returns to normal size when focus leaves.
 */
package app.vip.littlesend;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

public class ScaleFocusListener implements View.OnFocusChangeListener {
    public final LittleVipSendFragment fragment;

    public ScaleFocusListener(LittleVipSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // ViewCompat.animate works on the view's own property animator, so a new focus change
        // takes over a scale still in progress.
        ViewPropertyAnimatorCompat viewAnimatorCompat = ViewCompat.animate(v);
        viewAnimatorCompat.scaleX(hasFocus ? 1.1f : 1.0f);
        viewAnimatorCompat.scaleY(hasFocus ? 1.1f : 1.0f);
        viewAnimatorCompat.setDuration(150L);
        viewAnimatorCompat.start();
    }
}
