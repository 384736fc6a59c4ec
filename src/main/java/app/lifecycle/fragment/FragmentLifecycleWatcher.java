/*
 * Adapts the support library's FragmentManager callbacks to a narrower interface. Each override
 * drops the manager, context, bundle and view arguments and passes only the fragment to the one
 * FragmentLifecycleCallbacks given at construction, in the order the manager reports the events.
 * The watcher keeps no state besides that reference. So a listener that needs the saved state, the
 * outState bundle or the created view can't get them through it.
 */
package app.lifecycle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Registered on a FragmentManager, passes each fragment lifecycle step to its callbacks with the
 * fragment alone.
 */
public class FragmentLifecycleWatcher extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * The fragment lifecycle steps, in the order a fragment goes through them.
     */
    public interface FragmentLifecycleCallbacks {
        void onFragmentPreAttached(Fragment fragment);

        void onFragmentAttached(Fragment fragment);

        void onFragmentCreated(Fragment fragment);

        void onFragmentActivityCreated(Fragment fragment);

        void onFragmentViewCreated(Fragment fragment);

        void onFragmentStarted(Fragment fragment);

        void onFragmentResumed(Fragment fragment);

        void onFragmentPaused(Fragment fragment);

        void onFragmentStopped(Fragment fragment);

        void onFragmentSaveInstanceState(Fragment fragment);

        void onFragmentViewDestroyed(Fragment fragment);

        void onFragmentDestroyed(Fragment fragment);

        void onFragmentDetached(Fragment fragment);
    }

    /**
     * Set once; every override calls it without a check, so a null here fails on the first event.
     */
    public final FragmentLifecycleCallbacks callbacks;

    public FragmentLifecycleWatcher(FragmentLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        // The attaching context is dropped; only the fragment goes on.
        callbacks.onFragmentPreAttached(f);
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        callbacks.onFragmentAttached(f);
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        // savedInstanceState is dropped, so a listener can't tell a fresh creation from a restore.
        callbacks.onFragmentCreated(f);
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        callbacks.onFragmentActivityCreated(f);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        // The created view v is not passed on; a listener sees only the fragment.
        callbacks.onFragmentViewCreated(f);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        callbacks.onFragmentStarted(f);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        callbacks.onFragmentResumed(f);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        callbacks.onFragmentPaused(f);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        callbacks.onFragmentStopped(f);
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        // outState is not passed, so a listener can't add anything to the saved state from here.
        callbacks.onFragmentSaveInstanceState(f);
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        callbacks.onFragmentViewDestroyed(f);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        callbacks.onFragmentDestroyed(f);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        callbacks.onFragmentDetached(f);
    }
}
