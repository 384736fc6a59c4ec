/*
 * Routes each Runnable by queue id to one of four PausableQueues: three thread pools and one
 * main-thread executor. A paused queue buffers its work in a pending list. On resume it copies and
 * clears that list under its lock, then hands the copies to its executor in submission order
 * outside the lock. configure replaces the network and decode executors; work already queued on
 * the old pools still runs there.
 */
package image.loader2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import image.util.ImageLog;

/**
 * The work queues of the image loader by id: 100 local loads (and asynchronous requests), 101
 * network loads, 102 decoding, 103 showing (the main thread). Each queue can be paused: its work
 * then waits and runs on resume, in order.
 */
public class WorkExecutor {
    /**
     * Any id other than these three, including 100, falls through to the local queue.
     */
    public static final int QUEUE_NETWORK = 101;
    public static final int QUEUE_DECODE = 102;
    public static final int QUEUE_SHOW = 103;

    /**
     * The defaults use the same core and max, so each default pool has a fixed thread count.
     */
    public static final int DEFAULT_LOCAL_THREADS = 2;
    public static final int DEFAULT_NETWORK_THREADS = 3;
    public static final int DEFAULT_DECODE_THREADS = 2;

    /** A queue that holds its work while paused. */
    public static class PausableQueue {
        public final String name;
        /**
         * Replaced by configure for the network and decode queues.
         */
        public Executor executor;
        public boolean paused = false;
        /**
         * Only touched under this queue's lock.
         */
        public final List<Runnable> pending = new ArrayList<Runnable>();

        public PausableQueue(String name, Executor executor) {
            this.name = name;
            this.executor = executor;
        }

        public void execute(Runnable work) {
            synchronized (this) {
                // Only the check and the add are locked; the work itself is handed over outside
                // the lock, so a slow executor never holds up pause or resume.
                if (paused) {
                    pending.add(work);
                    return;
                }
            }
            executor.execute(work);
        }

        public void pause() {
            synchronized (this) {
                paused = true;
            }
            ImageLog.log("WorkExecutor", name + " paused");
        }

        public void resume() {
            List<Runnable> works;
            synchronized (this) {
                paused = false;
                // Copying and clearing in one locked step means no pending work is dropped or
                // handed over twice.
                works = new ArrayList<Runnable>(pending);
                pending.clear();
            }
            ImageLog.log("WorkExecutor", name + " resumed, " + works.size() + " waiting");
            for (Runnable work : works) {
                executor.execute(work);
            }
        }
    }

    public static final PausableQueue sLocal = new PausableQueue("local", newPool("image-local", DEFAULT_LOCAL_THREADS, DEFAULT_LOCAL_THREADS));
    public static final PausableQueue sNetwork = new PausableQueue("network", newPool("image-network", DEFAULT_NETWORK_THREADS, DEFAULT_NETWORK_THREADS));
    public static final PausableQueue sDecode = new PausableQueue("decode", newPool("image-decode", DEFAULT_DECODE_THREADS, DEFAULT_DECODE_THREADS));
    /**
     * Runs work inline when already on the main thread and otherwise posts it to a main-looper
     * Handler, so show work always runs on the main thread.
     */
    public static final PausableQueue sShow = new PausableQueue("show", new Executor() {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Inline here, so on the main thread the work has finished before execute returns.
                command.run();
            } else {
                handler.post(command);
            }
        }
    });

    public static ThreadPoolExecutor newPool(final String name, int core, int max) {
        // Max is raised to at least core. With an unbounded LinkedBlockingQueue the pool never
        // goes beyond core threads, because extra threads start only when the queue refuses work.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(core, Math.max(core, max), 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            public final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Threads are named in creation order, for example image-network-1, then
                // image-network-2.
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                // One step below normal priority, so image work runs below normal-priority
                // threads.
                thread.setPriority(Thread.NORM_PRIORITY - 1);
                return thread;
            }
        });
        // Core threads also end after 30 seconds idle, so an unused pool keeps no threads alive.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /**
     * Sizes of the network and decode pools; a value of 0 or less keeps the default, and a max
     * below the core size is raised to it.
     */
    public static void configure(int networkCore, int networkMax, int decodeCore, int decodeMax) {
        // For example, configure(-1, -1, 4, 2) gives network 3 core and 3 max, and decode 4 core
        // with a max of 2 that newPool raises to 4.
        int nc = networkCore > 0 ? networkCore : DEFAULT_NETWORK_THREADS;
        int dc = decodeCore > 0 ? decodeCore : DEFAULT_DECODE_THREADS;
        // The new pools replace the old ones; work already queued in an old pool still runs there.
        sNetwork.executor = newPool("image-network", nc, networkMax > 0 ? networkMax : nc);
        sDecode.executor = newPool("image-decode", dc, decodeMax > 0 ? decodeMax : dc);
    }

    public static void execute(Runnable work, int queue) {
        // Null work is ignored rather than passed to an executor.
        if (work == null) {
            return;
        }
        switch (queue) {
            case QUEUE_NETWORK:
                sNetwork.execute(work);
                break;
            case QUEUE_DECODE:
                sDecode.execute(work);
                break;
            case QUEUE_SHOW:
                sShow.execute(work);
                break;
            default:
                sLocal.execute(work);
                break;
        }
    }

    public static void pauseLocal() {
        sLocal.pause();
    }

    public static void resumeLocal() {
        sLocal.resume();
    }

    public static void pauseNetwork() {
        sNetwork.pause();
    }

    public static void resumeNetwork() {
        sNetwork.resume();
    }

    public static void pauseDecode() {
        sDecode.pause();
    }

    public static void resumeDecode() {
        sDecode.resume();
    }

    public static void pauseShow() {
        sShow.pause();
    }

    public static void resumeShow() {
        sShow.resume();
    }
}
