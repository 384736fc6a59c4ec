/*
 * Runnable that, while acks are enabled in OrangeCore, builds a batch namespace ack request for
 * "/batchNamespaceUpdateAck" and executes it on the running thread.
 */
package app.orange.log;

import app.orange.OrangeCore;
import app.orange.request.BaseRequest;

import java.util.Set;

public final class BatchNamespaceAckTask implements Runnable {
    public final Set namespaces;
    public BatchNamespaceAckTask(Set namespaces) {
        this.namespaces = namespaces;
    }

    @Override
    public void run() {
        if (!OrangeCore.ackEnabled) {
            return;
        }

        BaseRequest request = new BatchNamespaceAckRequest(this, null, true, "/batchNamespaceUpdateAck");
        request.execute();
    }
}
