/*
 * On click, routes to the link held in the dialog's retention data and then dismisses the dialog;
 * the retention data must already be set.
 */
package app.blacklist;

import android.view.View;

import app.router.RouteHelper;

public class LinkClickListener implements View.OnClickListener {

    public final QuitRetainDialog host;

    public LinkClickListener(QuitRetainDialog host){
        this.host=host;
    }
    @Override
    public void onClick(View v) {
        RouteHelper.routeTo(host.getContext(), host.getRetentionData().link.link);
        host.dismiss();
    }
}
