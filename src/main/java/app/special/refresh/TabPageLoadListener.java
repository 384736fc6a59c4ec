/*
 * Handles module data updates for a loaded page node and decides, for each module whose parent is
 * a page node, whether the UI should redraw it. A pending SpecialRefreshTask for the module, found
 * by id, supplies the forceRefresh flag. That task is removed once it has been used. It can also
 * reattach the new node in the old node's position. Every such module is written to the module
 * manager's cache, while only modules that pass the visibility and validity checks are reported to
 * the listener.
 */
package app.special.refresh;

import android.text.TextUtils;

import app.callback2.ModuleUpdateCallback;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.MultiPageActivity;
import com.youku.tv.common.data.refresh.entity.SpecialRefreshTask;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.model.entity.ENodeCoordinate;

/**
 * desc: 接受模块数据更新的回调
 */
public class TabPageLoadListener implements ModuleUpdateCallback {

    public final SpecialRefreshManager manager;

    public TabPageLoadListener(SpecialRefreshManager manager) {
        this.manager = manager;
    }

    @Override
    public void onModuleUpdated(String nodeKey, int returnCode, ENode pageNode) {

        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("SpecialRefreshManager", "onTabPageLoaded: pageNode = " + pageNode);
        }

        if (pageNode == null || !pageNode.hasNodes()) {
            return;
        }

        for (int i = 0; i < pageNode.nodes.size(); i++) {
            ENode moduleNode = pageNode.nodes.get(i);

            if (moduleNode.parent == null || !moduleNode.parent.isPageNode()) {
                //非页面节点 不需要处理
                continue;
            }

            // Defaults to true, so if the listener is not a MultiPageActivity only the validity
            // check below can stop a refresh.
            boolean needRefreshUI = true;
            boolean isForceRefresh = false;

            final SpecialRefreshTask refreshTask = SpecialRefreshManager.addSubscriber(manager).get(moduleNode.id);
            if (refreshTask != null) {
                isForceRefresh = refreshTask.forceRefresh;

                // An empty or "0" parent id means the new node is not linked into the tree. It is
                // put at the old task node's position so it takes that node's place.
                if (TextUtils.isEmpty(moduleNode.parent.id) || "0".equals(moduleNode.parent.id)) {
                    //需要设置parent关系
                    if (refreshTask.node != null && refreshTask.node.parent != null) {
                        refreshTask.node.parent.updateNode(refreshTask.node.getPosInParent(), moduleNode);
                    }
                }

                // Removing the task after use means a later update for the same id is no longer
                // forced.
                SpecialRefreshManager.addSubscriber(manager).remove(moduleNode.id);
            }

            if (SpecialRefreshManager.listenerOf(manager) instanceof MultiPageActivity) {
                boolean isPageExisted = false;
                boolean isPageSelected = false;

                //获取moduleNode归属的pageNode
                isPageExisted = ((MultiPageActivity) SpecialRefreshManager.listenerOf(manager)).isPageExisted(ENodeCoordinate.findPageNodeId(moduleNode));
                isPageSelected = ((MultiPageActivity) SpecialRefreshManager.listenerOf(manager)).isPageSelected(ENodeCoordinate
                        .findPageNodeId(moduleNode));

                boolean isModuleVisible = false;

                //处于屏幕范围内
                if (isPageSelected) {
                    for (ENode node : ((MultiPageActivity) SpecialRefreshManager.listenerOf(manager)).getModuleDataInScreen()) {
                        if (TextUtils.equals((node).id, moduleNode.id)) {
                            isModuleVisible = true;
                            break;
                        }
                    }
                }

                // 特殊模块强制刷新 forceRefresh and tabpage
                needRefreshUI = (isForceRefresh || (isPageExisted && !isPageSelected) ||
                        (isPageSelected && isModuleVisible));

                if (Config.ENABLE_DEBUG_MODE) {
                    Log.d("SpecialRefreshManager", "onTabPageLoaded: needRefreshUI = " + needRefreshUI + ", " +
                            "isForceRefresh = " + isForceRefresh + ", isPageExisted = " + isPageExisted +
                            ", isPageSelected = " + isPageSelected + ", isModuleVisible = " + isModuleVisible);
                }
            }

            needRefreshUI &= SpecialRefreshManager.checkNodeValidity(manager, moduleNode);

            if (Config.ENABLE_DEBUG_MODE) {
                Log.d("SpecialRefreshManager", "onTabPageLoaded: moduleNode = " + moduleNode + ", needRefreshUI = "
                        + needRefreshUI);
            }

            // The cache is updated even when needRefreshUI is false, so skipped modules still have
            // current data.
            if (SpecialRefreshManager.moduleManagerOf(manager) != null) {
                SpecialRefreshManager.moduleManagerOf(manager).updateCacheNode(moduleNode, TypeDef.NodeUpdateType.UPDATE);
            }

            if (needRefreshUI && SpecialRefreshManager.listenerOf(manager) != null) {
                SpecialRefreshManager.listenerOf(manager).onModuleDataChanged(moduleNode, TypeDef.NodeUpdateType.UPDATE);
            }
        }
    }
}
