/*
 * A view-tree traversal processor that tells each visited view implementing
 * FragmentLifecycleListener that the bound fragment is being destroyed.
 */
package app.ui.fragment.lifecycle.dispatch;

import android.view.View;

import app.res.ids.FragmentLifecycleListener;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ViewUtil;
import com.youku.ott.ottarchsuite.ui.app.activity.BaseFragment;

public class DestroyDispatcher implements ViewUtil.ITraverseViewTreeProcessor {
    public final BaseFragment fragment;

    public DestroyDispatcher(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void processTraversedView(View view, Object extra) {
        // Views that don't implement the listener are ignored, and extra is not read.
        if (view instanceof FragmentLifecycleListener) {
            ((FragmentLifecycleListener) view).onFragmentDestroy(fragment);
        }
    }
}
