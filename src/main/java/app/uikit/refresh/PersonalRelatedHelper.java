/*
 * Tracks which page nodes depend on personal-center data and queues their refresh when that data
 * or the login state changes. As nodes are added, modules flagged for special refresh go into
 * localModules or serverModules, and items go into personalItems, each keyed by data type and then
 * node id; PersonalDataListener reads these maps on data changes. Horizontal pictures load on
 * demand: fetchHorizontalPic serves them from the static bgPicCache, or parks the node in
 * pendingNodes and starts a HorizontalPicLoader, which fills the cache and calls
 * notifyHorizontalPicLoaded. Every registration made in the constructor is undone in onRelease.
 */
package app.uikit.refresh;

import android.content.Intent;
import android.text.TextUtils;

import app.history.cache.HistoryCacheDataManager;
import app.personal.PersonalDataManager;
import c.o.m.f.common.EventDef2;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.model.interfaces.INodeParser;
import com.youku.tv.common.Config;
import com.youku.tv.common.data.refresh.entity.SpecialRefreshTask;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.data.personal.PersonalPublic;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.BaseNodeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The outer registries are ConcurrentHashMaps, but their per-type inner maps are plain HashMaps
 * created on first registration. Because bgPicCache is static, a picture fetched through one
 * helper is reused by every instance.
 */
public class PersonalRelatedHelper extends BaseRefreshHelper implements Account.OnAccountStateChangedListener {

    /**
     * 需要本地刷新的局部节点ID
     */
    public Map<PersonalPublic.PersonalDataType, Map<String, ENode>> localModules = new ConcurrentHashMap<>();

    /**
     * 需要获取服务端更新的局部节点ID
     */
    public Map<PersonalPublic.PersonalDataType, Map<String, ENode>> serverModules = new ConcurrentHashMap<>();

    /**
     * 需要本地刷新的Item
     */
    public Map<PersonalPublic.PersonalDataType, Map<String, ENode>> personalItems = new ConcurrentHashMap<>();

    /**
     * 目标水平图Cache
     */
    public static Map<String, String> bgPicCache = new ConcurrentHashMap<>();

    /**
     * 查询水平图的事件
     */
    public String[] horizontalPicEvents = {
            EventDef.EventQueryHorizontalPic.getEventType(),
    };

    /**
     * 全局订阅的事件
     */
    public String[] personalEvents = {
            EventDef2.AppRecommendUpdatedEvent.getEventType(),
    };

    /**
     * 事件订阅者
     */
    public ISubscriber eventSubscriber = new HomeEventSubscriber(this);

    /**
     * 个人中心的dataListener
     */
    public PersonalPublic.IPersonalDataListener dataListener = new PersonalDataListener(this);

    /**
     * 缓存挂起的节点，用于异步获取bgPic后再更新
     */
    public Map<String, List<ENode>> pendingNodes = new HashMap<>();

    /**
     * @param context 上下文
     */
    public PersonalRelatedHelper(RaptorContext context) {
        // After the base setup, personal data changes are routed to dataListener, login changes to
        // onAccountStateChanged, and this context's horizontal-picture query events to
        // eventSubscriber.
        super(context);

        // 1. 注册个人中心刷新回调
        PersonalDataManager.getInstance().addListener(dataListener);

        // 2. 注册登录事件
        AccountProxy.getProxy().registerLoginChangedListener(this);

        // 3. subscribe Horizontal Pic Event
        this.context.getEventKit().subscribe(eventSubscriber, horizontalPicEvents, 1, false, 0);

        // The same subscriber is also attached to the global event kit for app-recommend updates,
        // so those arrive whichever context raised them.
        EventKit.getGlobalInstance().subscribe(eventSubscriber, personalEvents, 1, false, 0);
    }

    /**
     * 发送广播
     *
     * @Note 通知刷新任务
     */
    public void sendRefreshBroadcast() {
        // 个人中心数据刷新
        Intent intent = new Intent(HistoryCacheDataManager.ACTION_USER_DATA_UPDATE);
        // The broadcast is sent through the context's Android Context on each login state change.
        intent.putExtra("once", true);
        context.getContext().sendBroadcast(intent);
    }

