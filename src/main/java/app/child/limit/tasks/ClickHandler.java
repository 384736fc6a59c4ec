/*
 * Click listener for the limit desk's two buttons: it branches on the clicked view's id, starts
 * the matching route from the activity and reports a click event for analytics.
 */
package app.child.limit.tasks;

import android.view.View;

import BaseCore.ResourceIds;
import app.router.Route;
import app.router.RouteHelper;
import app.analytics.ut.UtHelper;
import app.childmode.PlayDurationInfo;
import com.youku.child.tv.app.activity.ChildLimitDeskActivity;
import com.youku.child.tv.info.LimitType;

public class ClickHandler implements View.OnClickListener {

    public final ChildLimitDeskActivity activity;

    public ClickHandler(ChildLimitDeskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (ResourceIds.limit_desk_parent == id) {
            // Under a forced-rest limit the parent button opens the child_manager route, and any
            // other limit type goes to the parents channel instead. Either way the click is
            // reported as return.
            if (PlayDurationInfo.getInstance().getLimitType() == LimitType.LIMIT_TYPE_FORCE_REST) {
                Route.fromPath("child_manager").start(this.activity);
            } else {
                RouteHelper.routeToParentsChannel(this.activity);
            }
            UtHelper.commitClickEvent(this.activity, "return", "",
                    null);
        } else if (ResourceIds.limit_desk_continue == id) {
            // 临时解禁
            Route.fromPath("temporary_unlock").start(this.activity);
            UtHelper
                    .commitClickEvent(
                            this.activity,
                            "temporaryunlock", "",
                            null);
        }
    }

}
