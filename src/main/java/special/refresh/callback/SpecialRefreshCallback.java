/*
 * Lets refresh helpers reach the manager's NodeCache and add or remove queued refresh tasks.
 */
package special.refresh.callback;

import app.callback2.NodeCache;

import com.youku.tv.common.data.refresh.entity.SpecialRefreshTask;

public interface SpecialRefreshCallback {

    NodeCache getModuleManager();

    void removeRefreshTasks(int level, String nodeId);

    void addRefreshTask(SpecialRefreshTask refreshTask);

}