    @Override
    public void onNodeAdded(ENode node) {
        // 个人中心包含局部刷新数据, 则需要特殊处理
        boolean isRegisteredLocal = false;
        // A node flagged 1 is registered as a local module, and one flagged 2 as a server module.
        // isRegisteredLocal is set in either branch whether or not registration accepts the node,
        // so such a node's items are never collected.
        if (hasSpecialRefresh(node, 1)) {
            isRegisteredLocal = true;
            // 局部节点
            registerPersonalModule(getPersonalDataType2(node), node, localModules);
        } else if (hasSpecialRefresh(node, 2)) {
            isRegisteredLocal = true;
            // 服务器刷新的局部节点
            registerPersonalModule(getPersonalDataType2(node), node, serverModules);
        }
        // 非局部节点，则收集需要刷新的Item
        if (!isRegisteredLocal) {
            // 预先检查个人中心数据
            removeInvalidItems(node, personalItems);
            // Items already recorded for this module are dropped first, so re-adding a module
            // replaces its items rather than keeping ones from its earlier instance. Collection
            // then walks the whole subtree.
            collectPersonalItems(node);
        }
    }

    @Override
    public void onNodeRemoved(ENode node) {
        // 重新检查刷新局部节点是否存在
        removeInvalidModules(node, localModules);
        // Only a removed page node prunes anything; both module registries are checked against it.
        removeInvalidModules(node, serverModules);
    }

    /**
     * 通知ListView，头图更新
     */
    public final synchronized void notifyHorizontalPicLoaded(String programId) {
        // pendingNodes is a plain HashMap; this runs from the loader thread and fetchHorizontalPic
        // from the caller's thread, both holding this helper's lock.
        Log.d("PersonalRelatedHelper", "notifyHorizontalPicLoaded: programId = " + programId);
        // Each waiting classic item gets the cached picture and a NONE refresh task; with a null
        // callback the picture is still written but no refresh is queued. The entry is removed
        // afterwards, so a later fetch for this program hits the cache instead of waiting.
        if (pendingNodes.containsKey(programId)) {
            List<ENode> tasks = pendingNodes.get(programId);
            for (ENode node : tasks) {
                if (!node.isItemNode())
                    continue;
                EUnknown data = node.data;
                if (data == null)
                    continue;
                if (!(data.s_data instanceof EItemClassicData))
                    continue;
                EItemClassicData eItemClassicData = (EItemClassicData) data.s_data;
                eItemClassicData.bgPic = bgPicCache.get(programId);
                if (callback != null) {
                    callback.addRefreshTask(new SpecialRefreshTask(node, SpecialRefreshTask.RefreshType.NONE, true));
                }
            }
            pendingNodes.remove(programId);
        }
    }

    @Override
    public void onRelease() {
        // The base release runs first, then the three registries are emptied; pendingNodes and
        // bgPicCache are left as they are.
        super.onRelease();

        // 1. 注销事件监听者
        context.getEventKit().unsubscribeAll(eventSubscriber);
        EventKit.getGlobalInstance().unsubscribeAll(eventSubscriber);

        // 2. 取消登录的监听
        AccountProxy.getProxy().unregisterLoginChangedListener(this);

        // 3. 取消个人中心的全局监听
        PersonalDataManager.getInstance().removeListener(dataListener);

        // 4. 清除数据
        localModules.clear();
        serverModules.clear();
        personalItems.clear();
    }

    @Override
    public void onAccountStateChanged() {
        // 更新的时候，发送广播
        sendRefreshBroadcast();
    }

    /**
     * 注册个人中心相关的局部刷新模块
     *
     * @param emType  个人中心的映射类型
     * @param node    模块节点
     * @param modules 模块添加到哪一个集合
     */
    public final void registerPersonalModule(PersonalPublic.PersonalDataType emType, ENode node, Map<PersonalPublic.PersonalDataType, Map<String, ENode>> modules) {
        if (emType == null || node == null || !node.isModuleNode())
            return;

        if (modules == null) {
            return;
        }
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("PersonalRelatedHelper", "registerPersonalModule: emType = " + emType + ", node = " + new ENodeCoordinate(node));
        }
        // The inner map is created lazily, so a data type appears in modules only once something
        // registers under it.
        Map<String, ENode> localNode = modules.get(emType);
        if (localNode == null) {
            localNode = new HashMap<>();
            modules.put(emType, localNode);
        }

