/*
 * Applies a list result to the bought-package grid on the UI thread. An empty grid is filled with
 * a full refresh. A grid that already has items gets DiffUtil updates from the page's diff
 * callback.
 */
package app.tv.modules.vip.core.callbacks;

import android.support.v7.util.DiffUtil;

import app.vip.util.ActivityStateUtils;

import com.yunos.tv.yingshi.vip.cashier.FavourBoughtContentActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.FavourBoughtInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A result of the package repository, on the UI thread: a list of bought contents replaces the
 * grid's, through a diff when the grid already shows some so that focus stays.
 */
public class ResultChangeRunnable implements Runnable {
    public final FavourBoughtContentActivity activity;
    public final int msgWhat;
    public final Object data;

    public ResultChangeRunnable(FavourBoughtContentActivity activity, int msgWhat, Object data) {
        this.activity = activity;
        this.msgWhat = msgWhat;
        this.data = data;
    }

    @Override
    public void run() {
        // Returns without changes if the page is no longer valid, the adapter is not yet built, or
        // the result is not a List.
        if (ActivityStateUtils.isActivityInvalid(activity) || activity.adapter == null || !(data instanceof List)) {
            return;
        }
        ArrayList<FavourBoughtInfo> newList = new ArrayList<>();
        // Only FavourBoughtInfo entries are kept. For example, a list of three that holds one null
        // becomes a list of two.
        for (Object item : (List<?>) data) {
            if (item instanceof FavourBoughtInfo) {
                newList.add((FavourBoughtInfo) item);
            }
        }
        List<FavourBoughtInfo> oldList = activity.adapter.getData();
        // With nothing shown yet there is no focus to keep, so a plain full refresh is used.
        if (oldList == null || oldList.isEmpty()) {
            activity.adapter.setData(newList);
            activity.adapter.notifyDataSetChanged();
            return;
        }
        // The old list is copied so the diff compares against the items as they were before
        // setData replaces them.
        activity.diffCallback.setLists(new ArrayList<FavourBoughtInfo>(oldList), newList);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(activity.diffCallback);
        // The new data must be in the adapter before updates are dispatched, because rebinding
        // reads the adapter's current items.
        activity.adapter.setData(newList);
        result.dispatchUpdatesTo(activity.adapter);
    }
}
