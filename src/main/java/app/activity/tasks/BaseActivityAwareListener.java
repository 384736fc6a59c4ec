/*
 * Only stores the activity it was built with and adds no behavior of its own.
 */
package app.activity.tasks;

import com.youku.tv.common.activity.BaseActivity;

import app.theme.callback.ThemeMarkerB;

public class BaseActivityAwareListener implements ThemeMarkerB {
    public final BaseActivity activity;

    public BaseActivityAwareListener(BaseActivity activity) {
        this.activity = activity;
    }
}
