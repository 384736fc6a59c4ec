/*
 * Posts an EventNodeRefresh for one node through the context's event kit.
 * NodeRefreshHelper.applyRefreshResult queues this runnable on the context's weak handler after it
 * applies a refresh result.
 */
package app.uikit.refresh;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.defination.EventDef;

/**
 * 通知节点刷新了。
 */
public class NodeRefreshEventTask implements Runnable {
    public final NodeRefreshHelper helper;
    public final ENode node;

    public NodeRefreshEventTask(NodeRefreshHelper helper, ENode node) {
        this.helper = helper;
        this.node = node;
    }

    @Override
    public void run() {
        EventDef.EventNodeRefresh event = new EventDef.EventNodeRefresh(node, 2, false);
        NodeRefreshHelper.getContext(helper).getEventKit().post(event, false);
    }
}
