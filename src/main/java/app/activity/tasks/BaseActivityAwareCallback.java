package app.activity.tasks;

import com.youku.tv.common.activity.BaseActivity;

import app.theme.callback.ThemeCallback;

/**
 * Theme callback that only keeps a reference to its activity.
 */
public class BaseActivityAwareCallback implements ThemeCallback {
    public final BaseActivity activity;

    public BaseActivityAwareCallback(BaseActivity activity) {
        this.activity = activity;
    }
}
