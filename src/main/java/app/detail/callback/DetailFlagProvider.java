/*
 * Limit listener whose only override reports blocking from the activity's isLimitBlocked. All
 * other callbacks keep what NoOpLimitListener provides.
 */
package app.detail.callback;

import child.limit.LimitListener;
import com.youku.child.tv.app.detail.activity.ChildDetailActivity;

public class DetailFlagProvider extends LimitListener.NoOpLimitListener{
    public final ChildDetailActivity activity;

    public DetailFlagProvider(ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBlocking() {
        return this.activity.isLimitBlocked();
    }
}
