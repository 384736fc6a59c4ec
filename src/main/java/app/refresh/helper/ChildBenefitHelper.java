/*
 * Tracks page modules that contain an item of a supported type and queues a server refresh for
 * each one whenever the child benefit manager reports a change. onNodeAdded collects modules by
 * searching the subtree of each added node. onNodeRemoved drops modules that are no longer on a
 * removed page, and onRelease unregisters from the manager. The listener is registered in the
 * constructor, so benefit callbacks and node events can both touch the modules map, which is why
 * it is a concurrent map.
 */
package app.refresh.helper;

import android.text.TextUtils;

import child.benefit.sync.ChildBenefitInfoManager;
import app.uikit.refresh.BaseRefreshHelper;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.Config;
import com.youku.tv.common.data.refresh.entity.SpecialRefreshTask;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.model.entity.ENodeCoordinate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 儿童会员权益刷新
 */
public class ChildBenefitHelper extends BaseRefreshHelper implements ChildBenefitInfoManager.BenefitInfoListener {
    /**
     * Item types that make an enclosing node worth refreshing. The static block fills the list
     * once at class load, and containsBenefitItem matches node types against it.
     */
    public static final List<String> supportedTypes = new ArrayList<>();
    static {
        supportedTypes.add("137");
    }

    /**
     * Maps module id to module node. ConcurrentHashMap lets onBenefitInfoChanged iterate while
     * node events add or remove entries, without a ConcurrentModificationException.
     */
    public Map<String, ENode> modules;

    public ChildBenefitHelper(RaptorContext raptorContext) {
        super(raptorContext);
        modules = new ConcurrentHashMap<>();
        ChildBenefitInfoManager.getInstance().addListener(this);

    }

    @Override
    public void onBenefitInfoChanged() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("ChildBenefitInfoRelatedHelper", "onMemberInfoChange");
        }
        // 刷新所有的模块
        for (String key: modules.keySet()) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d("ChildBenefitInfoRelatedHelper", "update module:" + key);
            }
            ENode module = modules.get(key);
            // Each tracked module gets its own SERVER refresh task, passed to the inherited
            // callback. An empty map queues nothing.
            callback.addRefreshTask(new SpecialRefreshTask(module, SpecialRefreshTask.RefreshType.SERVER, false));
        }
    }

    @Override
    public void onNodeAdded(ENode enode) {
        if (containsBenefitItem(enode)) {
            // The whole added node, not just the matching item, is passed with the modules map to
            // the inherited registerSpecialModule.
            registerSpecialModule(enode, modules);
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        ChildBenefitInfoManager.getInstance().removeListener(this);
    }

    @Override
    public void onNodeRemoved(ENode enode) {
        // 页面移除后，移除失效的模块
        if (enode != null && enode.isPageNode() && modules != null) {
            List<String> deleteIds = new ArrayList<String>();
            for (String moduleId : modules.keySet()) {
                ENode vipModule = modules.get(moduleId);
                // Modules with no page ancestor are skipped here, so they stay in the map.
                ENode pageNode = ENodeCoordinate.findPageNode(vipModule);
                if (pageNode == null) {
                    continue;
                }

                // A module is dropped only when its page has the same id and the same page number
                // as the removed page, and the removed page no longer lists it as a child
                // (getChildPosById returns a negative position).
                if (TextUtils.equals(pageNode.id, enode.id)
                        && ENodeCoordinate.findPageNodeNo(pageNode) == ENodeCoordinate.findPageNodeNo(enode)) {
                    if (enode.getChildPosById(vipModule.id) < 0) {
                        deleteIds.add(vipModule.id);
                    }
                }
            }

            // Ids are collected during the loop and removed only afterwards, so the key set is not
            // changed while it is being walked.
            if (deleteIds.size() > 0) {
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.d("ChildBenefitInfoRelatedHelper", "removeInvalidModule: deleteIds = " + deleteIds);
                }
                for (String key : deleteIds) {
                    modules.remove(key);
                }
            }
        }
    }

    /**
     * 判断enode是否有supportedTypes中有类型item节点
     */
    public final boolean containsBenefitItem(ENode enode) {
        if (enode != null) {
            // Depth-first search. An item node of a supported type matches at once; otherwise the
            // children are searched in order and the first hit ends the walk. For example, a
            // module whose second child is an item of type 137 returns true after the first
            // child's whole subtree has been checked without a match.
            if (enode.isItemNode() && supportedTypes.contains(enode.type)) {
                return true;
            } else if (enode.hasNodes()) {
                for (int i = 0; i < enode.nodes.size(); i++) {
                    if (containsBenefitItem(enode.nodes.get(i))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
