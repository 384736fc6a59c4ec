/*
 * Handles the retry button: while a load is running the click does nothing; otherwise the error
 * view is hidden and the auth code task starts again.
 */
package app.plugin.feature.vip.member.page.exchange;

import android.view.View;

import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;

/**
 * The retry button of the network error page: the page's auth code is fetched again.
 */
public class RetryClickListener implements View.OnClickListener {
    public final VipExchangeActivity activity;

    public RetryClickListener(VipExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignoring clicks during a load keeps repeated presses from starting overlapping tasks.
        if (VipExchangeActivity.isLoadingFor(activity)) {
            return;
        }
        View errorView = VipExchangeActivity.getNetworkErrorViewFor(activity);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        VipExchangeActivity.startCodeTaskFor(activity);
    }
}
