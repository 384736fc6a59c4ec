/*
 * Turns personal-center data changes into refresh tasks on the helper's callback for every node
 * the helper registered under the changed data type. Three registries are read in turn:
 * server-refreshed modules get SERVER tasks, and locally refreshed modules and standalone items
 * both get LOCAL tasks. The listener keeps no state of its own. It reads the helper's live maps,
 * which the helper fills as nodes are added and prunes as they are removed.
 */
package app.uikit.refresh;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.Config;
import com.youku.tv.common.data.refresh.entity.SpecialRefreshTask;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.data.personal.PersonalPublic;

import java.util.Map;
import java.util.Set;

/**
 * 个人中心数据变化的监听，触发对应节点的刷新
 */
public class PersonalDataListener implements PersonalPublic.IPersonalDataListener {

    /**
     * 辅助类
     */
    public final PersonalRelatedHelper helper;

    /**
     * @param helper 辅助类
     */
    public PersonalDataListener(PersonalRelatedHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPersonalDataChanged(PersonalPublic.PersonalDataType emType) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("PersonalRelatedHelper", "onPersonalDataChanged: emType = " + emType);
        }
        // Without a callback there is nowhere to queue tasks, so the change is dropped.
        if (helper.callback == null)
            return;
        try {
            // 服务器刷新的局部节点
            {
                // The accessor returns a raw Map, so each registry is cast to its
                // type-to-(id-to-node) shape. A data type with no entry yields null and is
                // skipped.
                Map<String, ENode> serverModule = (Map<String, ENode>) PersonalRelatedHelper.getServerModules(helper).get(emType);
                if (serverModule != null && serverModule.size() > 0) {
                    Set<String> moduleNodeIds = serverModule.keySet();
                    for (String id : moduleNodeIds) {
                        ENode node = serverModule.get(id);
                        helper.callback.addRefreshTask(new SpecialRefreshTask(node, SpecialRefreshTask.RefreshType.SERVER, true));
                    }
                }
            }

            // 本地刷新的局部节点
            {
                Map<String, ENode> localModule = (Map<String, ENode>) PersonalRelatedHelper.getLocalModules(helper).get(emType);
                if (localModule != null && localModule.size() > 0) {
                    Set<String> moduleNodeIds = localModule.keySet();
                    for (String id : moduleNodeIds) {
                        ENode node = localModule.get(id);
                        helper.callback.addRefreshTask(new SpecialRefreshTask(node, SpecialRefreshTask.RefreshType.LOCAL, true));
                    }
                }
            }

            // 本地刷新的element
            {
                Map<String, ENode> personalItem = (Map<String, ENode>) PersonalRelatedHelper.getPersonalItems(helper).get(emType);
                if (personalItem != null && personalItem.size() > 0) {
                    Set<String> elementNodeIds = personalItem.keySet();
                    for (String id : elementNodeIds) {
                        ENode node = personalItem.get(id);
                        helper.callback.addRefreshTask(new SpecialRefreshTask(node, SpecialRefreshTask.RefreshType.LOCAL, true));
                    }
                }

            }
        } catch (Exception e) {
            // A failure part way through is only printed, so tasks already queued for this change
            // stay queued.
            e.printStackTrace();
        }
    }
}
