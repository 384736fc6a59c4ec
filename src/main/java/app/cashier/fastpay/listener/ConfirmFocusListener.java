/*
 * When the unlock dialog's confirm button loses focus, sends focus back to the last recorded
 * episode item, or asks the episode list to lay out again if no item was recorded.
 */
package app.cashier.fastpay.listener;

import android.view.View;

public class ConfirmFocusListener implements View.OnFocusChangeListener {
	public final UnlockVideoDialog dialog;

	public ConfirmFocusListener(UnlockVideoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && UnlockVideoDialog.getFocusedView(dialog) != null) {
			UnlockVideoDialog.getFocusedView(dialog).requestFocus();
		} else if (!hasFocus) {
			UnlockVideoDialog.getVideoList(dialog).requestLayout();
		}
	}
}
