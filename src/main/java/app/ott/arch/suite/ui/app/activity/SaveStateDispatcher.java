/*
 * Acts as the visitor of a view tree walk while state is saved. extra must be the outgoing Bundle,
 * and the key built by stateKey is the one ViewCreatedDispatcher reads back.
 */
package app.ott.arch.suite.ui.app.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import app.res.ids.FragmentConfigListener;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ViewUtil;
import com.youku.ott.ottarchsuite.ui.app.activity.BaseFragment;

/**
 * Tree traversal processor for the state that the activity saves: each view that listens for its
 * state to come back (a FragmentConfigListener with an id) has its view state put into the
 * activity's bundle, under a key of its fragment and its id; ViewCreatedDispatcher gives it back.
 */
public class SaveStateDispatcher implements ViewUtil.ITraverseViewTreeProcessor {
    public final BaseFragment fragment;

    public SaveStateDispatcher(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static String stateKey(BaseFragment fragment, View view) {
        // Fragment id 3 and view id 42 give fragment_view_state_3_42. Two listener views with one
        // id in a fragment share a key, so the one saved later wins.
        return "fragment_view_state_" + fragment.getId() + "_" + view.getId();
    }

    @Override
    public void processTraversedView(View view, Object extra) {
        // Views without an id are skipped, because the key needs the id and saveHierarchyState
        // stores nothing for such a view.
        if (view instanceof FragmentConfigListener && view.getId() != View.NO_ID) {
            Bundle outState = (Bundle) extra;
            SparseArray<Parcelable> container = new SparseArray<Parcelable>();
            view.saveHierarchyState(container);
            outState.putSparseParcelableArray(stateKey(fragment, view), container);
        }
    }
}
