/*
 * Sends load work to WorkExecutor or runs it at once, based on the work type. Each type maps to a
 * fixed second argument of WorkExecutor.execute. Synchronous work runs on the calling thread
 * unless the shared paused flag and ImageFlags.pauseEnabled are both set. The count methods only
 * pause or resume WorkExecutor stages.
 */
package image.loader2;

import image.util.ImageFlags;
import image.util.ImageLog;

public class WorkDispatcher {

    /**
     * 同步工作
     */
    public static final int WORK_TYPE_SYN = 102;

    /**
     * 异步工作
     */
    public static final int WORK_TYPE_ASYN = 101;

    public static final int WORK_TYPE_LOCAL_LOAD_BITMAP = 1031;
    public static final int WORK_TYPE_NETWORK_LOAD_BITMAP = 1032;
    public static final int WORK_TYPE_DECODE_BITMAP = 104;
    public static final int WORK_TYPE_SHOW_BITMAP = 105;


    /**
     * Volatile so a change made through setPaused on one thread is seen by submit on others.
     */
    public static volatile boolean paused = false;

    /**
     * A workType matching none of these constants submits nothing and the work never runs.
     */
    public static void submit(final Runnable work, final int workType) {
        if (workType == WORK_TYPE_ASYN) {
            WorkExecutor.execute(work, 100);
        } else if (workType == WORK_TYPE_SYN) {
            // Both flags are needed; with pauseEnabled false, synchronous work runs inline even
            // while paused.
            if (paused && ImageFlags.pauseEnabled) {
                ImageLog.log("WorkPool", "all work pause, so this syn work will become asyn!");
                WorkExecutor.execute(work, 100);
            } else {
                ImageLog.log("WorkPool", "run syn work!");
                work.run();
            }
        } else if (workType == WORK_TYPE_LOCAL_LOAD_BITMAP) {
            WorkExecutor.execute(work, 100);
        } else if (workType == WORK_TYPE_NETWORK_LOAD_BITMAP) {
            WorkExecutor.execute(work, 101);
        } else if (workType == WORK_TYPE_DECODE_BITMAP) {
            WorkExecutor.execute(work, 102);
        } else if (workType == WORK_TYPE_SHOW_BITMAP) {
            WorkExecutor.execute(work, 103);
        }
    }

    /**
     * The count methods touch no counters: countAllWork pauses all four stages, countNetworkWork
     * resumes all four, and the others pause or resume a single stage.
     */
    public static void countSynWork() {
        WorkExecutor.pauseNetwork();
    }

    public static void countAllWork() {
        WorkExecutor.pauseShow();
        WorkExecutor.pauseDecode();
        WorkExecutor.pauseNetwork();
        WorkExecutor.pauseLocal();
    }

    public static void countAsynWork() {
        WorkExecutor.resumeLocal();
    }

    public static void countLocalWork() {
        WorkExecutor.resumeNetwork();
    }

    public static void countNetworkWork() {
        WorkExecutor.resumeShow();
        WorkExecutor.resumeDecode();
        WorkExecutor.resumeNetwork();
        WorkExecutor.resumeLocal();
    }

    public static void logMemCacheHit() {
        WorkExecutor.pauseLocal();
    }

    public static void setPaused(boolean paused) {
        WorkDispatcher.paused = paused;
    }

}
