/*
 * Runs the login init job's account-service binding on whatever executor submits it, and returns
 * null once bindService returns.
 */
package app.boot.init;

import com.calbetra.boottask.HaierLoginInitJob;

import java.util.concurrent.Callable;

public class HaierBindCallable implements Callable<Object> {

    public final HaierLoginInitJob initJob;

    public HaierBindCallable(HaierLoginInitJob job) {
        this.initJob = job;
    }

    @Override
    public Object call() throws Exception {
        // 绑定账号服务
        initJob.bindService();
        return null;
    }
}
