/*
 * Finds which tracked items in a view tree are on screen and reports each one that has newly
 * appeared. Callers either post a check with postExposeDelayed or call exposeNow. Both look up the
 * page for the view, fetch or create that page's tracker, and queue a recheck task, which
 * ExposeQueueTask runs in order on the thread pool. Each task either commits all new items as one
 * grouped event or reports them one by one. It then swaps the key sets, so the next round reports
 * only keys not seen in this one.
 */
package app.analytics.ut;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.core.context.ScreenUtil;
import app.core.log.LogFacade;
import BaseCore.ResourceIds;
import widget.item.TrackedItem;

import com.alibaba.fastjson.JSON;
import com.ut.mini.IUTPageTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 曝光跟踪器
 */
public class ExposeTracker {
    public static final long TRACK_DELAY = 500;//曝光埋点的延迟
    /**
     * Pending delayed tasks keyed by view hashCode, so a new post for the same view replaces the
     * earlier entry. Weak references let a task that is no longer scheduled be collected.
     */
    public static SparseArray<WeakReference<Runnable>> pendingRunnables = new SparseArray<>();
    /**
     * Registry of trackers, held weakly so a tracker can be collected with its page. Cleared
     * references stay in the set and are skipped during lookup.
     */
    public static Set<WeakReference<ExposeTracker>> trackers = new HashSet<>();
    public ExposablePage page;

    public HashSet<String> lastExposedKeys;//上一次曝光的key
    public HashSet<String> currentExposedKeys;//当前曝光的key
    /**
     * Concurrent queue, because enqueueExpose adds on the caller's thread while ExposeQueueTask
     * removes on a worker thread.
     */
    public transient Queue<ExposeRecheckTask> pendingExposes;
    /**
     * True from the moment enqueueExpose schedules the runner until ExposeQueueTask finishes
     * draining.
     */
    public transient boolean exposing = false;
    /**
     * Buffer reused by every isSufficientlyVisible call on this tracker. The queue runner keeps
     * those calls one at a time.
     */
    public int[] location = new int[2];

    public ExposeTracker(ExposablePage page) {
        this.page = page;
        this.lastExposedKeys = new HashSet<>();
        this.currentExposedKeys = new HashSet<>();
        this.pendingExposes = new ConcurrentLinkedQueue<>();
    }

    public static SparseArray getPendingRunnables() {
        return pendingRunnables;
    }

    public static ExposablePage getPage(ExposeTracker tracker) {
        return tracker.page;
    }

    public static void swapKeySetsOf(ExposeTracker tracker) {
        tracker.swapKeySets();
    }

    public static boolean setExposing(ExposeTracker tracker, boolean exposing) {
        tracker.exposing = exposing;
        return exposing;
    }

    public static void exposeTreeOf(ExposeTracker tracker, View view) {
        tracker.exposeTree(view);
    }

    public static Queue getPendingExposes(ExposeTracker tracker) {
        return tracker.pendingExposes;
    }

    public static void commitItemsOf(ExposeTracker tracker, View view) {
        tracker.commitExposedItems(view);
    }

    /**
     * Compares pages by identity in a linear scan. When no live tracker matches, it creates one,
     * registers it weakly and hands it to the page through holdExposeTracker.
     */
    public static ExposeTracker getExposeTracker(ExposablePage page) {
        for (WeakReference<ExposeTracker> reference : trackers) {
            if (reference != null && reference.get() != null && reference.get().page == page)
                return reference.get();
        }
        ExposeTracker tracker = new ExposeTracker(page);
        trackers.add(new WeakReference<>(tracker));
        page.holdExposeTracker(tracker);
        return tracker;
    }

    public static void setPageTrack(View view, IUTPageTrack track) {
        if (view != null && track != null) {
            // Stored under the track_instance_key tag so that getPageTrack can later find the page
            // from this view. A null view or track is ignored.
            view.setTag(ResourceIds.track_instance_key, track);
        }
    }

