/*
 * Runnable that postpones a single handleData call on the container activity. The position and
 * node are captured at construction, so the call uses those values whenever the task is finally
 * run.
 */
package app.activity.tasks;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.activity.ContainerActivity;

public class ContainerDataHandler implements Runnable {
    public final ContainerActivity activity;
    public final int position;
    public final ENode node;

    public ContainerDataHandler(ContainerActivity activity, int position, ENode node) {
        this.activity = activity;
        this.position = position;
        this.node = node;
    }

    @Override
    public void run() {
        // Whatever node was captured is passed as is, including null.
        this.activity.handleData(this.position, this.node);
    }
}
