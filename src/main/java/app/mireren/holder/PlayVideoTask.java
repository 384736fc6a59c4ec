/*
 * Lets the holder's playVideo be posted as a Runnable; onInitComplete queues it on the main
 * thread.
 */
package app.mireren.holder;

public class PlayVideoTask implements Runnable {
    public final MireRenWinHolder holder;

    public PlayVideoTask(MireRenWinHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.playVideo();
    }
}
