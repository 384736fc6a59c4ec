/*
 * Forwards a configuration change to views as a view-tree traversal processor. Any visited view
 * that implements FragmentConfigListener gets onFragmentConfigChanged with the bound fragment.
 */
package app.ui.fragment.lifecycle.dispatch;

import android.content.res.Configuration;
import android.view.View;

import app.res.ids.FragmentConfigListener;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ViewUtil;
import com.youku.ott.ottarchsuite.ui.app.activity.BaseFragment;

public class ConfigChangeDispatcher implements ViewUtil.ITraverseViewTreeProcessor {
    public final BaseFragment fragment;

    public ConfigChangeDispatcher(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void processTraversedView(View view, Object extra) {
        if (view instanceof FragmentConfigListener) {
            // extra must be a Configuration or this cast throws ClassCastException; other views
            // are skipped without casting.
            Configuration config = (Configuration) extra;
            ((FragmentConfigListener) view).onFragmentConfigChanged(fragment, config);
        }
    }
}
