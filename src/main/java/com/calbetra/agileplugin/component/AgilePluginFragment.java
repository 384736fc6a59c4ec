/*
 * Each overridden lifecycle method hands its arguments to a public _on method, and each _on method
 * calls the matching Fragment super method. A subclass overriding an _on method therefore decides
 * whether the platform's behaviour for that call still runs.
 */
package com.calbetra.agileplugin.component;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base of the plugin framework: its subclasses override the _on... forms of the
 * lifecycle calls, which the framework calls from the real ones.
 */
public class AgilePluginFragment extends Fragment {
    @Override
    public void onAttach(Context context) {
        _onAttach(context);
    }

    /**
     * Fragment.onAttach(Context) calls onAttach(Activity) when the host is an activity.
     */
    public void _onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        // On an activity host this is reached from inside super.onAttach(context) in
        // _onAttach(Context), so an override of _onAttach(Activity) runs nested within the Context
        // one.
        _onAttach(activity);
    }

    public void _onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        _onCreate(savedInstanceState);
    }

    public void _onCreate(Bundle savedInstanceState) {
        // This is the only route to Fragment.onCreate, so an override of _onCreate must call
        // through to it; the platform requires a fragment's onCreate to reach the base class.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return _onCreateView(inflater, container, savedInstanceState);
    }

    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
