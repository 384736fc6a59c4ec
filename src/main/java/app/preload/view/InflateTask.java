/*
 * Builds the views of one cache entry on the thread that runs it. Unless the entry's status
 * changed meanwhile, it stores the views in the entry and posts the entry to the UI handler.
 * Status is guarded by locking on the entry and moves from 0 to 1 when work starts and from 1 to 2
 * when the views are published.
 */
package app.preload.view;

import android.os.Message;
import android.view.View;

import com.youku.child.tv.base.preload.view.InflateViewMgr;

import java.util.ArrayList;

/**
 * view的异步创建任务
 */
public class InflateTask implements Runnable {

    public final InflateViewMgr.InflateHandler manager;
    public final InflateViewMgr.CacheEntry request;

    public InflateTask(InflateViewMgr.InflateHandler manager, InflateViewMgr.CacheEntry request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        ArrayList<View> list = new ArrayList<>();
        ViewCreator request;
        // status: 0 = idle, 1 = running, 2 = done
        synchronized (this.request) {
            // An entry that is already started, finished or without a creator is left alone, so a
            // repeated run does nothing.
            if (this.request.status != 0 || this.request.request == null) {
                return;
            }
            this.request.status = 1;
            request = this.request.request;
        }
        if (request != null) {
            // create the requested number of views one after another on this thread
            int type = request.getType();
            for (int i = 0; i <type; i++) {
                // Status is re-read before each view, so a change made elsewhere stops the work
                // early and discards the partial list.
                if (this.request.status != 1) {
                    return;
                }
                list.add(request.create());
            }
        }
        synchronized (this.request) {
            if (this.request.status == 1) {
                this.request.cachedViews = list;
                this.request.status = 2;
                this.request.notifyAll();
                // send to ui thread
                Message.obtain(InflateViewMgr.getUiHandler(manager.outer), 0, this.request).sendToTarget();
            }
        }
    }
}
