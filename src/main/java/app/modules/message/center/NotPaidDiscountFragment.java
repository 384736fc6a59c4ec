/*
 * Focus listener that starts the activity's focus-render effect when the list gains focus and
 * stops it when focus leaves.
 */
package app.modules.message.center;

import android.view.View;

import com.youku.message.msgcenter.MsgCenterActivity;

/**
 * Shows the focus effect of the message list only while the list has the focus.
 */
public class NotPaidDiscountFragment implements View.OnFocusChangeListener {
    public final MsgCenterActivity activity;

    public NotPaidDiscountFragment(MsgCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.focusRoot.getFocusRender().start();
        } else {
            activity.focusRoot.getFocusRender().stop();
        }
    }
}
