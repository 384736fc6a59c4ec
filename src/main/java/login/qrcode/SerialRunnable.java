/*
 * Runs one task for SerialExecutor, then starts the next queued one in a finally block, so a task
 * that throws does not stall the queue.
 */
package login.qrcode;

public class SerialRunnable implements Runnable {
    public final Runnable r;
    public final QrcodePresenter.SerialExecutor executor;

    public SerialRunnable(QrcodePresenter.SerialExecutor serialExecutor, Runnable r) {
        this.executor = serialExecutor;
        this.r = r;
    }

    @Override
    public void run() {
        try {
            r.run();
        } finally {
            executor.scheduleNext();
        }
    }

}
