/*
 * Passes inBtnUri to the view's jumpCheck, or null when the popup item or its two-button data is
 * missing, so jumpCheck decides what a missing link does.
 */
package app.ott.message.ui.listener;

import android.view.View;

import com.youku.message.ui.view.DoubleBtnView;

/**
 * Opens the link of the popup's VIP (inner) button.
 */
public class VipClickListener implements View.OnClickListener {
    public final DoubleBtnView view;

    public VipClickListener(DoubleBtnView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.jumpCheck(view.mPopupItem == null || view.mPopupItem.msgDoubleBtnItem == null
                ? null : view.mPopupItem.msgDoubleBtnItem.inBtnUri);
    }
}
