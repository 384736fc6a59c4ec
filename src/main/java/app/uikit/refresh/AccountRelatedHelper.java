/*
 * Keeps a map of modules that carry account data and queues a server refresh for each of them when
 * the manager activates it while a user is logged in. A module is added through onNodeAdded when
 * it, or an item beneath it, carries special-refresh flag 4. It is removed through onNodeRemoved
 * when a re-parsed page no longer holds it. getRefreshFlag compares the account fields of a new
 * node with its cached copy, so unchanged account data is not redrawn. Login changes, two local
 * broadcast actions and account-module events also trigger refreshes, top-bar updates and cache
 * expiry, mostly through logTasks.
 */
package app.uikit.refresh;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import c.o.m.f.common.EventDef2;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.common.Config;
import com.youku.tv.common.data.refresh.entity.SpecialRefreshTask;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.yunos.tv.player.proxy.MediaPreloadProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRelatedHelper extends BaseRefreshHelper implements Account.OnAccountStateChangedListener {

    /**
     * Tracked account modules; as a ConcurrentHashMap it can be iterated while entries are added
     * or removed without throwing.
     */
    public Map<String, ENode> accountModules = new ConcurrentHashMap<>();
    /**
     * Registered for two local broadcast actions by release() in the constructor and unregistered
     * in onRelease.
     */
    public BroadcastReceiver localReceiver;

    //事件
    public String[] accountEventTypes = new String[]{EventDef2.RefreshAccountModuleEvent.getEventType()};
    /**
     * Its onEvent calls updateAccountModulesServer when the event type is refresh_account_module.
     */
    public ISubscriber accountEventSubscriber = new RefreshEventSubscriber(this);

    public AccountRelatedHelper(RaptorContext context) {
        super(context);

        Account accountProxy = AccountProxy.getProxy();
        accountProxy.registerLoginChangedListener(this);
        // The receiver must exist before release() runs, because that method registers it with
        // LocalBroadcastManager.
        this.localReceiver = new RefreshBroadcastReceiver(this);
        release();

        this.context.getEventKit().subscribe(this.accountEventSubscriber, this.accountEventTypes, 1, false, 0);
    }

    /**
     * Returns null to abstain when there is no callback or node; otherwise it returns true when
     * the new account data may differ from the cached node and false when it matches.
     */
    @Override
    public Boolean getRefreshFlag(ENode refreshNode) {
        if (callback == null || refreshNode == null) {
            return null;
        }


        ENodeCoordinate coordinate = new ENodeCoordinate(refreshNode);
        ENode oldNode = callback.getModuleManager().getCacheNode(coordinate);
        //老缓存为空,直接用新数据刷新
        if (oldNode == null) {
            return true;
        }

        // Both maps come from the first account item found depth-first in each tree.
        Map<String, String> newNodeInfo = extractAccountInfo(refreshNode);
        Map<String, String> oldNodeInfo = extractAccountInfo(oldNode);
        //个人信息不完整,直接用新数据刷新
        if (newNodeInfo == null || oldNodeInfo == null || newNodeInfo.size() != oldNodeInfo.size()) {
            return true;
        }

        //遍历,如果有不同,直接用新数据刷新
        for (String key : newNodeInfo.keySet()) {
            String newValue = newNodeInfo.get(key);
            String orinValue = oldNodeInfo.get(key);
            // Only pairs where both values are non-null are compared, so a point that became empty
            // (stored as null) does not count as a change; if no key differs, the result is false.
            if (newValue != null && orinValue != null) {
                if (!newValue.equals(orinValue)) {
                    if (Config.ENABLE_DEBUG_MODE) {
                        Log.d("AccountRelatedHelper", "account info changed: key = " +
                                key + ", orinValue = " + orinValue + ", newValue = " + newValue);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onNodeAdded(ENode moduleNode) {
        // Registers the module when it carries flag 4 itself or any item beneath it does.
        if (hasSpecialRefresh(moduleNode, 4) || hasAccountItem(moduleNode)) {
            registerSpecialModule(moduleNode, accountModules);
        }
    }

    @Override
    public void onNodeRemoved(ENode moduleNode) {
        // moduleNode here is the page that is about to be parsed again.
        if (moduleNode != null && moduleNode.isPageNode() && accountModules != null) {
            List<String> deleteIds = new ArrayList<>();
            for (String nodeId : accountModules.keySet()) {
                ENode accountNode = accountModules.get(nodeId);
                ENode pageNode = ENodeCoordinate.findPageNode(accountNode);
                // A module is dropped only when it belongs to this page (same id and page number)
                // and the page no longer lists it as a child (position below 0).
                if (pageNode != null && TextUtils.equals(pageNode.id, moduleNode.id) &&
                        ENodeCoordinate.findPageNodeNo(pageNode) == ENodeCoordinate.findPageNodeNo(moduleNode) &&
                        moduleNode.getChildPosById(accountNode.id) < 0) {
                    deleteIds.add(accountNode.id);
                }
            }
            if (deleteIds.size() > 0) {
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.d("AccountRelatedHelper", "removeInvalidModule: deleteIds = " + deleteIds);
                }
                for (String deleteId : deleteIds) {
                    //删除
                    accountModules.remove(deleteId);
                }
            }
        }
    }

    /**
     * The parent's cleanup runs first; then the receiver, event subscription and login listener
     * set up in the constructor are undone, and the tracked modules are forgotten.
     */
    @Override
    public void onRelease() {
        //清空localBroadcast
        super.onRelease();
        unregisterLocalBroadcast();
        this.context.getEventKit().unsubscribeAll(accountEventSubscriber);
        AccountProxy.getProxy().unregisterLoginChangedListener(this);
        accountModules.clear();
    }

    /**
     * Despite its name, this registers localReceiver for the two actions; a failure is logged and
     * the helper carries on without broadcasts.
     */
    public final void release() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.youku.vip.hardware_opt_success");
            filter.addAction("weex_interact_action_display");
            LocalBroadcastManager.getInstance(UIKitConfig.getAppContext()).registerReceiver(localReceiver, filter);
        } catch (Exception e) {
            Log.w("AccountRelatedHelper", "initLocalBroadcast error", e);
        }
    }

    public final void unregisterLocalBroadcast() {
        try {
            LocalBroadcastManager.getInstance(UIKitConfig.getAppContext()).unregisterReceiver(localReceiver);
        } catch (Exception e) {
            Log.w("AccountRelatedHelper", "unInitLocalBroadcast error", e);
        }
    }

    /**
     * Does nothing until addSubscriber has set the callback.
     */
    public final void updateAccountModulesServer() {
        if (callback == null) {
            return;
        }

        //发起服务器请求,更新信息
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("AccountRelatedHelper", "updateAccountModulesServer: module size = " + accountModules.size());
        }
        for (String nodeId : accountModules.keySet()) {
            ENode accountNode = accountModules.get(nodeId);
            // Each task is of SERVER type with refreshForeground true, so the manager holds it
            // until activity state 4 and drops it if an equal task is already queued.
            SpecialRefreshTask refreshTask = new SpecialRefreshTask(accountNode, SpecialRefreshTask.RefreshType.SERVER, true);
            callback.addRefreshTask(refreshTask);
        }
    }

    /**
     * Any login or logout runs the full refresh in logTasks and clears the preload cache.
     */
    @Override
    public void onAccountStateChanged() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("AccountRelatedHelper", "onAccountStateChanged: isLogin = "
                    + AccountProxy.getProxy().isLogin() + ", listener size = " + accountModules.size());
        }
        logTasks();
        MediaPreloadProxy.getInstance().clearLunboUpsCache();
    }

    public final void handleBroadcast(Intent intent) {
        if (intent == null) {
            return;
        }

        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("AccountRelatedHelper", "handleBroadcastReceiver intent action is " + intent.getAction());
        }

        // Matched on the action string; other actions are ignored.
        if ("com.youku.vip.hardware_opt_success".equals(intent.getAction())) {
            //表示刷新所有服务器模块
            logTasks();
        } else if ("weex_interact_action_display".equals(intent.getAction())) {
            //通知刷新头部
            String taskJson = intent.getStringExtra("data");
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d("AccountRelatedHelper", "handleBroadcastReceiver data is " + taskJson);
            }
            if (!TextUtils.isEmpty(taskJson)) {
                // A plain substring test on the raw JSON, so the key and value must appear exactly
                // as quoted, with no space after the colon.
                if (taskJson.contains("\"taskType\":\"sign\"")) {
                    // Cancelling first keeps a single pending top-bar event, posted 1000 ms after
                    // the last sign broadcast.
                    this.context.getEventKit().cancelPost(EventDef2.RefreshTopBarEvent.getEventType());
                    this.context.getEventKit().postDelay(new EventDef2.RefreshTopBarEvent(), 1000, false);
                }
            }
        }
    }

    /**
     * Called from the manager's onRelease before it drains the queue, so the account tasks queued
     * here are dispatched in the same pass; when no user is logged in, nothing is queued.
     */
    @Override
    public void onActivate() {
        //检测登录状态
        if (AccountProxy.getProxy().isLogin()) {
            updateAccountModulesServer();
        }
    }

    //提取出可能变过的关键数据
    public final Map<String, String> extractAccountInfo(ENode node) {
        // Searches depth-first for the first item node whose classic data has an itemExtend JSON
        // object and returns its account fields; it returns null when no node in the tree has one.
        if (node != null) {
            if (node.isItemNode() && node.data != null) {
                if (node.data.s_data instanceof EItemClassicData) {
                    EUnknown itemExtend = ((EItemClassicData) node.data.s_data).itemExtend;
                    if (itemExtend != null && itemExtend.xJsonObject != null) {
                        Map<String, String> accountInfo = new HashMap<>();
                        // optString yields an empty string for a missing key, so all ten keys are
                        // always present in the map.
                        accountInfo.put("autoRenewal", itemExtend.xJsonObject.optString("autoRenewal"));
                        accountInfo.put("avatar", itemExtend.xJsonObject.optString("avatar"));
                        accountInfo.put("couponCount", itemExtend.xJsonObject.optString("couponCount"));
                        accountInfo.put("gmtEnd", itemExtend.xJsonObject.optString("gmtEnd"));
                        accountInfo.put("memberIcon", itemExtend.xJsonObject.optString("memberIcon"));
                        accountInfo.put("memberIconFocus", itemExtend.xJsonObject.optString("memberIconFocus"));
                        accountInfo.put("vip", itemExtend.xJsonObject.optString("vip"));
                        accountInfo.put("youkuNick", itemExtend.xJsonObject.optString("youkuNick"));
                        accountInfo.put("currentUserPoint", itemExtend.xJsonObject.optString("currentUserPoint"));
                        String point = itemExtend.xJsonObject.optString("point");
                        // An empty point is stored as null, which getRefreshFlag skips when
                        // comparing.
                        accountInfo.put("point", TextUtils.isEmpty(point) ? null : point);
                        return accountInfo;
                    }
                }
            }

            if (node.hasNodes()) {
                int count = node.nodes.size();
                for (int i = 0; i < count; i++) {
                    ENode childNode = node.nodes.get(i);
                    Map<String, String> accountInfo = extractAccountInfo(childNode);
                    if (accountInfo != null) {
                        return accountInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True as soon as any item node in the tree, the node itself included, carries flag 4;
     * non-item nodes are only searched through.
     */
    public final boolean hasAccountItem(ENode node) {
        if (node != null) {
            if (node.isItemNode() && hasSpecialRefresh(node, 4)) {
                return true;
            }

            if (node.hasNodes()) {
                int count = node.nodes.size();
                for (int i = 0; i < count; i++) {
                    ENode childNode = node.nodes.get(i);
                    if (hasAccountItem(childNode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each post is cancelled before it is queued again, so repeated calls within the delay leave
     * one pending event of each kind; the preference event goes on the global event kit, 100 ms
     * after the others.
     */
    public final void logTasks() {
        //刷新所有服务器模块
        updateAccountModulesServer();

        //刷新topBar
        this.context.getEventKit().cancelPost(EventDef2.RefreshTopBarEvent.getEventType());
        this.context.getEventKit().postDelay(new EventDef2.RefreshTopBarEvent(), 1000, false);

        //广播过期所有tab缓存
        this.context.getEventKit().cancelPost(EventDef2.ExpireAllTabDataEvent.getEventType());
        this.context.getEventKit().postDelay(new EventDef2.ExpireAllTabDataEvent(), 1000, false);

        //广播个人偏好设置刷新
        EventKit.getGlobalInstance().cancelPost(EventDef.EventPreferenceChanged.getEventType());
        EventKit.getGlobalInstance().postDelay(new EventDef.EventPreferenceChanged(), 1100, false);
    }

}
