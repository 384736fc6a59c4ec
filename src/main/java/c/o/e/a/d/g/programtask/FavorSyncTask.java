/*
 * Background task that reads a program's favorite state synchronously and reports it to an
 * optional callback. Nothing is changed.
 */
package c.o.e.a.d.g.programtask;

import app.callback.ResultCallback;

import com.youku.child.tv.base.entity.program.Program;

/**
 * 收藏状态信息异步同步任务
 */
public class FavorSyncTask implements Runnable {
    public final Program program;
    public final ResultCallback callback;

    public FavorSyncTask(Program program, ResultCallback callback) {
        this.program = program;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean on = this.program.isFavorSync();
        ResultCallback callback = this.callback;
        if (callback != null) {
            // The callback is raw, so the arguments are autoboxed. It gets success true, the
            // current favorite state as the payload, true as the third argument, and no exception.
            callback.onResult(true, on, true, null);
        }
    }
}
