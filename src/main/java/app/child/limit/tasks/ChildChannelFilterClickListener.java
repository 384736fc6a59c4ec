/*
 * Opens the child catalog page for the activity's current tag name when filter is clicked, then
 * records a filter click event.
 */
package app.child.limit.tasks;

import android.content.Intent;
import android.view.View;

import com.youku.child.tv.app.activity.ChildChannelActivity;

import app.analytics.ut.UtHelper;
import app.router.Route;
import app.router.RouteHelper;

public class ChildChannelFilterClickListener implements View.OnClickListener {
    public final ChildChannelActivity activity;

    public ChildChannelFilterClickListener(ChildChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Route route = Route.fromUri(RouteHelper.childCatalogUri(activity.tagName));
        // The action is set before start, so the launch carries ACTION_VIEW.
        route.setAction(Intent.ACTION_VIEW);
        route.start(activity);
        // The event is recorded after the route has started.
        UtHelper.commitClickEvent(activity, "filter", null, null);
    }
}
