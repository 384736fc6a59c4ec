/*
 * Runs the exchange page's code fetch as a WorkAsyncTask: onPre raises the page's loading flag,
 * doProgress asks the server off the main thread, and onPost clears the flag, then either shows
 * the error view or keeps the answer and redraws the name and code image. The page's codeTask
 * field holds the current task, which authCodeOf reads.
 */
package app.plugin.feature.vip.member.page.exchange;

import android.content.Context;
import android.view.View;

import app.vip.cashier.helpers.SourceMTopDao;

import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.VipActivationCardUrlInfo;

/**
 * Fetches the cross-screen login of the exchange page (its auth code), then shows the user's name
 * and the code to scan; a failed fetch shows the network error page.
 */
public class CodeTask extends WorkAsyncTask<VipActivationCardUrlInfo> {
    public static final String TAG = "VipExchangeActivity";

    public final VipExchangeActivity activity;
    /** The last answer; its auth code goes into the page link. */
    public VipActivationCardUrlInfo info;

    public CodeTask(VipExchangeActivity activity, Context context, boolean silent) {
        super(context, silent);
        this.activity = activity;
    }

    public static String authCodeOf(VipExchangeActivity activity) {
        // Null when the page has no task, holds another task type, or its task has no answer yet.
        if (activity.codeTask instanceof CodeTask && ((CodeTask) activity.codeTask).info != null) {
            return ((CodeTask) activity.codeTask).info.authCode;
        }
        return null;
    }

    @Override
    public void onPre() throws Exception {
        super.onPre();
        VipExchangeActivity.setLoadingFor(activity, true);
    }

    @Override
    public VipActivationCardUrlInfo doProgress() throws Exception {
        return SourceMTopDao.getActivationCardUrlInfo();
    }

    @Override
    public void onPost(boolean resultState, VipActivationCardUrlInfo result) throws Exception {
        super.onPost(resultState, result);
        // Cleared before the finishing check so the flag never stays raised; the message handler
        // skips refreshes while it is set.
        VipExchangeActivity.setLoadingFor(activity, false);
        if (activity.isFinishing()) {
            return;
        }
        View errorView = VipExchangeActivity.getNetworkErrorViewFor(activity);
        if (!resultState || result == null) {
            YLog.w(TAG, "code task failed");
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
                // Focus moves to the error view so the remote control reaches it at once.
                errorView.requestFocus();
            }
            return;
        }
        // Only a good answer replaces info, so after a failed fetch the earlier auth code stays in
        // use.
        info = result;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        // info is set before this redraw, so authCodeOf already returns the new code.
        VipExchangeActivity.updateUsernameFor(activity);
        VipExchangeActivity.setCodeImageFor(activity, VipExchangeActivity.getQrcodeImageFor(activity));
    }
}
