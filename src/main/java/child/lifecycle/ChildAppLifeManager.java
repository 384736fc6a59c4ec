/*
 * Registered on the Application at construction, it keeps weak references to created activities
 * that are not yet destroyed, together with a count of started ones. It fires events on these
 * transitions: the first creation means the app is entered, the last destruction means it is left,
 * and the started count moving between 0 and 1 means background or foreground. Listeners are
 * notified from copies of the listener list, and activities are finished from a snapshot.
 */
package child.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the activities of the app and tells its listeners when the app is entered and left,
 * when it goes to the background and comes back, and when the home page resumes. It also keeps
 * the current activity and can finish the app's activities.
 */
public class ChildAppLifeManager implements Application.ActivityLifecycleCallbacks {

    public interface AppLifeListener {
        void onAppEnter(Activity activity);

        void onActivityCountChanged(int count);

        void onAppExit(Activity activity);

        void onHomeResumed(Activity activity);

        void onAppBackground(Activity activity);

        void onAppForeground(Activity activity);
    }

    /**
     * Holds no duplicates, because addListener skips a listener that is already present.
     */
    public final List<AppLifeListener> listeners = new ArrayList<>();
    /**
     * One entry per activity that is created and not yet destroyed. An entry can go stale before
     * it is removed.
     */
    public final List<WeakReference<Activity>> activities = new ArrayList<>();
    public WeakReference<Activity> currentActivity;
    public int startedCount = 0;

    /**
     * With a null application nothing registers, so no events or activities are ever recorded.
     */
    public ChildAppLifeManager(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addListener(AppLifeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppLifeListener listener) {
        listeners.remove(listener);
    }

    /** The activity resumed last, or null once it is gone. */
    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /** Finishes every activity of the app except those whose simple class name is the event. */
    public void finishOtherActivities(String event) {
        // The snapshot already leaves out activities that are gone or finishing. Only an exact
        // match of the simple class name is kept, so passing "ChildHomeActivity2" keeps the home
        // activity.
        for (Activity activity : snapshot()) {
            if (!TextUtils.equals(com.calbetra.agileplugin.redirect.Class.getSimpleName(activity.getClass()), event)) {
                activity.finish();
            }
        }
    }

    public void finishAllActivities() {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
    }

    /** Drops the references to activities that are gone. */
    public void clearFinishedActivities() {
        // Walks backwards, so removing an entry never shifts entries that have not been visited
        // yet.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get() == null) {
                activities.remove(i);
            }
        }
    }

    /**
     * Finishing an activity can lead to onActivityDestroyed changing the list, so the finish loops
     * work on this copy instead.
     */
    public final List<Activity> snapshot() {
        List<Activity> result = new ArrayList<>();
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                result.add(activity);
            }
        }
        return result;
    }

    public final List<AppLifeListener> listenerSnapshot() {
        // The copy lets a listener add or remove listeners during a callback without breaking the
        // loop.
        return new ArrayList<>(listeners);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Stale references are dropped first, so a list that holds only dead activities does not
        // hide a fresh entry into the app.
        clearFinishedActivities();
        // Decided before the add: true only when no live activity existed.
        boolean first = activities.isEmpty();
        activities.add(new WeakReference<>(activity));
        for (AppLifeListener listener : listenerSnapshot()) {
            if (first) {
                listener.onAppEnter(activity);
            }
            // Each listener hears onAppEnter before the new count, so the first activity gives
            // enter, then count 1.
            listener.onActivityCountChanged(activities.size());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the move from 0 to 1 started activities means the app came to the foreground; later
        // starts fire nothing.
        if (startedCount == 1) {
            for (AppLifeListener listener : listenerSnapshot()) {
                listener.onAppForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set on every resume and not cleared on pause.
        currentActivity = new WeakReference<>(activity);
        // Only the ChildHomeActivity2 page counts as the home page.
        if (activity instanceof ChildHomeActivity2) {
            for (AppLifeListener listener : listenerSnapshot()) {
                listener.onHomeResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero so that a stop without a matching start cannot make the count negative.
        startedCount = Math.max(0, startedCount - 1);
        // Reaching zero started activities means the app went to the background.
        if (startedCount == 0) {
            for (AppLifeListener listener : listenerSnapshot()) {
                listener.onAppBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the destroyed activity together with any stale entries, walking backwards so
        // that indexes stay valid.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity item = activities.get(i).get();
            if (item == null || item == activity) {
                activities.remove(i);
            }
        }
        // The current activity is cleared only when it is the one being destroyed.
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
        for (AppLifeListener listener : listenerSnapshot()) {
            listener.onActivityCountChanged(activities.size());
            // Each listener hears the new count first, and then onAppExit if no activity is left.
            if (activities.isEmpty()) {
                listener.onAppExit(activity);
            }
        }
    }
}
