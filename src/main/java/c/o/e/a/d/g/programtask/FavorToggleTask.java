/*
 * Background task that flips a program's favorite state through a synchronous call and reports the
 * outcome to an optional callback.
 */
package c.o.e.a.d.g.programtask;

import app.callback.ResultCallback;

import com.youku.child.tv.base.entity.program.Program;

/**
 * 收藏异步任务
 */
public class FavorToggleTask implements Runnable {
    public final Program program;
    public final ResultCallback callback;

    public FavorToggleTask(Program program, ResultCallback callback) {
        this.program = program;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean on = this.program.isFavorSync();
        // For example, a program that is already a favorite (on = true) gets favorSync(false). The
        // returned success flag is what goes to the callback.
        boolean result = this.program.favorSync(!on);
        ResultCallback callback = this.callback;
        if (callback != null) {
            // The arguments are success, the new state (!on) and the previous state (on).
            callback.onResult(result, !on, on, null);
        }
    }
}
