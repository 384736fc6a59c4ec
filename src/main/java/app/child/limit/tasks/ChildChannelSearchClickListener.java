/*
 * Opens the search page through the router when search is clicked.
 */
package app.child.limit.tasks;

import android.content.Intent;
import android.view.View;

import com.youku.child.tv.app.activity.ChildChannelActivity;

import app.router.Route;
import app.router.RouteHelper;

public class ChildChannelSearchClickListener implements View.OnClickListener {
    public final ChildChannelActivity activity;

    public ChildChannelSearchClickListener(ChildChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Route route = Route.fromUri(RouteHelper.searchUri());
        // The route is given ACTION_VIEW before it starts; the clicked view itself is not read.
        route.setAction(Intent.ACTION_VIEW);
        route.start(activity);
    }
}
