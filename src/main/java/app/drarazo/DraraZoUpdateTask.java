/*
 * Gathers item keys from a node tree and hands them to the data manager in one batch.
 * NodeDataCollector fills a set of PairKey values, and when that set ends up empty no update is
 * sent at all.
 */
package app.drarazo;

import app.config2.PairKey;

import com.youku.raptor.framework.model.entity.ENode;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.util.HashSet;

public final class DraraZoUpdateTask implements Runnable {

    public final ENode node;
    public final boolean isFullUpdate;
    public final String source;

    public DraraZoUpdateTask(ENode node, boolean isFullUpdate, String source) {
        this.node = node;
        this.isFullUpdate = isFullUpdate;
        this.source = source;
    }

    @Override
    public void run() {
        HashSet<PairKey> ids = new HashSet<PairKey>();
        NodeDataCollector.collect(node, ids);
        if (ids.size() > 0) {
            // A full update is sent as type 1 and any other update as type 2.
            int type = isFullUpdate? 1: 2;
            DraraZoDataManager.getInstance().updateData(ids, null, type, source);
        }
    }
}