        // 注册刷新模块，并检查是否满足刷新的条件
        registerSpecialModule(node, localNode);
    }

    /**
     * 收集需要本地刷新的个人中心Item
     *
     * @param targetNode targetNode
     */
    public final void collectPersonalItems(ENode targetNode) {
        if (targetNode == null)
            return;
        // Only item nodes flagged 1 are recorded, but the recursion descends into every child, so
        // flagged items are found at any depth.
        if (targetNode.isItemNode() && hasSpecialRefresh(targetNode, 1)) {
            registerPersonalItem(getPersonalDataType2(targetNode), targetNode, personalItems);
        }
        if (targetNode.hasNodes()) {
            for (int i = 0; i < targetNode.nodes.size(); i++) {
                collectPersonalItems(targetNode.nodes.get(i));
            }
        }
    }

    /**
     * 移除错误的模块节点
     *
     * @param existModeNode 删除的节点
     * @param modules       需要检查的局部节点
     */
    public final void removeInvalidModules(ENode existModeNode, Map<PersonalPublic.PersonalDataType, Map<String, ENode>> modules) {
        // A registered module is dropped when its page has the same id and page number as the
        // given page but that page has no child with the module's id. For example, module m1 under
        // page p1 number 0 is dropped if p1 number 0 no longer contains m1.
        if (existModeNode == null || !existModeNode.isPageNode()) {
            return;
        }
        if (modules == null) {
            return;
        }
        Set<PersonalPublic.PersonalDataType> typeKeys = modules.keySet();
        for (PersonalPublic.PersonalDataType type : typeKeys) {
            Map<String, ENode> map = modules.get(type);
            // 删除记录列表
            List<String> deleteIds = new ArrayList<>();
            // 遍历Map
            Set<String> moduleNodeIds = map.keySet();
            for (String id : moduleNodeIds) {
                ENode localModuleNode = map.get(id);
                ENode localPageNode = ENodeCoordinate.findPageNode(localModuleNode);
                if (localPageNode != null && TextUtils.equals(localPageNode.id, existModeNode.id)
                        && ENodeCoordinate.findPageNodeNo(localPageNode) == ENodeCoordinate.findPageNodeNo(existModeNode)) {
                    // 找到相应的PageID后，需要在pageNode下的配置项中查找，是否存在该节点
                    int whichModule = existModeNode.getChildPosById(localModuleNode.id);
                    if (whichModule < 0) {
                        deleteIds.add(localModuleNode.id);
                    }
                }
            }
            // 删除
            if (deleteIds.size() > 0) {
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.d("PersonalRelatedHelper", "removeInvalidPersonalRelatedModule: deleteIds = " + deleteIds);
                }
                for (String id : deleteIds) {
                    map.remove(id);
                }
            }
        }
    }

    /**
     * 开启线程，获取水平海报图
     */
    public final synchronized void fetchHorizontalPic(ENode node) {
        // Only nodes whose classic item data carries a non-empty programId in its extra JSON can
        // be fetched; anything else returns without queuing.
        if (node == null || !node.isItemNode())
            return;
        EUnknown data = node.data;
        if (data == null)
            return;
        if (!(data.s_data instanceof EItemClassicData))
            return;
        EItemClassicData eItemClassicData = (EItemClassicData) data.s_data;
        IXJsonObject eItemClassicDataExtra = eItemClassicData.extra == null ? null : eItemClassicData.extra.xJsonObject;
        if (eItemClassicDataExtra == null)
            return;
        String programId = eItemClassicDataExtra.optString("programId");
        if (TextUtils.isEmpty(programId))
            return;

        // A cache hit applies the picture and queues a refresh at once, without starting a thread.
        if (bgPicCache.containsKey(programId)) {
            String bgPic = bgPicCache.get(programId);
            // 设置水平海报图给Item
            eItemClassicData.bgPic = bgPic;
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d("PersonalRelatedHelper", "fetchHorizontalPostUrl: hit cache, programId = " + programId + ", bgPic = " + eItemClassicData.bgPic);
            }
            if (callback != null)
                callback.addRefreshTask(new SpecialRefreshTask(node, SpecialRefreshTask.RefreshType.NONE, true));
            return;
        }

        // A load for this program is already running, so the node only joins its waiting list.
        // Nodes are matched by id, so repeated fetches for one item add it once.
        if (pendingNodes.containsKey(programId)) {
            List<ENode> tasks = pendingNodes.get(programId);
            boolean exist = false;
            for (int i = 0; i < tasks.size(); i++) {
                if (TextUtils.equals(tasks.get(i).id, node.id)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                tasks.add(node);
            }
            return;
        }

        // The list is created under this lock before the loader starts, so a loader that finishes
        // quickly still finds its waiters. Later requests join this list instead of starting a
        // second load.
        pendingNodes.put(programId, new ArrayList<ENode>());
        pendingNodes.get(programId).add(node);
        ThreadProviderProxy.getProxy().execute(new HorizontalPicLoader(this, programId));
    }

    /**
     * 获取节点对应的个人中心数据类型
     */
    public final PersonalPublic.PersonalDataType getPersonalDataType2(ENode node) {
        if (node != null) {
            // The data type comes from the parser looked up by the node's level and type. A null
            // node, or a parser that is not a BaseNodeParser, falls back to HISTORY.
            INodeParser parserByLevel = context.getNodeParserManager().getParser(node.level, node.type);
            if (parserByLevel instanceof BaseNodeParser) {
                BaseNodeParser parser = (BaseNodeParser) parserByLevel;
                return parser.getPersonalDataType();
            }
        }
        return PersonalPublic.PersonalDataType.HISTORY;
    }

    /**
     * 记录需要必要的个人中心局部更新Item
     *
     * @param emType     个人中心的映射类型
     * @param node       node
     * @param modulesMap 模块添加到哪一个集合
     */
    public final void registerPersonalItem(PersonalPublic.PersonalDataType emType, ENode node, Map<PersonalPublic.PersonalDataType, Map<String, ENode>> modulesMap) {
        if (emType == null || node == null || !node.isItemNode() || modulesMap == null) {
            return;
        }
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("PersonalRelatedHelper", "registerPersonalRelatedItem: emType = " + emType + ", node = " + new ENodeCoordinate(node));
        }
        Map<String, ENode> personalItem = modulesMap.get(emType);
        if (personalItem == null) {
            personalItem = new HashMap<>();
            modulesMap.put(emType, personalItem);
        }
        // Items are keyed by node id, so registering the same id again replaces the earlier node.
        personalItem.put(node.id, node);
    }

    /**
     * 移除错误的item
     *
     * @param targetNode 模块节点
     * @param modules    待查询的MAP
     */
    public final void removeInvalidItems(ENode targetNode, Map<PersonalPublic.PersonalDataType, Map<String, ENode>> modules) {
        // Acts only for module nodes. An item is dropped when its enclosing module has
        // targetNode's id and an equal ENodeCoordinate; items under a same-id module at another
        // coordinate are kept.
        if (targetNode == null || !targetNode.isModuleNode()) {
            return;
        }
        if (modules == null) {
            return;
        }
        ENodeCoordinate targetNodeCoordinate = new ENodeCoordinate(targetNode);
        Set<PersonalPublic.PersonalDataType> typeKey = modules.keySet();
        for (PersonalPublic.PersonalDataType type : typeKey) {
            Map<String, ENode> map = modules.get(type);
            // 删除记录列表
            List<String> deleteIds = new ArrayList<>();
            // 遍历Map
            Set<String> moduleNodeIds = map.keySet();
            for (String id : moduleNodeIds) {
                ENode localItemNode = map.get(id);
                ENode localItemModuleNode = ENodeCoordinate.findModuleNode(localItemNode);
                if (localItemModuleNode != null && TextUtils.equals(localItemModuleNode.id, targetNode.id)) {
                    // 模块节点一致的情况下,再比较模块节点的坐标是否相同
                    ENodeCoordinate localModuleCoordinate = new ENodeCoordinate(localItemModuleNode);
                    if (localModuleCoordinate.equals(targetNodeCoordinate)) {
                        deleteIds.add(localItemNode.id);
                    }
                }
            }
            // 删除
            if (deleteIds.size() > 0) {
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.d("PersonalRelatedHelper", "removeInvalidPersonalRelatedItem: deleteIds = " + deleteIds);
                }
                for (String id : deleteIds) {
                    map.remove(id);
                }
            }
        }
    }

    /**
     * HorizontalPicLoader writes fetched pictures into the shared cache through this raw accessor.
     */
    public static Map getBgPicCache() {
        return bgPicCache;
    }

    /**
     * 触发开启线程，获取水平海报图
     */
    public static void triggerFetchHorizontalPic(PersonalRelatedHelper helper, ENode targetNode) {
        helper.fetchHorizontalPic(targetNode);
    }

    /**
     * 通知ListView，头图更新
     */
    public static void triggerNotifyHorizontalPic(PersonalRelatedHelper helper, String finishedId) {
        helper.notifyHorizontalPicLoaded(finishedId);
    }

    public static PersonalPublic.IPersonalDataListener getDataListener(PersonalRelatedHelper helper) {
        return helper.dataListener;
    }

    /**
     * These accessors return the live fields, so PersonalDataListener sees registrations and
     * removals as they happen.
     */
    public static Map getServerModules(PersonalRelatedHelper helper) {
        return helper.serverModules;
    }

    public static Map getLocalModules(PersonalRelatedHelper helper) {
        return helper.localModules;
    }

    public static Map getPersonalItems(PersonalRelatedHelper helper) {
        return helper.personalItems;
    }
}
