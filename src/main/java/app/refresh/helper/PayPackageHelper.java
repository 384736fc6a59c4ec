/*
 * Tracks page modules of type 57 and queues a server refresh for all of them when a
 * payment-complete local broadcast arrives or the account login state changes. The constructor
 * registers a LocalBroadcastManager receiver for two actions and an account listener. onRelease
 * unregisters both, so a helper keeps receiving events until it is released. onNodeAdded fills the
 * shared concurrent modules map, and onNodeRemoved prunes modules missing from a removed page.
 * Both event sources end in refreshAllModules. getRefreshFlag forces type 57 nodes to true.
 */
package app.refresh.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import app.uikit.refresh.BaseRefreshHelper;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.data.refresh.entity.SpecialRefreshTask;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.yunos.tv.config.BusinessConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 刷"57"模块
 */
public class PayPackageHelper extends BaseRefreshHelper implements Account.OnAccountStateChangedListener {
    /**
     * Log tag shared by the helper and its inner receiver.
     */
    public final String tag = "paypackage_helper";
    public PayResultReceiver payResultReceiver;
    public Map<String, ENode> modules;

    public PayPackageHelper(RaptorContext raptorContext) {
        super(raptorContext);
        modules = new ConcurrentHashMap<>();
        // The receiver instance is kept in a field so that onRelease can unregister the same
        // object that was registered here.
        payResultReceiver = new PayResultReceiver();

        //registe pay update broadCast Receiver  for pay cashier
        IntentFilter filter = new IntentFilter();
        String PAYBROADACTION = "cashier.pay.success";
        filter.addAction(PAYBROADACTION);//支付完成推送广播
        String BROADCAST_ACTION_UPDATE_BUYSTATS = "com.yunos.update.buystats";
        filter.addAction(BROADCAST_ACTION_UPDATE_BUYSTATS);//分销支付完成推送广播
        // The receiver is registered on the application context's LocalBroadcastManager, so only
        // in-process local broadcasts carrying either action reach it; global system broadcasts do
        // not.
        LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).registerReceiver(payResultReceiver, filter);
        // Login state changes call back onAccountStateChanged on this helper.
        AccountProxy.getProxy().registerLoginChangedListener(this);
    }

    @Override
    public void onNodeAdded(ENode enode) {
        // Only a node whose own type is 57 is registered. Children of other nodes are not
        // searched, unlike a subtree match.
        if (enode != null && TextUtils.equals(enode.type, "57")) {
            registerSpecialModule(enode, modules);
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Uses the same application-context LocalBroadcastManager as registration, so the receiver
        // is actually removed.
        LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).unregisterReceiver(payResultReceiver);
        AccountProxy.getProxy().unregisterLoginChangedListener(this);
    }

    @Override
    public void onNodeRemoved(ENode enode) {
        // 页面移除后，移除失效的模块
        if (enode != null && enode.isPageNode() && modules != null) {
            List<String> deleteIds = new ArrayList<String>();
            for (String moduleId : modules.keySet()) {
                ENode module = modules.get(moduleId);
                ENode pageNode = ENodeCoordinate.findPageNode(module);
                if (pageNode == null) {
                    continue;
                }

                // A module is dropped only if it belonged to this same page (same id and page
                // number) and the page no longer contains it as a child.
                if (TextUtils.equals(pageNode.id, enode.id)
                        && ENodeCoordinate.findPageNodeNo(pageNode) == ENodeCoordinate.findPageNodeNo(enode)) {
                    if (enode.getChildPosById(module.id) < 0) {
                        deleteIds.add(module.id);
                    }
                }
            }

            // Removal happens after the key-set loop, so entries are not deleted while they are
            // being iterated.
            if (deleteIds.size() > 0) {
                if (DebugConfig.DEBUG) {
                    Log.d(tag, "removeInvalidModule: deleteIds = " + deleteIds);
                }
                for (String key : deleteIds) {
                    modules.remove(key);
                }
            }
        }
    }

    @Override
    public void onAccountStateChanged() {
        if (DebugConfig.DEBUG)
            Log.d(tag, "onAccountStateChanged");
        // Any account state change refreshes every tracked module, exactly as a completed payment
        // does.
        refreshAllModules();
    }

    @Override
    public Boolean getRefreshFlag(ENode enode) {
        // Type 57 nodes always report true, whatever the base class would return; every other node
        // defers to super.
        if (enode != null && TextUtils.equals(enode.type, "57")) {
            return true;
        } else {
            return super.getRefreshFlag(enode);
        }
    }

    /**
     * A non-static inner class, so onReceive can reach the enclosing helper through
     * PayPackageHelper.this.
     */
    class PayResultReceiver extends BroadcastReceiver {

        public PayResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DebugConfig.DEBUG) {
                Log.d(tag, "PayResultReceiver onReceive:" + intent);
            }
            // The intent's action and extras are not inspected: any broadcast that passes the
            // filter triggers a full refresh.
            onPaySuccess(PayPackageHelper.this);
        }
    }

    /**
     * Static entry point that refreshes all modules of the given helper; a null helper throws
     * NullPointerException.
     */
    public static void onPaySuccess(PayPackageHelper payPackageHelper) {
        payPackageHelper.refreshAllModules();
    }

    public final void refreshAllModules() {
        // 刷新所有的模块
        for (String key : modules.keySet()) {
            ENode vipModule = modules.get(key);

            if (DebugConfig.DEBUG) {
                Log.d(tag, "update module:" + vipModule);
            }

            callback.addRefreshTask(new SpecialRefreshTask(vipModule, SpecialRefreshTask.RefreshType.SERVER, false));

        }
    }
}
