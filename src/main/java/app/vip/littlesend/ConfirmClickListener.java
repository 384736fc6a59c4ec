/*
 * Confirm button handler for SendSuccessDialog. It dismisses the dialog and, when the host is a
 * VipPayActivity, finishes that activity too, matching the dialog's back-key behaviour.
 */
package app.vip.littlesend;

import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

public class ConfirmClickListener implements View.OnClickListener {
    public final SendSuccessDialog dialog;

    public ConfirmClickListener(SendSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (DialogFragment.getActivity(dialog) instanceof VipPayActivity) {
            DialogFragment.getActivity(dialog).finish();
        }
    }
}
