/*
 * Keeps a list of RefreshTask entries: module tasks are looked up at level 1 and item tasks at
 * level 3. A LoopTimer whose TimerTickTask calls executeDueTasks every defaultInterval
 * milliseconds drives the list. Items join through addChildNode and leave through removeChildNode,
 * and a module task stays only while it has children. Due tasks run on the thread pool as
 * CdnRefreshTask or ApiRefreshTask, chosen by the node's refresh type. Those runners call back
 * into applyRefreshResult, which swaps in the new data or node and posts a refresh event; pause,
 * resume and scheduleTimer keep the timer running only while unpaused with tasks present.
 */
package app.uikit.refresh;

import android.os.SystemClock;
import android.text.TextUtils;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.loopTimer.LoopTimer;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.PageNodeParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 节点刷新帮助类。
 * 1.负责用户指定刷新的忠实执行者
 * 2.负责父子关系的节点刷新
 */
public class NodeRefreshHelper {
    /**
     * The constructor appends the instance hash code, so logs from several helpers can be told
     * apart.
     */
    public String logTag = "NodeRefreshHelper";

    /**
     * Tick period in milliseconds; it is static and shared by every instance, and
     * TimerTickTask.getDuration also returns it.
     */
    public static long defaultInterval = 10000;
    /**
     * contains and removeAll match entries through RefreshTask.equals, that is, by level and node
     * id.
     */
    public List<RefreshTask> tasks = new ArrayList<>();
    /**
     * Set by pause and cleared by resume; while it is true, scheduleTimer stops the timer.
     */
    public boolean paused;
    public RaptorContext context;

    public PageNodeParser pageParser;
    public LoopTimer timer;

    /**
     * Registers a TimerTickTask so that each timer tick calls executeDueTasks on this instance.
     */
    public NodeRefreshHelper(RaptorContext context) {
        logTag += "_" + hashCode();
        this.context = context;
        this.pageParser = new PageNodeParser(context.getNodeParserManager());
        this.timer = new LoopTimer(defaultInterval);
        TimerTickTask task = new TimerTickTask(this);
        timer.addTask(task);
    }

    public static void onTimerTick(NodeRefreshHelper host) {
        host.executeDueTasks();
    }

    public static String getTag(NodeRefreshHelper host) {
        return host.logTag;
    }

    public static PageNodeParser getPageParser(NodeRefreshHelper helper) {
        return helper.pageParser;
    }

    public static RaptorContext getContext(NodeRefreshHelper helper) {
        return helper.context;
    }

    /**
     * Drops all tasks and releases the timer; runners already submitted to the pool still hold
     * this helper and may still call applyRefreshResult.
     */
    public void release() {
        tasks.clear();
        timer.release();
    }

    /**
     * Passes defaultInterval as the timer's start argument, whereas pause and node changes pass 0;
     * with no tasks the timer is stopped instead.
     */
    public void resume() {
        Log.d(logTag, "resumeRefresh");
        paused = false;

        scheduleTimer(defaultInterval);
    }

    public static long getDefaultInterval() {
        return defaultInterval;
    }

