/*
 * On click, opens the retention data's program through the route built for it and then dismisses
 * the dialog; when no route can be built, the dialog still closes without navigating.
 */
package app.blacklist;

import android.view.View;

import app.router.Route;
import app.router.RouteHelper;

public class ProgramDetailClickListener implements View.OnClickListener {
    public final QuitRetainDialog host;
    public ProgramDetailClickListener(QuitRetainDialog host) {
        this.host=host;
    }
    @Override
    public void onClick(View v) {
        Route route = RouteHelper.routeForProgram(host.getRetentionData().program);
        if (route != null) {
            route.start(host.getContext());
        }
        host.dismiss();
    }
}
