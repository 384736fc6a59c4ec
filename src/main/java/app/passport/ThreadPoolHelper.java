/*
 * Builds thread pools for passport work. getDefaultExecutor lazily creates one shared pool sized
 * from the CPU count, and createExecutor assembles any pool from a bounded or unbounded queue, a
 * priority thread factory and a drop-oldest policy. Thread names share one counter across all
 * pools.
 */
package app.passport;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHelper {
    public static final AtomicInteger threadCounter = new AtomicInteger();
    public static ThreadPoolExecutor executor;
    /**
     * 5 equals Thread.NORM_PRIORITY.
     */
    public static int threadPriority = 5;
    public static int minCoreSize = 3;
    public static int fallbackMaxSize = 5;
    public static int keepAliveSeconds = 60;

    public static AtomicInteger getThreadCounter(){
        return threadCounter;
    }

    /**
     * Synchronized on the class so concurrent first calls create only one pool.
     */
    public static synchronized ThreadPoolExecutor getDefaultExecutor(){
        if(executor == null){
            int availableProcessors = Runtime.getRuntime().availableProcessors();
            int coreSize = 0;
            //最大线程数: 2*N-1 (N为cpu个数)
            int maxSize = 2 * availableProcessors - 1;
            Log.d("TPE", "availableProcessors count is " + availableProcessors + ",maxPoolSize is " + maxSize);
            // Example: 2 CPUs give core 3 and max 5; 8 CPUs give core 8 and max 15 (2*8-1). The
            // queue holds 30 tasks.
            if (availableProcessors < 4) {
                coreSize = minCoreSize;
                maxSize = fallbackMaxSize;
            } else {
                coreSize = availableProcessors;
            }
            executor = createExecutor(threadPriority, coreSize, maxSize, keepAliveSeconds, 30);
        }

        return executor;
    }

    public static ThreadPoolExecutor createExecutor(int threadPriority, int coreSize, int maxSize, int threadKeepAlive, int dispatchQueueSize){
        LinkedBlockingQueue<Runnable> dispatchQueue;
        // A size of zero or less gives an unbounded queue, so the pool never grows past coreSize.
        if (dispatchQueueSize > 0) {
            dispatchQueue = new LinkedBlockingQueue<Runnable>(dispatchQueueSize);
        } else {
            dispatchQueue = new LinkedBlockingQueue<Runnable>();
        }

        ThreadFactory fac = new PriorityThreadFactory(threadPriority);
        // When the pool is at maxSize and the queue is full, the oldest queued task is dropped
        // silently.
        RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardOldestPolicy();

        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                coreSize,
                maxSize,
                threadKeepAlive,
                TimeUnit.SECONDS,
                dispatchQueue, // 当前线程数 >= coreSize时，将任务加入队列
                fac, // 创建线程时，name Task:Count, priority threadPriority
                // coreSize <= 当前线程数 < maxSize且dispatchQueue满，创建新线程
                // 当前线程数达到maxSize且dispatchQueue满，调用handler丢弃最旧的任务
                handler);
        return executor;
    }


    // 按指定优先级创建线程的工厂
    static class PriorityThreadFactory implements ThreadFactory {
        public int priority;

        public PriorityThreadFactory(int priority){
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Numbers come from the one shared counter, so names stay unique across every pool
            // this class builds.
            final int count = threadCounter.getAndIncrement();
            String name = "Task:" + count;
            Thread thr = new Thread(r, name);
            thr.setPriority(this.priority);
            return thr;
        }
    }
}
