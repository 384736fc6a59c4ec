/*
 * Runnable that sends the held index ack to "/indexUpdateAck" through an IndexAckRequest, and does
 * nothing while OrangeCore acks are disabled.
 */
package app.orange.log;

import com.taobao.orange.model.IndexAckDO;

import app.orange.OrangeCore;
import app.orange.request.BaseRequest;

public final class IndexAckTask implements Runnable {
    public final IndexAckDO indexAck;
    public IndexAckTask(IndexAckDO indexAck) {
        this.indexAck = indexAck;
    }
    @Override
    public void run() {

        // The flag is read when the task runs, so a task queued earlier is dropped if acks have
        // been disabled since.
        if (!OrangeCore.ackEnabled) {
            return;
        }
        BaseRequest request = new IndexAckRequest(this, null, true, "/indexUpdateAck");
        request.execute();
    }
}
