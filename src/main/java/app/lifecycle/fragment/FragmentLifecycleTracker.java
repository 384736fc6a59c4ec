/*
 * Forwards each fragment lifecycle callback, with the current DispatchContext, to a
 * FragmentStageDispatcher taken from DispatcherRegistry, and does nothing for an event when no
 * such dispatcher was found. Resume and pause also tie the tracker to the activity window. On
 * resume it reports the tracker to the host's LifecycleCallbacks and then attaches the decor view.
 * On pause it detaches the view and then reports the detach.
 */
package app.lifecycle.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

import app.perf.monitor.stage.registry.DispatcherRegistry;
import app.perf.monitor.stage.tracker.BaseLifecycleTracker;
import app.perf.monitor.stage.tracker.host.LifecycleCallbacks;
import app.perf.monitor.stage.tracker.host.LifecycleHost;
import app.perf.monitor.stage.dispatcher.DispatcherUtils;
import app.perf.monitor.stage.dispatcher.FragmentStageDispatcher;
import app.perf.monitor.stage.dispatcher.StageDispatcher;
import app.perf.monitor.stage.context.DispatchContext;

public class FragmentLifecycleTracker extends BaseLifecycleTracker<Fragment>
    implements FragmentLifecycleWatcher.FragmentLifecycleCallbacks {

  public final Activity activity;
  public LifecycleHost host;
  public FragmentStageDispatcher fragmentDispatcher;

  public FragmentLifecycleTracker(
      Activity activity, Fragment lifecycleHolder, LifecycleHost host) {
    super(lifecycleHolder, null);
    this.activity = activity;
    this.host = host;
    // init runs last, after activity and host are assigned, and it is the overridden version
    // below, which resolves the dispatcher.
    init();
  }

  @Override
  public void onFragmentPreAttached(Fragment fragment) {
    // Every callback guards the dispatcher in the same way, so a missing registry entry, or one of
    // another type, drops the events instead of throwing.
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentPreAttached(fragment, DispatchContext.current());
    }
  }

  @Override
  public void init() {
    // Base initialisation runs before the lookup. The field is assigned only when the registry
    // returns a FragmentStageDispatcher, so a null or other result leaves the field as it was.
    super.init();
    StageDispatcher temp = DispatcherRegistry.get("FRAGMENT_LIFECYCLE_DISPATCHER");
    if (temp instanceof FragmentStageDispatcher) {
      fragmentDispatcher = (FragmentStageDispatcher) temp;
    }
  }

  @Override
  public void onFragmentAttached(Fragment fragment) {
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentAttached(fragment, DispatchContext.current());
    }
  }

  @Override
  public void onFragmentCreated(Fragment fragment) {
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentCreated(fragment, DispatchContext.current());
    }
  }

  @Override
  public void onFragmentActivityCreated(Fragment fragment) {
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentActivityCreated(fragment, DispatchContext.current());
    }
  }

  @Override
  public void onFragmentViewCreated(Fragment fragment) {
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentViewCreated(fragment, DispatchContext.current());
    }
  }

  @Override
  public void onFragmentStarted(Fragment fragment) {
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentStarted(fragment, DispatchContext.current());
    }
  }

  @Override
  public void onFragmentStopped(Fragment fragment) {
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentStopped(fragment, DispatchContext.current());
    }
  }

  @Override
  public void onFragmentSaveInstanceState(Fragment fragment) {
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentSaveInstanceState(fragment, DispatchContext.current());
    }
  }

  @Override
  public void onFragmentViewDestroyed(Fragment fragment) {
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentViewDestroyed(fragment, DispatchContext.current());
    }
  }

  @Override
  public void onFragmentDestroyed(Fragment fragment) {
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentDestroyed(fragment, DispatchContext.current());
    }
  }

  @Override
  public void onFragmentDetached(Fragment fragment) {
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentDetached(fragment, DispatchContext.current());
    }
  }

  @Override
  public void onFragmentResumed(Fragment fragment) {
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentResumed(fragment, DispatchContext.current());
    }

    // Attach to the host activity's decor view and register with the host's callbacks.
    if (activity == null) {
      return;
    }
    Window window = activity.getWindow();
    if (window == null) {
      return;
    }
    View rootView = window.getDecorView();
    if (rootView == null) {
      return;
    }
    // The host is told of the attach before attachView runs.
    LifecycleCallbacks lifecycleCallbacks = host.getLifecycleCallbacks();
    if (null != lifecycleCallbacks) {
      lifecycleCallbacks.onTrackerAttached(this);
    }
    attachView(rootView);
  }

  @Override
  public void onFragmentPaused(Fragment fragment) {
    if (!DispatcherUtils.isNull(fragmentDispatcher)) {
      fragmentDispatcher.onFragmentPaused(fragment, DispatchContext.current());
    }

    // Unlike resume, pause has no early exits: the view is detached and the host told on every
    // call, in the reverse order of resume.
    detachView();
    LifecycleCallbacks lifecycleCallbacks = host.getLifecycleCallbacks();
    if (null != lifecycleCallbacks) {
      lifecycleCallbacks.onTrackerDetached(this);
    }
  }
}
