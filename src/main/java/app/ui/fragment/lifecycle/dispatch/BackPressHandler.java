/*
 * Routes the back key to fragments as a BaseActivity.FragmentPredicate. A fragment counts as
 * matching only when it is resumed and its own onBackPressed reports that it consumed the event.
 */
package app.ui.fragment.lifecycle.dispatch;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.ui.app.activity.BaseActivity;
import com.youku.ott.ottarchsuite.ui.app.activity.BaseFragment;

/**
 * back事件交给处于resume状态的fragment处理
 */
public class BackPressHandler implements BaseActivity.FragmentPredicate {
    public final BaseActivity activity;

    public BackPressHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean matches(BaseFragment fragment, Object extra) {
        AssertEx.logic(fragment != null);
        // The && short-circuits, so a fragment that is not resumed never has onBackPressed called.
        boolean handled = fragment.isResumed() && fragment.onBackPressed();

        if (handled) {
            // Logs only the fragment that consumed the event, tagged with the owning activity's
            // tag.
            LogEx.d(activity.tag(), "onBackPressed handled by: " + fragment);
        }
        return handled;
    }
}
