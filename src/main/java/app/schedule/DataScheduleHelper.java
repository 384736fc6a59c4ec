/*
 * Turns the start and end countdowns on server-parsed schedule nodes into timed updates, and
 * delivers those updates when they fall due. Attached to each NodeCache as a module and tab parse
 * listener, it drops the tasks inside a module before that module is parsed from the server. It
 * then scans the parsed tree for schedule nodes, hides or shows them at once, and queues
 * ScheduleTasks in one sorted list. Hidden items are stripped after each parse. A LoopTimer,
 * re-armed with the delay to the earliest task, calls executeDueTasks. That method pulls every
 * overdue task and hands it to every NodeCache, then to every ScheduleDataListener. The task list
 * is changed under the DataScheduleHelper class lock.
 */
package app.schedule;

import android.os.SystemClock;

import app.callback2.NodeCache;
import app.callback2.ScheduleDataListener;
import app.callback2.TabNodeParseListener;

import com.youku.raptor.framework.loopTimer.LoopTimer;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.data.schedule.ScheduleTask;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.model.entity.EScheduleBase;
import com.youku.uikit.model.entity.ETabNode;
import com.youku.uikit.model.parser.PageNodeParser;
import com.youku.uikit.utils.NodeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DataScheduleHelper implements PageNodeParser.ModuleParseListener, TabNodeParseListener {

    /**
     * Shared instance created lazily by getInstance; the public constructor still allows separate
     * helpers, each with its own timer and lists.
     */
    public static DataScheduleHelper instance;

    /**
     * Suffixed with this object's hashCode in the constructor so log lines from different helpers
     * can be told apart.
     */
    public String tag = "DataScheduleHelper";
    /**
     * Runs ScheduleLoopTask and thus executeDueTasks; rescheduleTimer restarts it with the delay
     * to the earliest task and stops it when no task remains.
     */
    public LoopTimer loopTimer;

    /**
     * Caches that receive updateCacheNode for every executed task; each one added has this helper
     * registered as its module and tab parse listener.
     */
    public List<NodeCache> cacheListeners =  new ArrayList<>();
    public List<ScheduleDataListener> scheduleListeners =  new ArrayList<>();


    /**
     * Pending tasks, re-sorted on every add so that index 0 is the one executeDueTasks and
     * getNextDelay treat as earliest; additions and removals hold the DataScheduleHelper class
     * lock.
     */
    public List<ScheduleTask> scheduleTasks = new ArrayList<>();

    /**
     * Read once at class load: true only when the system property debug.data.schedule is 1, which
     * turns on a full task dump on every timer run.
     */
    public static final boolean DEBUG = SystemProperties.getInt("debug.data.schedule", 0) == 1;
    /**
     * Milliseconds; passed to the LoopTimer at construction and returned by getInterval as
     * ScheduleLoopTask's duration.
     */
    public static long INTERVAL = 1000;

    public static long getInterval(){
        return INTERVAL;
    }

    /**
     * The timer is not started here; rescheduleTimer starts it once a task exists.
     */
    public DataScheduleHelper() {
        tag += "_" + this.hashCode();
        this.loopTimer = new LoopTimer(INTERVAL);
        this.loopTimer.addTask(new ScheduleLoopTask(this));
    }

    public static DataScheduleHelper getInstance() {
        // Double-checked creation under the class lock, the same lock that guards scheduleTasks.
        if (instance == null) {
            synchronized (DataScheduleHelper.class) {
                if (instance == null) {
                    instance = new DataScheduleHelper();
                }
            }
        }
        return instance;
    }

    public void removeCacheListener(NodeCache listener){
        // Only a listener currently held is detached; unregistering this helper from both parse
        // callbacks undoes addCacheListener.
        if (listener != null && cacheListeners.contains(listener)){
            cacheListeners.remove(listener);
            listener.unregisterModuleParseListener(this);
            listener.unregisterTabNodeParseListener(this);
        }
    }

    public void addCacheListener(NodeCache listener){
        // A cache already present is ignored, so this helper is registered with it once for module
        // parses and once for tab parses.
        if (!cacheListeners.contains(listener)){
            cacheListeners.add(listener);
            listener.registerModuleParseListener(this);
            listener.registerTabNodeParseListener(this);
        }
    }

    public void removeScheduleListener(ScheduleDataListener listener){
        if (listener != null && scheduleListeners.contains(listener)){
            scheduleListeners.remove(listener);
        }
    }

    public void addScheduleListener(ScheduleDataListener listener){
        // Duplicates are ignored; executeUpdateTask calls listeners in insertion order, after all
        // caches.
        if (!scheduleListeners.contains(listener)){
            scheduleListeners.add(listener);
        }
    }

    /**
     * 清除指定节点下子节点已存在的定时任务
     * @param node 指定节点
     */
    public void removeNodeTasks(ENode node) {
        if (node != null) {
            // Matches are collected first and removed in one removeAll, so the indexed loop never
            // sees the list shrink.
            List<ScheduleTask> tasks = new ArrayList<>();
            synchronized (DataScheduleHelper.class) {
                for (int i = 0; i < scheduleTasks.size(); i++) {
                    // Only TAB_PAGE tasks whose coordinate lies inside node are dropped; TAB_LIST
                    // tasks are kept.
                    if (scheduleTasks.get(i).type == ScheduleTask.NodeType.TAB_PAGE) {
                        if (scheduleTasks.get(i).coordinate.isCoordinateInNode(node)) {
                            tasks.add(scheduleTasks.get(i));
                        }
                    }
                }
                scheduleTasks.removeAll(tasks);
                if (DEBUG) {
                    if (tasks.size() > 0) {
                        Log.d(tag, "removeScheduleTask: node = " + node + ", size = " + scheduleTasks.size());
                    }
                }
            }
            // Re-arms the timer outside the lock, and only if something was removed: either to the
            // new head's delay, or stopped when the list is now empty.
            if (tasks.size() > 0) rescheduleTimer();
        }
    }

    /**
     * 按指定时间将任务(Model更新)添加到任务队列
     * @param task 任务(携带坐标信息)
     */
    public void addScheduleTask(ScheduleTask task) {
        // Null tasks and tasks whose isValid is false are dropped without touching the timer.
        if (task != null && task.isValid()) {
            synchronized (DataScheduleHelper.class) {
                scheduleTasks.add(task);
                // Keeps the earliest task at index 0, which the early break in executeDueTasks and
                // getNextDelay rely on.
                Collections.sort(scheduleTasks);
                if (UIKitConfig.isDebugMode()) Log.d(tag, "addScheduleTask: task = " + task + ", size = " + scheduleTasks.size());
            }
            // Always restarts the timer from the head's delay, even when the new task is not the
            // earliest.
            rescheduleTimer();
        }
    }

    /**
     * 获取指定节点下的定时节点
     * @param node 指定节点
     * @param nodes 定时节点列表
     */
    public final void collectScheduleNodes(ENode node, List<ENode> nodes) {
        // Depth-first preorder: a node is added before its descendants, so a module precedes its
        // items; a null node or null list does nothing.
        if (node != null && nodes != null) {
            if (NodeUtil.isScheduleNode(node)) {
                nodes.add(node);
            }
            if (node.hasNodes()) {
                for (int i = 0; i < node.nodes.size(); i++) {
                    ENode subNode = node.nodes.get(i);
                    collectScheduleNodes(subNode, nodes);
                }
            }
        }
    }

    /**
     * 执行定时任务
     */
    public void executeDueTasks(){
        if (DEBUG) dumpScheduleTasks();
        // With nothing queued the timer stops; it restarts only through rescheduleTimer.
        if (scheduleTasks.size() == 0){
            loopTimer.stop();
            return;
        }
        // executeTime is in uptime milliseconds, the same clock getNextDelay subtracts from, so
        // both agree on what is due.
        long curTime = SystemClock.uptimeMillis();
        List<ScheduleTask> tasks = new ArrayList<>();
        synchronized (DataScheduleHelper.class){
            for (int i = 0; i < scheduleTasks.size(); i++){
                // The list is sorted, so the scan stops at the first future task: execute times
                // 100, 200 and 900 at curTime 250 take the first two.
                if (scheduleTasks.get(i).executeTime <= curTime){
                    tasks.add(scheduleTasks.get(i));
                } else {
                    break;
                }
            }
            scheduleTasks.removeAll(tasks);
        }
        // Tasks run after the lock is released, so listener work does not hold up threads adding
        // or removing tasks.
        for (int i = 0; i < tasks.size(); i++){
            executeUpdateTask(tasks.get(i));
        }
        if (tasks.size() > 0) {
            // Re-arms the timer for the new head only when something ran.
            rescheduleTimer();
        }
    }

    @Override
    public void onModuleNodeParsed(ENode node, String t) {
        // Only nodes parsed from the server source create tasks; other sources are ignored here.
        if ("server".equals(t)){
            List<ENode> nodes = new ArrayList<>();
            collectScheduleNodes(node, nodes);
            processScheduleNodes(nodes);
        }
    }

    @Override
    public void beforeModuleNodeParsed(ENode node, String t) {
        // Clears the module's pending page tasks before a server parse, so the tasks
        // onModuleNodeParsed creates afterwards are not added a second time.
        if ("server".equals(t)) {
            removeNodeTasks(node);
        }
    }

    @Override
    public void afterModuleNodeParsed(ENode node, String t) {
        // Runs for every parse source, dropping item nodes that NodeUtil reports as hidden.
        removeHiddenItems(node);
    }

    /**
     * Module nodes get their own ADD and REMOVE tasks and their visibility set here; item nodes
     * are grouped by parent, and each parent's children are then split into runs handed to
     * handleScheduleItems.
     */
    public final void processScheduleNodes(List<ENode> nodes){
        if (nodes == null || nodes.size() == 0) return;
        Set<ENode> parents = new HashSet<>();
        for (int i = 0; i < nodes.size(); i++){
            ENode node = nodes.get(i);
            EScheduleBase data = (EScheduleBase) node.data.s_data;
            if (node.isModuleNode()) {
                // pos is 1-based: a module at index 2 in its parent gets pos 3.
                data.pos = node.getPosInParent() + 1;
                // 起始时间判断
                if (data.startCountDown > 0){
                    // A pending start hides the module now and schedules an ADD; a start already
                    // reached shows it at once.
                    addScheduleTask(new ScheduleTask(node, TypeDef.NodeUpdateType.ADD));
                    data.setNodeHide(true);
                } else {
                    data.setNodeHide(false);
                }
                // 结束时间判断
                if (data.endCountDown > 0 && data.endCountDown > data.startCountDown){
                    addScheduleTask(new ScheduleTask(node, TypeDef.NodeUpdateType.REMOVE));
                }
            } else if (node.isItemNode()) {
                if (node.parent != null && node.parent.hasNodes()){
                    // The set keeps each parent once, even when several of its items are schedule
                    // nodes.
                    parents.add(node.parent);
                }
            }
        }
        // Walks each parent's children in order. Consecutive schedule items sharing a pos form a
        // run. Every other EScheduleBase child advances backupPos and becomes the backup
        // candidate, and children without EScheduleBase data are skipped. A run keeps the backup
        // only when backupPos equals its pos. Example: with children A, S1(pos 1), S2(pos 1), B,
        // S3(pos 2), A sets backupPos to 1, and B flushes S1 and S2 with backup A and sets
        // backupPos to 2. S3 is then flushed at the end with backup B.
        Iterator<ENode> it = parents.iterator();
        while (it.hasNext()){
            List<ENode> scheduleNodes = new ArrayList<>();

            ENode backup = null;
            int backupPos = 0;
            int pos = -1;
            ENode parent = it.next();
            for (int j = 0; j < parent.nodes.size(); j++) {
                ENode sub = parent.nodes.get(j);
                if (sub.data != null && sub.data.s_data instanceof EScheduleBase) {
                    EScheduleBase subData = (EScheduleBase) sub.data.s_data;
                    if (subData.isScheduleNode()) {
                        // A schedule item with a new pos closes the current run before starting
                        // its own.
                        if (pos >= 0 && subData.pos != pos) {
                            if (scheduleNodes.size() > 0) {
                                // A backup whose position does not match the run's pos is dropped,
                                // and backupPos is moved to pos.
                                if (backupPos != pos) {
                                    backup = null;
                                    backupPos = pos;
                                }
                                handleScheduleItems(backup, scheduleNodes);
                            }
                            scheduleNodes.clear();
                        }
                        pos = subData.pos;
                        scheduleNodes.add(sub);
                    } else {
                        if (scheduleNodes.size() > 0) {
                            if (backupPos != pos) {
                                backup = null;
                                backupPos = pos;
                            }
                            handleScheduleItems(backup, scheduleNodes);
                        }
                        backupPos++;
                        pos = -1;
                        scheduleNodes.clear();
                        backup = sub;
                    }
                }
            }
            if (scheduleNodes.size() > 0) {
                // The last run is flushed here, keeping the backup only if the positions still
                // match.
                handleScheduleItems(backupPos == pos ? backup : null, scheduleNodes);
            }
        }
    }

    /**
     * Pairs a run of scheduled items with an optional backup, which starts visible and is hidden
     * once any item has already started; a null backup skips all backup handling.
     */
    public final void handleScheduleItems(ENode backupNode, List<ENode> scheduleNodes){
        if (scheduleNodes == null || scheduleNodes.size() == 0) return;
        if (DEBUG) Log.d(tag, "handleScheduleItems: backupNode = " + backupNode + ", scheduleNodes.size = " + scheduleNodes.size());
        EScheduleBase backupData = null;
        if (backupNode != null){
            backupData = (EScheduleBase) backupNode.data.s_data;
            backupData.setNodeHide(false);
            for (ENode node : scheduleNodes){
                // Each scheduled item is given the backup's layout object.
                node.layout = backupNode.layout;
            }
        }
        for (int i = 0; i < scheduleNodes.size(); i++) {
            ENode node = scheduleNodes.get(i);
            EScheduleBase data = (EScheduleBase) node.data.s_data;
            if (backupNode != null){
                // The backup's pos follows each item in turn and ends as the last item's pos.
                backupData.pos = data.pos;
            }
            // 起始时间判断
            long startCountDown = data.startCountDown;
            // A pending start hides the item and queues an UPDATE at startCountDown; a start
            // already reached shows the item and hides the backup.
            if (startCountDown > 0) {
                addScheduleTask(new ScheduleTask(node, TypeDef.NodeUpdateType.UPDATE, startCountDown));
                data.setNodeHide(true);
            } else {
                data.setNodeHide(false);
                if (backupData != null){
                    backupData.setNodeHide(true);
                }
            }
            // 结束时间判断
            long endCountDown = data.endCountDown;
            // The end queues an UPDATE on the backup node only if it comes before the next item's
            // start, and the last item compares against Long.MAX_VALUE, so its end always queues.
            // For example, an end of 6000 queues nothing when the next start is 5000, but queues
            // an update at 6000 when the next start is 7000.
            if (endCountDown > 0) {
                long nextStartCountDown = Long.MAX_VALUE;
                if (i < scheduleNodes.size() - 1) {
                    nextStartCountDown = ((EScheduleBase) scheduleNodes.get(i + 1).data.s_data).startCountDown;
                }
                if (endCountDown < nextStartCountDown) {
                    addScheduleTask(new ScheduleTask(backupNode, TypeDef.NodeUpdateType.UPDATE, endCountDown));
                }
            }
        }
    }

    public final void executeUpdateTask(ScheduleTask task){
        if (UIKitConfig.isDebugMode()){
            Log.d(tag, "excuteUpdateTask: " + task);
        }

        // Listener lists are copied so callbacks can add or remove listeners without disturbing
        // this loop.
        List<NodeCache> caches = new ArrayList<>(cacheListeners);
        for (int i = 0; i < caches.size(); i++){
            // Every cache is updated before any ScheduleDataListener hears of the change.
            caches.get(i).updateCacheNode(task.target, task.updateType);
        }

        List<ScheduleDataListener> schedules = new ArrayList<>(scheduleListeners);
        for (int i = 0; i < schedules.size(); i++){
            ScheduleDataListener listener = schedules.get(i);
            // TAB_LIST targets are cast to ETabNode; TAB_PAGE targets are cast to ENode and routed
            // by module or item kind, and other node kinds get no callback.
            if (task.type == ScheduleTask.NodeType.TAB_LIST) {
                listener.onTabDataChanged((ETabNode) task.target, task.updateType);
            } else if (task.type == ScheduleTask.NodeType.TAB_PAGE) {
                ENode node = (ENode) task.target;
                if (node.isModuleNode()) {
                    listener.onModuleDataChanged(node, task.updateType);
                } else if (node.isItemNode()) {
                    listener.onItemDataChanged(node, task.updateType);
                }
            }
        }
    }

    public final void removeHiddenItems(ENode node){
        // Collects hidden item children before one removeAll, then recurses into the survivors;
        // hidden non-item nodes stay in the tree.
        if (node != null && node.hasNodes()){
            List<ENode> removeSet = new ArrayList<>();
            for (int i = 0; i < node.nodes.size(); i++){
                if (node.nodes.get(i).isItemNode() && NodeUtil.isHideNode(node.nodes.get(i))){
                    removeSet.add(node.nodes.get(i));
                }
            }
            node.nodes.removeAll(removeSet);
            for (int i = 0; i < node.nodes.size(); i++){
                removeHiddenItems(node.nodes.get(i));
            }
        }
    }

    public final long getNextDelay(){
        // Integer.MAX_VALUE, widened to long, stands for no pending task; rescheduleTimer never
        // asks in that case.
        if (scheduleTasks.size() == 0) {
            return Integer.MAX_VALUE;
        } else {
            // Milliseconds until the head task, negative when it is overdue: executeTime 10500 at
            // uptime 10000 gives 500.
            return scheduleTasks.get(0).executeTime - SystemClock.uptimeMillis();
        }
    }

    public final void rescheduleTimer(){
        if (scheduleTasks.size() > 0) {
            long delay = getNextDelay();
            // Stopping first leaves a single pending start, timed to the current head.
            loopTimer.stop();
            loopTimer.start(delay);
            if (UIKitConfig.isDebugMode()) {
                Log.d(tag, "start loopTimer: delay = " + delay);
            }
        } else {
            loopTimer.stop();
        }
    }

    /**
     * Logs tasks in list order, index 0 being the next due; executeDueTasks calls it on every run
     * when DEBUG is set.
     */
    public final void dumpScheduleTasks() {
        Log.d(tag, "ScheduleTask size is " + scheduleTasks.size());
        if (scheduleTasks.size() == 0) return;
        Log.d(tag, "=================================");
        for (int i = 0; i < scheduleTasks.size(); i++){
            ScheduleTask task = scheduleTasks.get(i);
            Log.d(tag, "pos: " + i + ", task: " + task);
        }
        Log.d(tag, "=================================");
    }

}