    /**
     * 执行view的View Tree曝光检测，不延迟。
     *
     * @param view 曝光Tree的根view
     */
    public static void exposeNow(View view) {
        // Views that are hidden, or sit in a hidden window, are skipped and nothing is queued.
        if (view != null && view.getVisibility() == View.VISIBLE && view.getWindowVisibility() == View.VISIBLE) {
            IUTPageTrack track = getPageTrack(view);
            // A page tag set on the view takes precedence over the view's context.
            if (track instanceof ExposablePage) {
                getExposeTracker((ExposablePage) track).enqueueExpose(view);
            } else {
                Context context = view.getContext();
                // When the root's context is not a page, only the first child's context is tried.
                // If that is not a page either, the error log is the only result.
                if (!(context instanceof ExposablePage) && view instanceof ViewGroup) {
                    ViewGroup g = (ViewGroup) view;
                    if (g.getChildCount() > 0) {
                        context = g.getChildAt(0).getContext();
                    }
                }
                if (context instanceof ExposablePage) {
                    LogFacade.debug("ExposeTracker", "expose");
                    getExposeTracker((ExposablePage) context).enqueueExpose(view);
                } else {
                    LogFacade.error("ExposeTracker", "illegal context!");
                }
            }
        }
    }

    public void clearKeys() {
        try {
            lastExposedKeys.clear();
            currentExposedKeys.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static IUTPageTrack getPageTrack(View view) {
        Object track = view.getTag(ResourceIds.track_instance_key);
        if (track != null) {
            if (track instanceof IUTPageTrack) {
                return (IUTPageTrack) track;
            }
        }
        return null;
    }

    /**
     * Synchronized so the check and the set of exposing happen together. Only the first enqueue
     * while idle schedules queueRunner; later ones just add to the queue it is draining.
     */
    public final synchronized void enqueueExpose(View view) {
        pendingExposes.add(new ExposeRecheckTask(view));
        if (!exposing) {
            exposing = true;
            UtHelper.runOnExecutor(queueRunner);
        }
    }

    /**
     * One runner per tracker, reused each time the queue is scheduled.
     */
    public Runnable queueRunner = new ExposeQueueTask(this);

    /**
     * 检测view是否被曝光
     */
    public final void exposeIfNeeded(final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            Object tag = view.getTag();
            if (tag instanceof TrackedItem) {
                final TrackedItem item = (TrackedItem) tag;
                if (item.isTrackable()) {
                    String key = buildExposeKey(item);
                    // A key ending in .1 is accepted even when the view is less than half on
                    // screen. Every accepted key is added to the current set, so it is not
                    // reported again next round. Example: page home, control card and spmd 1 give
                    // a key ending in .1.
                    if ((!TextUtils.isEmpty(key) && isSufficientlyVisible(view)) || key.endsWith(".1")) {
                        currentExposedKeys.add(key);
                        if (!lastExposedKeys.contains(key)) {
                            item.reportExpose();
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks depth-first, parent before children, into every descendant whatever the parent's
     * visibility. exposeIfNeeded checks only each view's own visibility.
     */
    public final void exposeTree(View view) {
        exposeIfNeeded(view);
        if (view instanceof ViewGroup) {
            ViewGroup ct = (ViewGroup) view;
            int count = ct.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = ct.getChildAt(i);
                exposeTree(child);
            }
        }
    }

    /**
     * Grouped mode gathers data for new items across the whole tree and sends it as one
     * showcontent event. The list is serialized as JSON under itempropertylist, on a copy of the
     * page properties. Nothing is sent when no item is new.
     */
    public final void commitExposedItems(View view) {
        ArrayList<HashMap<String, String>> properties = new ArrayList<>();
        collectItems(view, properties);

        if (properties.size() > 0) {
            Map<String, String> pageProperties = new HashMap<>(page.getPageProperties());
            pageProperties.put("itempropertylist", JSON.toJSONString(properties));

            UtHelper.commitExposureEvent(page.getPageName(), "showcontent", pageProperties);
        }
    }

    /**
     * Same depth-first walk as exposeTree, except it returns at once on a null view or list, and
     * appends into the one shared list.
     */
    public final void collectItems(View view, ArrayList<HashMap<String, String>> list) {
        if (view != null && list != null) {
            collectItem(view, list);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    collectItems(group.getChildAt(i), list);
                }
            }
        }
    }

    /**
     * Unlike exposeIfNeeded, there is no .1 exception here: an item needs a non-empty key and must
     * be at least half on screen.
     */
    public final void collectItem(View view, ArrayList<HashMap<String, String>> list) {
        if (view.getVisibility() == View.VISIBLE) {
            Object tag = view.getTag();
            if (tag instanceof TrackedItem) {
                TrackedItem item = (TrackedItem) tag;
                if (item.isTrackable()) {
                    String key = buildExposeKey(item);
                    if (!TextUtils.isEmpty(key) && isSufficientlyVisible(view)) {
                        currentExposedKeys.add(key);
                        if (!lastExposedKeys.contains(key)) {
                            item.collectTrackData(list);
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the fixed prefix, the page name, the control name and, if present, the spmd with dots.
     * Without a control name the item's hashCode is used instead, so that key repeats only for the
     * same item object. Example: page home, control card, spmd 3 gives a2h57.home.card.3.
     */
    public static String buildExposeKey(TrackedItem item) {
        String spmd = item.getSpmd();
        String controlName = item.getControlName();
        if (TextUtils.isEmpty(controlName)) {
            controlName = String.valueOf(item.hashCode());
        }
        return "a2h57." + item.getPageTrack().getPageName() + "." +
                controlName + (TextUtils.isEmpty(spmd) ? "" : "." + spmd);
    }

    /**
     * True when at least half the width and half the height lie on screen. Example: screen width
     * 1920, view at x 1800 with width 200 gives right 2000 and an overflow of 80. The visible
     * width is then 120, which is at least 100, so it passes horizontally. Zero-size views always
     * return false.
     */
    public final boolean isSufficientlyVisible(View view) {
        view.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];
        int width = view.getWidth();
        int height = view.getHeight();

        if (width > 0 && height > 0) {
            int right = x + width;
            int bottom = y + height;

            int visibleWidth = (x < 0 ? x : 0) + width -
                    (right > ScreenUtil.getScreenWidth() ? right - ScreenUtil.getScreenWidth() : 0);
            int visibleHeight = (y < 0 ? y : 0) + height -
                    (bottom > ScreenUtil.getScreenHeight() ? bottom - ScreenUtil.getScreenHeight() : 0);

            return visibleWidth >= width / 2 && visibleHeight >= height / 2;
        }
        return false;
    }

    // the keys of this round become the last exposed ones, the other set is reused for the next round
    public final void swapKeySets() {
        HashSet set = lastExposedKeys;
        lastExposedKeys = currentExposedKeys;
        currentExposedKeys = set;

        // Clearing the reused set makes each round start empty. Without it, keys from two rounds
        // ago would count as current.
        currentExposedKeys.clear();
    }

    /**
     * 延迟执行曝光检测任务
     *
     * @param view 曝光检测的根view
     */
    public static void postExposeDelayed(View view) {
        // Replaces any pending check for this view. Repeated posts within TRACK_DELAY therefore
        // collapse into one check, 500 ms after the last post.
        if (view != null) {
            cancelDelayed(view);
            ExposeDelayTask task = new ExposeDelayTask(view);
            getPendingRunnables().put(view.hashCode(), new WeakReference<Runnable>(task));

            view.postDelayed(task, TRACK_DELAY);
        }
    }

    public static void cancelDelayed(View view) {
        if (view != null) {
            int hashCode = view.hashCode();
            WeakReference<Runnable> reference = pendingRunnables.get(hashCode);
            if (reference != null) {
                // The map entry is removed whether or not the weak reference still holds the task.
                view.removeCallbacks(reference.get());
                pendingRunnables.remove(hashCode);
            }
        }
    }

    /**
     * Task bound to one tracker and one root view. It runs on the thread pool via ExposeQueueTask.
     */
    private class ExposeRecheckTask implements Runnable {
        public View exposedView;

        public ExposeRecheckTask(View view) {
            exposedView = view;
        }

        @Override
        public void run() {
            // The page decides on each run whether items are reported as a group or one by one.
            if (getPage(ExposeTracker.this).isExposedByGroup()) {
                commitItemsOf(ExposeTracker.this, exposedView);
            } else {
                exposeTreeOf(ExposeTracker.this, exposedView);
            }
            // Swaps after either walk, so the keys found in this run become the baseline the next
            // run compares against.
            swapKeySetsOf(ExposeTracker.this);
        }
    }
}
