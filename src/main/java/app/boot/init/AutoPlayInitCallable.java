/*
 * Lets an executor run the auto-play init job's player setup. Because call returns null, a Future
 * on it carries only completion or the thrown exception.
 */
package app.boot.init;

import com.calbetra.boottask.AutoPlaySetInitJob;

import java.util.concurrent.Callable;

public class AutoPlayInitCallable implements Callable<Object> {
    public final AutoPlaySetInitJob initJob;

    public AutoPlayInitCallable(AutoPlaySetInitJob job) {
        this.initJob = job;
    }

    @Override
    public Object call() throws Exception {
        // 初始化DnaPlayer
        initJob.initDNAPlayer();
        return null;
    }
}
