/*
 * Runnable that collects the PairKeys under one node and, when at least one is found, asks
 * DraraZoDataManager to update them, passing the task's source along.
 */
package drarazo.update;

import com.youku.raptor.framework.model.entity.ENode;
import com.yunos.tv.drarazo.DraraZoDataManager;
import app.config2.PairKey;

import java.util.HashSet;

/**
 * Node 新数据缓存任务
 *
 */
public final class NodeUpdateTask implements Runnable {

    public final ENode node;
    public final boolean full;
    public final String source;

    public NodeUpdateTask(ENode node, boolean full, String source) {
        this.node = node;
        this.full = full;
        this.source = source;
    }

    @Override
    public void run() {
        HashSet<PairKey> keySet = new HashSet<PairKey>();
        DraraZoUpdateHelper.collectKeys(node, keySet);

        if (keySet.size() > 0) { // 解析出来的key有可能为空
            // full selects update part 1, otherwise part 2, with no second key argument.
            int updatePart = full ? 1 : 2;
            DraraZoDataManager.getInstance().updateData(keySet, null, updatePart, source);
        }
    }
}
