package app.activity.tasks;

import com.youku.tv.common.activity.BaseActivity;

import app.theme.callback.ThemeListener;

/**
 * Theme listener that only keeps a reference to its activity.
 */
public class BaseActivityAwareListener implements ThemeListener {
    public final BaseActivity activity;

    public BaseActivityAwareListener(BaseActivity activity) {
        this.activity = activity;
    }
}
