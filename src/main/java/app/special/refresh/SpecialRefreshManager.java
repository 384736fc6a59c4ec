/*
 * Queues refresh tasks for page modules and items and carries them out in batches: a local
 * re-parse, one combined server update request, or a plain change notification to the listener.
 * Tasks arrive from node-refresh events through handleNodeRefresh and from registered
 * BaseRefreshHelper subscribers through the SpecialRefreshCallback methods. Equal tasks are
 * dropped, and the queue is changed under a lock on the class. Parse callbacks from the NodeCache
 * are passed on to the subscribers, which also vote on whether a refreshed node may be redrawn.
 * onActivate drains the queue, holding back tasks flagged refreshForeground unless the activity
 * state is 4, while release tears everything down.
 */
package app.special.refresh;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import special.refresh.callback.SpecialRefreshCallback;
import app.uikit.refresh.BaseRefreshHelper;
import app.callback2.ModuleUpdateCallback;
import app.callback2.NodeCache;
import app.callback2.ScheduleDataListener;

import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.interfaces.INodeParser;
import com.youku.tv.common.Config;
import com.youku.tv.common.data.refresh.entity.SpecialRefreshTask;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.model.parser.PageNodeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialRefreshManager implements PageNodeParser.ModuleParseListener, SpecialRefreshCallback {
    /**
     * Read once when the class loads: true only when the system property debug.special.refresh is
     * the integer 1 (a missing property counts as 0). It turns on the queue dump in onActivate and
     * the log line in removeRefreshTasks.
     */
    public static final boolean debugEnabled = SystemProperties.getInt("debug.special.refresh", 0) == 1;

    public RaptorContext context;
    public NodeCache moduleManager;
    /**
     * Helpers that are told of parse events, activation and release, in the order they were added;
     * addSubscriber keeps duplicates out and release empties the list.
     */
    public List<BaseRefreshHelper> subscribers = new ArrayList<>();
    /**
     * Tasks waiting to be dispatched; addRefreshTask, removeRefreshTasks and onActivate change it
     * only while holding the class lock, and an equal task is never queued twice.
     */
    public List<SpecialRefreshTask> refreshTasks = new ArrayList<>();
    public ScheduleDataListener listener;
    /**
     * Filled by executeServerTasks with each task sent in a server batch, keyed by its node id, so
     * a later task for the same id replaces the earlier one; only release clears it.
     */
    public Map<String, SpecialRefreshTask> taskByNodeId = new HashMap<>();

    public String[] eventTypes = new String[]{EventDef.EventNodeRefresh.getEventType()};
    /**
     * Receives the node-refresh event type listed above once the constructor subscribes it, and is
     * unsubscribed in release.
     */
    public ISubscriber eventSubscriber = new RefreshEventSubscriber(this);

    /**
     * Bound to the main looper, so message 101 is handled on the main thread; addRefreshTask
     * schedules it, and onRelease and release cancel it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new RefreshHandler(this, Looper.getMainLooper());

    /**
     * Passed to moduleManager.asyncUpdateModule as the callback for every server batch.
     */
    public ModuleUpdateCallback moduleUpdateCallback = new TabPageLoadListener(this);

    /**
     * The parse listener is registered only when a NodeCache is given, so a null cache leaves
     * parse forwarding off; the event subscription happens in every case.
     */
    public SpecialRefreshManager(RaptorContext context, NodeCache moduleManager) {
        this.context = context;
        if (moduleManager != null) {
            this.moduleManager = moduleManager;
            moduleManager.registerModuleParseListener(this);
        }

        this.context.getEventKit().subscribe(this.eventSubscriber, this.eventTypes, 1, false, 0);
    }

    /**
     * Passed on only for page nodes: each subscriber gets onNodeChanged with the page name, in
     * list order.
     */
    public void afterModuleNodeParsed(ENode moduleNode, String pageName) {
        if (moduleNode != null && moduleNode.isPageNode()) {
            for (int i = 0; i < subscribers.size(); i++) {
                subscribers.get(i).onNodeChanged(moduleNode, pageName);
            }
        }
    }

    /**
     * Runs before a page is parsed again, so subscribers can check their tracked nodes against the
     * incoming page; non-page nodes are ignored.
     */
    public void beforeModuleNodeParsed(ENode moduleNode, String pageName) {
        if (moduleNode != null && moduleNode.isPageNode()) {
            for (int i = 0; i < subscribers.size(); i++) {
                subscribers.get(i).onNodeRemoved(moduleNode);
            }
        }
    }

    /**
     * Dumps the queue with positions counted from 1; it reads refreshTasks without taking the
     * class lock.
     */
    public final void logTasks() {
        Log.d("SpecialRefreshManager", "RefreshTask size is " + refreshTasks.size());
        Log.d("SpecialRefreshManager", "=================================");
        int pos = 0;
        for (SpecialRefreshTask task : refreshTasks) {
            pos++;
            Log.d("SpecialRefreshManager", "pos: " + pos + ", task: " + task);
        }
        Log.d("SpecialRefreshManager", "=================================");
    }

    /**
     * Order matters: the event subscription and all pending handler messages go first so no new
     * work starts, then subscribers get onRelease while still listed, and only then is the list
     * cleared.
     */
    public void release() {
        this.context.getEventKit().unsubscribeAll(eventSubscriber);
        this.handler.removeCallbacksAndMessages(null);
        this.refreshTasks.clear();
        this.taskByNodeId.clear();
        for (int i = 0; i < subscribers.size(); i++) {
            subscribers.get(i).onRelease();
        }
        this.subscribers.clear();
        this.listener = null;
    }

    /**
     * Only module nodes reach subscribers, through onNodeAdded; AccountRelatedHelper finds its
     * account modules this way.
     */
    public void onModuleNodeParsed(ENode moduleNode, String pageName) {
        if (moduleNode != null && moduleNode.isModuleNode()) {
            for (int i = 0; i < subscribers.size(); i++) {
                subscribers.get(i).onNodeAdded(moduleNode);
            }
        }
    }

    /**
     * Takes the tasks to run out of the queue under the lock and dispatches them after the lock is
     * released, so parsing and the server request never run while it is held.
     */
    public void onActivate() {

        if (debugEnabled) {
            logTasks();
        }

        List<SpecialRefreshTask> executeServerTasks = new ArrayList<>();

        // Activity state 4 is the only case in which tasks flagged refreshForeground are taken out
        // of the queue.
        boolean isTabPage = context.getStateStore().getActivityState() == 4;
        // This locks on SpecialRefreshManager.class, the same lock addRefreshTask and
        // removeRefreshTasks take, so the three exclude each other.
        synchronized (SpecialRefreshManager.class) {
            if (isTabPage) {
                executeServerTasks.addAll(refreshTasks);
                refreshTasks.clear();
            } else {
                // Example: with queue [A foreground, B not] and a state other than 4, the list to
                // run becomes [B] and [A] stays queued for a later call.
                for (SpecialRefreshTask refreshTask : refreshTasks) {
                    if (!refreshTask.refreshForeground) {
                        executeServerTasks.add(refreshTask);
                    }
                }
                refreshTasks.removeAll(executeServerTasks);
            }
        }

        dispatchRefreshTasks(executeServerTasks);
    }

    /**
     * Subscribers are activated first, so any tasks they add are already queued when onActivate
     * drains the queue; for example, AccountRelatedHelper adds its account refreshes when a user
     * is logged in.
     */
    public void onRelease() {

        //切回前台,分发累积的刷新数据
        for (int i = 0; i < subscribers.size(); i++) {
            subscribers.get(i).onActivate();
        }

        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("SpecialRefreshManager", "onActivityResume: task size = " + refreshTasks.size());
        }
        // Those additions may have scheduled message 101; it is dropped here because onActivate
        // below dispatches the queue right away.
        handler.removeMessages(101);
        onActivate();
    }

    public final void handleNodeRefresh(EventDef.EventNodeRefresh eventData) {

        // Event refreshType 0 maps to LOCAL, 1 to SERVER and 2 to NONE; any other value keeps the
        // SERVER default.
        SpecialRefreshTask.RefreshType refreshType = SpecialRefreshTask.RefreshType.SERVER;
        if (eventData.refreshType == 0) {
            refreshType = SpecialRefreshTask.RefreshType.LOCAL;
        } else if (eventData.refreshType == 1) {
            refreshType = SpecialRefreshTask.RefreshType.SERVER;
        } else if (eventData.refreshType == 2) {
            refreshType = SpecialRefreshTask.RefreshType.NONE;
        }

        SpecialRefreshTask refreshTask = new SpecialRefreshTask(eventData.refreshNode, refreshType, eventData.refreshForeground);
        //强制刷新
        refreshTask.forceRefresh = true;

        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("SpecialRefreshManager", "handleNodeRefreshEvent: refreshTask = " + refreshTask);
        }

        // Goes through addRefreshTask, so the task is checked for validity and dropped if an equal
        // task is already queued.
        addRefreshTask(refreshTask);
    }

    //执行服务器任务
    public final void executeServerTasks(List<SpecialRefreshTask> serverTasks) {
        // Sends all the given tasks in one asyncUpdateModule call; null or empty input returns at
        // once.
        if (serverTasks == null || serverTasks.size() == 0) {
            return;
        }

        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("SpecialRefreshManager", "executeServerRefreshTask: executeTasks = " + serverTasks);
        }
        StringBuilder strIds = new StringBuilder();
        StringBuilder strSpms = new StringBuilder();

        // Ids and spms are joined in the same order, so the i-th spm belongs to the i-th id. For
        // node a with spm x and node b with spm "", this builds "a,b" and "x,".
        for (int i = 0; i < serverTasks.size(); i++) {
            ENode groupNode = serverTasks.get(i).node;
            // The task is recorded before the request is sent; a repeated id overwrites the
            // earlier task.
            taskByNodeId.put(groupNode.id, serverTasks.get(i));
            strIds.append(groupNode.id);
            strSpms.append(findSpm(groupNode));
            if (i < serverTasks.size() - 1) {
                strIds.append(",");
                strSpms.append(",");
            }
        }

        String strGroupIds = strIds.toString();
        String strGroupSpms = strSpms.toString();

        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("SpecialRefreshManager", "executeServerRefreshTask: strGroupIds = "
                    + strGroupIds + ", strGroupSpms = " + strGroupSpms);
        }

        // Guards against a batch whose ids join to nothing, such as a single node with an empty
        // id.
        if (TextUtils.isEmpty(strGroupIds)) {
            return;
        }

        this.moduleManager.asyncUpdateModule(
                strGroupIds,
                strGroupSpms,
                this.moduleUpdateCallback);
    }

    /**
     * Ignores null and any subscriber already in the list (by equals); a new one gets this manager
     * as its callback, which is how helpers queue tasks and reach the NodeCache.
     */
    public void addSubscriber(BaseRefreshHelper subscriber) {
        if (subscriber != null) {
            if (!this.subscribers.contains(subscriber)) {
                this.subscribers.add(subscriber);
                subscriber.setCallback(this);
            }
        }
    }

    public void setListener(ScheduleDataListener listener) {
        this.listener = listener;
    }

    public NodeCache getModuleManager() {
        return moduleManager;
    }

    /**
     * Rejects null or invalid tasks with a warning, queues the task unless an equal one is already
     * there, then schedules message 101.
     */
    @Override
    public void addRefreshTask(SpecialRefreshTask refreshTask) {

        if (refreshTask == null || !refreshTask.isValid()) {
            Log.w("SpecialRefreshManager", "addSpecialRefreshTask failed, refreshTask is null or invalid: " + refreshTask);
            return;
        }

        synchronized (SpecialRefreshManager.class) {
            boolean isRepeatTask = false;
            for (int i = 0; i < refreshTasks.size(); i++) {
                if (refreshTask.equals(refreshTasks.get(i))) {
                    isRepeatTask = true;
                    break;
                }
            }
            // A duplicate returns before the handler step, so it does not push back the pending
            // message.
            if (isRepeatTask) {
                return;
            }

            if (Config.ENABLE_DEBUG_MODE) {
                Log.d("SpecialRefreshManager", "addSpecialRefreshTask: task = " + refreshTask + ", size = " + refreshTasks.size());
            }
            refreshTasks.add(refreshTask);
        }

        boolean isTabPage = context.getStateStore().getActivityState() == 4;

        //前台刷新,在前台时刷新
        boolean setRefreshTask = true;
        // A refreshForeground task added while the state is not 4 stays queued without scheduling
        // anything, and waits for a later drain.
        if (refreshTask.refreshForeground && !isTabPage) {
            setRefreshTask = false;
        }

        if (setRefreshTask) {
            // Removing before sending keeps a single pending message: three tasks added 100 ms
            // apart leave one message, due 500 ms after the third.
            this.handler.removeMessages(101);
            this.handler.sendEmptyMessageDelayed(101, 500);
        }

    }

    /**
     * Invalid tasks are skipped; SERVER tasks are batched into one request, LOCAL tasks are
     * re-parsed, and every other type only notifies the listener.
     */
    public final void dispatchRefreshTasks(List<SpecialRefreshTask> tasks) {
        if (tasks == null || tasks.size() == 0) {
            return;
        }

        List<SpecialRefreshTask> localTasks = new ArrayList<>();
        List<SpecialRefreshTask> serverTasks = new ArrayList<>();

        for (int i = 0; i < tasks.size(); i++) {
            SpecialRefreshTask refreshTask = tasks.get(i);
            if (!refreshTask.isValid()) {
                continue;
            }
            if (refreshTask.refreshType == SpecialRefreshTask.RefreshType.SERVER) {
                serverTasks.add(refreshTask);
            } else if (refreshTask.refreshType == SpecialRefreshTask.RefreshType.LOCAL) {
                localTasks.add(refreshTask);
            } else {
                // With no listener, or with a node that is neither a module nor an item, such a
                // task has no effect.
                if (listener != null) {
                    if (refreshTask.node.isModuleNode()) {
                        listener.onModuleDataChanged(refreshTask.node, TypeDef.NodeUpdateType.UPDATE);
                    } else if (refreshTask.node.isItemNode()) {
                        listener.onItemDataChanged(refreshTask.node, TypeDef.NodeUpdateType.UPDATE);
                    }
                }
            }
        }

        //本地任务
        executeLocalTasks(localTasks);

        //服务器任务
        executeServerTasks(serverTasks);
    }

    /**
     * Drops queued tasks whose node matches both level and id; an empty id does nothing, and
     * entries in taskByNodeId and pending handler messages are left as they are.
     */
    @Override
    public void removeRefreshTasks(int level, String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }

        // Matches are collected first and removed afterwards, so the index loop is not disturbed
        // by removal.
        List<SpecialRefreshTask> removeTasks = new ArrayList<>();
        synchronized (SpecialRefreshManager.class) {
            for (int i = 0; i < refreshTasks.size(); i++) {
                ENode node = refreshTasks.get(i).node;
                if (node != null && level == node.level && nodeId.equals(node.id)) {
                    removeTasks.add(refreshTasks.get(i));
                }
            }
            refreshTasks.removeAll(removeTasks);

            if (debugEnabled) {
                Log.d("SpecialRefreshManager", "removeSpecialRefreshTask: level = " + level + ", nodeId = " + nodeId + ", size = " + refreshTasks.size());
            }
        }
    }

    //寻找Spm
    public final String findSpm(ENode groupNode) {
        // Searches depth-first in pre-order: the node's own report spm wins, otherwise the first
        // child subtree with a non-empty spm.
        String spm = "";
        if (groupNode != null && groupNode.report != null) {
            spm = groupNode.report.getSpm();
            if (!TextUtils.isEmpty(spm)) {
                return spm;
            }
        }

        if (groupNode != null && groupNode.hasNodes()) {
            int count = groupNode.nodes.size();
            for (int i = 0; i < count; i++) {
                ENode childNode = groupNode.nodes.get(i);
                spm = findSpm(childNode);
                if (!TextUtils.isEmpty(spm)) {
                    return spm;
                }
            }
        }

        // When nothing is found, the last value checked is returned, which is an empty string or
        // null.
        return spm;
    }

    //执行本地任务
    public final void executeLocalTasks(List<SpecialRefreshTask> executeTasks) {
        if (executeTasks == null || executeTasks.size() == 0) {
            return;
        }

        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("SpecialRefreshManager", "executeLocalRefreshTask: executeTasks = " + executeTasks);
        }

        for (int i = 0; i < executeTasks.size(); i++) {
            ENode groupNode = executeTasks.get(i).node;
            // The parser is chosen by the node's level and type and re-parses the node in place
            // under its parent; a task with no matching parser is dropped without telling the
            // listener.
            INodeParser parser = context.getNodeParserManager().getParser(groupNode.level, groupNode.type);
            if (parser != null) {
                parser.parseNode(groupNode.parent, groupNode);
                //通知数据更新
                if (listener != null) {
                    if (groupNode.isModuleNode()) {
                        listener.onModuleDataChanged(groupNode, TypeDef.NodeUpdateType.UPDATE);
                    } else if (groupNode.isItemNode()) {
                        listener.onItemDataChanged(groupNode, TypeDef.NodeUpdateType.UPDATE);
                    }
                }
            }

        }
    }

    /**
     * Combines subscriber votes, where null means no opinion: any true gives true, only false
     * votes give false, and no votes give true. For example, [null, false] gives false, [false,
     * true] gives true and an empty list gives true.
     */
    public final boolean getRefreshFlag(ENode refreshNode) {
        Boolean refreshFlag = null;

        for (int i = 0; i < subscribers.size(); i++) {
            Boolean subscriberFlag = subscribers.get(i).getRefreshFlag(refreshNode);
            if (subscriberFlag != null) {
                if (refreshFlag == null) {
                    refreshFlag = false;
                }
                if (subscriberFlag) {
                    refreshFlag = true;
                }
            }
        }

        if (refreshFlag != null) {
            return refreshFlag;
        }

        return true;
    }


    // ---- accessors for the listeners of this package ----

    /**
     * The pending refresh tasks by node id.
     */
    public static Map<String, SpecialRefreshTask> addSubscriber(SpecialRefreshManager manager) {
        // Hands out the live map filled by executeServerTasks, not a copy.
        return manager.taskByNodeId;
    }

    public static ScheduleDataListener listenerOf(SpecialRefreshManager manager) {
        return manager.listener;
    }

    public static NodeCache moduleManagerOf(SpecialRefreshManager manager) {
        return manager.moduleManager;
    }

    /**
     * Whether the refreshed node may be redrawn: a valid node that the subscribers let refresh.
     */
    public static boolean checkNodeValidity(SpecialRefreshManager manager, ENode node) {
        // Short-circuits, so subscribers are asked only about a non-null, valid node.
        return node != null && node.isValid() && manager.getRefreshFlag(node);
    }

    public static void dispatchNodeRefresh(SpecialRefreshManager manager, EventDef.EventNodeRefresh refresh) {
        // Takes the same path as a bus event, so the task is marked forceRefresh and deduplicated.
        manager.handleNodeRefresh(refresh);
    }
}
