/*
 * Connects DataRefreshManager's callbacks to FatigueManager: one static task goes to
 * updateFatigue, and a batch is fed one task at a time to checkRefresh.
 */
package app.exit;

import android.util.Log;

import com.youku.tv.common.refresh.DataRefreshManager;
import com.youku.tv.common.refresh.RefreshTask;

import java.util.List;

/**
 * Forwards refresh tasks to the fatigue manager.
 */
public class FatigueRefreshListener implements DataRefreshManager.onReFreshTaskListener {

    public final FatigueManager fatigueManager;

    public FatigueRefreshListener(FatigueManager fatigueManager) {
        this.fatigueManager = fatigueManager;
    }

    @Override
    public void refreshStaticTask(RefreshTask task) {
        fatigueManager.updateFatigue(task);
    }

    /**
     * Always returns true, also for a null or empty list, in which case no task is checked.
     */
    @Override
    public boolean refreshTask(List<RefreshTask> refreshTasks) {
        if (refreshTasks != null && refreshTasks.size() > 0) {
            for (RefreshTask task : refreshTasks) {
                fatigueManager.checkRefresh(task);
            }
        }
        Log.w("OttMFatigueManager", "refreshTask isCheck=" + true);
        return true;
    }
}