    public final void executeDueTasks() {
        if (UIKitConfig.isDebugMode()) {
            dumpTasks();
        }

        // With no tasks left the timer is stopped here; addChildNode starts it again through
        // scheduleTimer.
        if (tasks.size() == 0) {
            timer.stop();
            return;
        }

        long current = SystemClock.uptimeMillis();
        // Due tasks are collected first and run afterwards, so the scan over tasks is finished
        // before any runner is submitted.
        List<RefreshTask> dueTasks = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).node == null || tasks.get(i).node.refresh == null) continue;
            // A task is due when its stamp plus duration seconds is at or before now; e.g. stamp
            // 50000 ms and duration 30 give 80000 ms, so it runs on the first tick at or after
            // 80000 ms. Tasks with a request in flight are skipped.
            if (tasks.get(i).node.refresh.refreshTimeStamp + tasks.get(i).node.refresh.duration * 1000 <= current && !tasks.get(i).requesting) {
                dueTasks.add(tasks.get(i));
            }
        }
        for (int i = 0; i < dueTasks.size(); i++) {
            executeTask(dueTasks.get(i));
        }
    }

    public void pause() {
        Log.d(logTag, "pauseRefresh");
        paused = true;

        // paused is already set, so this call always stops the timer.
        scheduleTimer(0);
    }

    public final void dumpTasks() {
        if (tasks.size() == 0) return;

        Log.d(logTag, "\n\n=================================");
        for (int i = 0 ; i < tasks.size(); i++) {
            RefreshTask task = tasks.get(i);
            Log.d(logTag, "pos: " + i + ", task: " + task);
        }
        Log.d(logTag, "=================================\n\n");
    }

    public static void dispatchRefreshResult(NodeRefreshHelper host, RefreshTask task, Object result) {
        host.applyRefreshResult(task, result);
    }

    public final void applyRefreshResult(RefreshTask task, Object result) {
        // A null task or a null result ends here, and no event is posted.
        if (task == null || result == null) return;

        // Item data replaces the node's data in place, so the task keeps the same node.
        if (result instanceof EItemClassicData) {
            EItemClassicData data = (EItemClassicData) result;

            //解析Action，将json字符串转为ENode
            data.parseAction();
            //Action为节点时，将其数据解析为经典Item数据
            if (data.action != null && data.action.s_data instanceof ENode) {
                ENode item = (ENode) data.action.s_data;
                item.data.parse(EItemClassicData.class);
            }
            task.node.data.s_data = data;
        } else if (result instanceof ENode) {
            ENode anotherNode = (ENode) result;
            // A page result is unwrapped to its first child, which is then used as the refreshed
            // node.
            if (anotherNode.isPageNode() && anotherNode.hasNodes()) {
                anotherNode = anotherNode.nodes.get(0);
            }

            // The new node takes the old node's position in its parent; when the old node has no
            // parent, the tree is left as it is.
            if (task.node.parent != null) {
                task.node.parent.updateNode(task.node.getPosInParent(), anotherNode);
            }

            // Carries the old stamp over, so that the next due time counts from this refresh and
            // not from zero.
            if (anotherNode.refresh != null && anotherNode.refresh.isValid()) {
                anotherNode.refresh.refreshTimeStamp = task.node.refresh.refreshTimeStamp;
            }
            // From here on the task's id, level and refresh settings, and so its equality, come
            // from the new node.
            task.node = anotherNode;
        }

        ENode node = task.node;
        // The event is posted through the context's weak handler; nothing is posted when the
        // context or the handler is missing.
        if (context != null && context.getWeakHandler() != null) {
            context.getWeakHandler().post(new NodeRefreshEventTask(this, node));
        }
    }

    public final void removeTask(RefreshTask task) {
        // Returns early when the given task's node is not refreshable; otherwise every listed
        // entry with the same level and id is removed.
        if (task == null || !task.isRefreshable()) return;

        List<RefreshTask> wait4Remove = new ArrayList();
        for (RefreshTask t : tasks) {
            if (task.equals(t)) {
                wait4Remove.add(t);
            }
        }
        if (wait4Remove.size() > 0) {
            tasks.removeAll(wait4Remove);
            if (UIKitConfig.isDebugMode()) {
                Log.d(logTag, "removeRefreshTask: task = " + wait4Remove + ", size = " + tasks.size());
            }
        }
    }

    public final void executeTask(RefreshTask task) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(logTag, "executeRefreshTask: " + task);
        }
        // Only the types "CDN" and "API" start a runner, and "API" only when both api and version
        // are set. Any other case does nothing, so the task stays due on later ticks.
        if ("CDN".equals(task.node.refresh.type)) {
            ThreadProviderProxy.getProxy().execute(new CdnRefreshTask(this, task));
        } else if("API".equals(task.node.refresh.type)) {
            if (!TextUtils.isEmpty(task.node.refresh.api) &&
                    !TextUtils.isEmpty(task.node.refresh.version)) {
                ThreadProviderProxy.getProxy().execute(new ApiRefreshTask(this, task));
            }
        }
    }

    /**
     * 当节点从节点树中删除时调用，会判断删除节点是否影响刷新
     * @param node 被删除的节点
     * @return true 有影响；false：无影响
     */
    public boolean removeChildNode(ENode node) {
        boolean hasChanged = false;

        // Only item nodes are handled, and only while some task exists.
        if (node != null && node.isItemNode() && tasks.size() > 0) {
            ENode modNode = ENodeCoordinate.findModuleNode(node);
            if (modNode != null && modNode.refresh != null && modNode.refresh.isValid()) {
                // An item under a refreshable module is held as a child of the module's level-1
                // task; the task is removed once its last child is gone.
                RefreshTask handler = findTask(1, modNode.id);
                if (handler != null) {
                    handler.removeChild(node);
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(logTag, "remove child node: task = " + handler + ", child node = " + node);
                    }
                    if (!handler.hasChildren()) {
                        removeTask(handler);
                        hasChanged = true;
                    }
                }
            } else if (node.refresh != null && node.refresh.isValid()) {
                // An item outside a refreshable module may have its own level-3 task, which goes
                // with it.
                RefreshTask handler = findTask(3, node.id);
                if (handler != null) {
                    removeTask(handler);
                    hasChanged = true;
                }
            }
        }

        if (hasChanged) {
            // scheduleTimer(0) stops the timer when the removal left no tasks, or starts it again
            // otherwise.
            scheduleTimer(0);
        }

        return hasChanged;
    }

    /**
     * 当待刷新的节点被加到节点树时调用，表示该待刷新的节点可以进行刷新动作了。
     * @param node 待刷新的节点
     * @return true：成功；false：失败
     */
    public boolean addChildNode(ENode node) {
        boolean hasChanged = false;
        RefreshTask task = null;

        if (node != null && node.isItemNode()) {
            ENode modNode = ENodeCoordinate.findModuleNode(node);
            if (modNode != null && modNode.refresh != null && modNode.refresh.isValid()) {
                // The first item of a refreshable module creates the module task; every item,
                // the first included, is added as a child. removeChildNode relies on children, so
                // keep this in mind.
                task = findTask(1, modNode.id);
                if (task == null) {
                    task = new RefreshTask();
                    task.node = modNode;
                    task.addChild(node);
                    addTask(task);
                    hasChanged = true;
                } else {
                    task.addChild(node);
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(logTag, "add child node: task = " + task + ", child node = " + node);
                    }
                }
            } else if (node.refresh != null && node.refresh.isValid()) {
                // An item outside a refreshable module gets its own task; addTask skips it if an
                // equal task is listed, though hasChanged is still set.
                task = new RefreshTask();
                task.node = node;
                addTask(task);
                hasChanged = true;
            }
        }

        if (hasChanged) {
            // A zero stamp means the node has never been refreshed; stamping it now makes the
            // first refresh due one duration later, e.g. duration 60 s added at 5000 ms is first
            // due at 65000 ms.
            if (task != null && task.node.refresh.refreshTimeStamp == 0) {
                task.node.refresh.refreshTimeStamp = SystemClock.uptimeMillis();
            }
            scheduleTimer(0);
        }

        return hasChanged;
    }

    /**
     * The timer runs only while unpaused with at least one task; otherwise it is stopped.
     */
    public final void scheduleTimer(long initTime) {
        if (!paused && tasks.size() > 0) {
            timer.start(initTime);
        } else {
            timer.stop();
        }
    }

    public final void addTask(RefreshTask task) {
        // Rejects null tasks, non-refreshable tasks and any task equal, by level and node id, to
        // one already listed.
        if (task == null || !task.isRefreshable()) return;
        if (tasks.contains(task)) return;

        tasks.add(task);
        if (UIKitConfig.isDebugMode()) {
            Log.d(logTag, "addRefreshTask: task = " + task + ", size = " + tasks.size());
        }
    }

    /**
     * Returns the first task with the given level and node id, or null when none matches.
     */
    public final RefreshTask findTask(int nodeLevel, String nodeId) {
        Iterator<RefreshTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            RefreshTask task = iterator.next();
            if (task.getNodeLevel() == nodeLevel && TextUtils.equals(task.getNodeId(), nodeId)) {
                return task;
            }
        }

        return null;
    }

    /**
     * One refreshable node plus, for module tasks, the items that keep the task alive; the CDN and
     * API runners set requesting while a fetch is in flight.
     */
    static class RefreshTask {
        public ENode node;
        public List<ENode> children;
        public boolean requesting;

        public RefreshTask() {}

        public String getNodeId() {
            return node != null ? node.id : null;
        }

        public int getNodeLevel() {
            // Returns -1 when there is no node, so such a task matches no lookup at level 1 or 3.
            return node != null ? node.level : -1;
        }

        public boolean hasChildren() {
            return children != null && children.size() > 0 ? true : false;
        }

        public boolean isRefreshable() {
            return node != null && (node.refresh != null && node.refresh.isValid());
        }

        /**
         * Equality uses only level and node id and ignores children and requesting; two tasks with
         * null nodes compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RefreshTask that = (RefreshTask) o;
            if (this.getNodeLevel() != that.getNodeLevel() ||
                    !TextUtils.equals(getNodeId(), that.getNodeId())) {

                return false;
            }

            return true;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("[");
            sb.append("node_").append(node);
            sb.append(", refresh_").append(node.refresh);
            sb.append("]");
            return sb.toString();
        }

        /**
         * A child with the same level and id as one already held is ignored, so adding an item
         * again does not duplicate it.
         */
        public void addChild(ENode node) {
            if (children == null) {
                children = new ArrayList<>();
            }

            Iterator<ENode> iterator = children.iterator();
            while (iterator.hasNext()) {
                ENode t = iterator.next();
                if (t.level == node.level &&
                        TextUtils.equals(t.id, node.id)) {
                    return;
                }
            }
            children.add(node);
        }

        /**
         * Removes every child with the same level and id; matches are collected first so the list
         * does not change during iteration.
         */
        public void removeChild(ENode child) {
            if (child == null || children == null) {
                return;
            }

            List<ENode> wait4Remove = new ArrayList<>();
            for (ENode node : children) {
                if (node.level == child.level &&
                        TextUtils.equals(node.id, child.id)) {
                    wait4Remove.add(node);
                }
            }
            children.removeAll(wait4Remove);
        }
    }
}
