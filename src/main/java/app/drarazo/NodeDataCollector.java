/*
 * Walks an ENode tree depth first and records a PairKey for each node whose data holds item data.
 * It can also schedule that walk on the thread pool through DraraZoUpdateTask, which then sends
 * the collected keys.
 */
package app.drarazo;

import app.config2.PairKey;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.uikit.model.entity.item.EItemBaseData;

import java.util.HashSet;
import java.util.List;

public class NodeDataCollector {

    public static void collect(ENode root, HashSet ids) {
        collectRecursive(root, ids);
    }

    /**
     * Adds the node's own key before visiting its children in list order. The parent must be
     * non-null, because its data is read outside the try block.
     */
    public static void collectRecursive(final ENode parent, final HashSet<PairKey> ids) {
        EUnknown data = parent.data;
        if (data != null && data.s_data instanceof EItemBaseData) {
            EItemBaseData itemData = (EItemBaseData) data.s_data;
            PairKey pairKey = new PairKey(itemData.originalBizType, itemData.extraId);
            // Because the target is a HashSet, keys that are equal under PairKey's equals are
            // stored only once.
            ids.add(pairKey);
        }

        try {
            List<ENode> nodes = parent.nodes;
            if (nodes != null) {
                for (int i = 0; i < nodes.size(); i++) {
                    ENode child = nodes.get(i);
                    if (child == null) {
                        continue;
                    }
                    collectRecursive(child, ids);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * A null node is ignored; otherwise the collection and the update run later on a pool thread,
     * not on the caller's thread.
     */
    public static void submitUpdate(String source, ENode node, boolean isFullUpdate) {
        if (node != null) {
            DraraZoUpdateTask task = new DraraZoUpdateTask(node, isFullUpdate, source);
            ThreadProviderProxy.getProxy().execute(task);
        }
    }
}
