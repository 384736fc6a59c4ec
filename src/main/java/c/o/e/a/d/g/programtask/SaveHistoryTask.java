/*
 * Background task that saves a program's play history synchronously and reports whether the
 * history was kept to an optional callback.
 */
package c.o.e.a.d.g.programtask;

import app.callback.ResultCallback;

import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramHistory;

/**
 * 保存历史记录异步任务
 */
public class SaveHistoryTask implements Runnable {
    public final ProgramDetail detail;
    public final boolean keepInHistory;
    public final ResultCallback callback;

    public SaveHistoryTask(ProgramDetail detail, boolean keepInHistory, ResultCallback callback) {
        this.detail = detail;
        this.keepInHistory = keepInHistory;
        this.callback = callback;
    }

    @Override
    public void run() {
        // An empty ProgramHistory is handed to saveHistorySync, which fills or uses it together
        // with the detail's current playStatus and the keepInHistory flag.
        ProgramHistory program = new ProgramHistory();
        boolean keep = this.detail.saveHistorySync(program, this.detail.playStatus, this.keepInHistory);
        ResultCallback callback = this.callback;
        if (callback != null) {
            // The same boolean is passed as both the success flag and the payload. The third
            // argument and the exception are null.
            callback.onResult(keep, keep, null, null);
        }
    }
}
