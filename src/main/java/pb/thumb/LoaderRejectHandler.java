/*
 * Drops any thumbnail decode that the loader's pool refuses, instead of throwing as a pool's
 * default handler would.
 */
package pb.thumb;

import app.util3.Logger2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A thumbnail decode that the loader's pool refuses (it has been released) is dropped: its
 * picture is simply not shown.
 */
public class LoaderRejectHandler implements RejectedExecutionHandler {

    public final ThumbImageLoader loader;

    public LoaderRejectHandler(ThumbImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // Only logs whether the pool is shut down; the runnable is never run or queued again.
        Logger2.debug("ThumbImageLoader", "decode rejected, pool shut down: " + executor.isShutdown());
    }
}
