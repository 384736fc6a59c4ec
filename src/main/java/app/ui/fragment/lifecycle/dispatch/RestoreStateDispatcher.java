/*
 * Passes restored fragment state to views as a traversal processor. Each visited view implementing
 * FragmentConfigListener gets onFragmentRestoreState with the bound fragment and the Bundle.
 */
package app.ui.fragment.lifecycle.dispatch;

import android.os.Bundle;
import android.view.View;

import app.res.ids.FragmentConfigListener;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ViewUtil;
import com.youku.ott.ottarchsuite.ui.app.activity.BaseFragment;

public class RestoreStateDispatcher implements ViewUtil.ITraverseViewTreeProcessor {
    public final BaseFragment fragment;

    public RestoreStateDispatcher(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void processTraversedView(View view, Object extra) {
        if (view instanceof FragmentConfigListener) {
            // extra must be a Bundle or this cast throws ClassCastException; it is not
            // null-checked here, although the listener parameter is marked NonNull.
            Bundle state = (Bundle) extra;
            ((FragmentConfigListener) view).onFragmentRestoreState(fragment, state);
        }
    }
}
