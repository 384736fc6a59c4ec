/*
 * Applies a result to the back-stay dialog when run. Only code 4 is handled: a Boolean payload
 * picks a success or failure toast about cancelling the order, and the dialog is then dismissed.
 */
package app.cashier.fastpay.listener;

import android.widget.Toast;

import com.calbetra.agileplugin.redirect.DialogFragment;

public class DialogResultRunnable implements Runnable {
    public final BackStayFragment dialog;
    public final Object payload;
    public final int what;

    public DialogResultRunnable(BackStayFragment backStayFragment, int what, Object payload) {
        this.dialog = backStayFragment;
        this.what = what;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.what == 4) {
            if (DialogFragment.getActivity(this.dialog) != null && (this.payload instanceof Boolean)) {
                this.dialog.hideLoading();
                if (((Boolean) this.payload).booleanValue()) {
                    Toast.makeText(DialogFragment.getActivity(this.dialog), "已为您成功取消该订单", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DialogFragment.getActivity(this.dialog), "暂时无法取消，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
            // Dismissal happens for code 4 even when the activity is gone or the payload is not a
            // Boolean.
            this.dialog.dismissAllowingStateLoss();
        }
    }
}
