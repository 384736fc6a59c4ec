/*
 * Acts as the visitor of a view tree walk after a fragment's views are made. It reads the saved
 * Bundle from the fragment's BaseActivity and looks each view up with
 * SaveStateDispatcher.stateKey, so the fragment and view ids must match those at save time.
 */
package app.ott.arch.suite.ui.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import app.res.ids.FragmentConfigListener;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ViewUtil;
import com.youku.ott.ottarchsuite.ui.app.activity.BaseActivity;
import com.youku.ott.ottarchsuite.ui.app.activity.BaseFragment;

/**
 * Tree traversal processor for a new view tree: each FragmentConfigListener view gets back the view
 * state that SaveStateDispatcher kept for it (when the activity was recreated), and is then told to
 * restore from the activity's saved fragment state.
 */
public class ViewCreatedDispatcher implements ViewUtil.ITraverseViewTreeProcessor {
    public final BaseFragment fragment;

    public ViewCreatedDispatcher(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void processTraversedView(View view, Object extra) {
        if (!(view instanceof FragmentConfigListener)) {
            return;
        }
        Activity activity = fragment.getActivity();
        // Outside a BaseActivity no saved state is reachable, so the view gets neither its state
        // nor the callback.
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        Bundle state = ((BaseActivity) activity).fragmentSavedStat();
        // A view without an id has no saved container but still gets the restore callback. Its
        // view state is restored before that callback, so the callback sees the view as it was.
        if (view.getId() != View.NO_ID) {
            SparseArray<Parcelable> container = state.getSparseParcelableArray(SaveStateDispatcher.stateKey(fragment, view));
            if (container != null) {
                view.restoreHierarchyState(container);
            }
        }
        ((FragmentConfigListener) view).onFragmentRestoreState(fragment, state);
    }
}
