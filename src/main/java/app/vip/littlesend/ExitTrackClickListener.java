/*
 * Click handler that reports an exit through CashierExitHelper.trackExit, passing the fragment's
 * activity and getTBSInfo, and then finishes that activity.
 */
package app.vip.littlesend;

import android.view.View;

import com.calbetra.agileplugin.redirect.Fragment;

import app.vip.cashier.helpers.CashierExitHelper;

public class ExitTrackClickListener implements View.OnClickListener {
    public final WelfareFragment fragment;

    public ExitTrackClickListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CashierExitHelper.trackExit(Fragment.getActivity(fragment), fragment.getTBSInfo());
        // The activity is not finished when getActivity returns null.
        if (Fragment.getActivity(fragment) != null) {
            Fragment.getActivity(fragment).finish();
        }
    }
}
