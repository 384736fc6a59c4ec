/*
 * Only stores the activity it was built with and adds no behavior of its own.
 */
package app.activity.tasks;

import com.youku.tv.common.activity.BaseActivity;

import app.theme.callback.ThemeMarkerA;

public class BaseActivityAwareCallback implements ThemeMarkerA {
    public final BaseActivity activity;

    public BaseActivityAwareCallback(BaseActivity activity) {
        this.activity = activity;
    }
}
