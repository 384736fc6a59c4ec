/*
 * Exit button handler for the fast-pay dialog that finishes the whole hosting activity rather than
 * only dismissing the dialog.
 */
package app.cashier.fastpay.listener;

import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;

public class FastPayExitClickListener implements android.view.View.OnClickListener {
    public final FastPayFragment fragment;

    public FastPayExitClickListener(FastPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogFragment.getActivity(fragment).finish();
    }
}
