/*
 * Refreshes the activity's theme on demand, but only when the activity allows outside theme
 * changes and has a theme inflater factory.
 */
package app.activity.tasks;

import com.youku.tv.common.activity.BaseActivity;

import app.theme.callback.ThemeRefreshable;

public class ThemeChangeDispatcher implements ThemeRefreshable {

    public final BaseActivity activity;

    public ThemeChangeDispatcher(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        if (!activity.mAllowChangeThemeExternal) {
            // If outside theme changes are disabled, the refresh request is ignored entirely.
            return;
        }

        if (activity.mThemeInflaterFactory != null) {
            activity.mThemeInflaterFactory.refreshTheme();
        }
    }
}
