/*
 * Handles messages whose obj is an InflateViewMgr.CacheEntry and passes one of that entry's views
 * to its callback, making sure views exist first.
 */
package app.preload.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.child.tv.base.preload.view.InflateViewMgr;

import java.util.ArrayList;

public class InflateMessageHandler implements Handler.Callback {

    public final InflateViewMgr manager;

    public InflateMessageHandler(InflateViewMgr manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        InflateViewMgr.CacheEntry entry = (InflateViewMgr.CacheEntry) msg.obj;
        ArrayList<View> cachedViews = entry.cachedViews;
        // If the entry has no views yet but still has a creator, getType views are built here
        // synchronously before one is handed out.
        if ((cachedViews == null || cachedViews.isEmpty()) && entry.request != null) {
            entry.cachedViews = new ArrayList<>();
            for (int i = 0; i < entry.request.getType(); i++) {
                entry.cachedViews.add(entry.request.create());
            }
        }
        ViewCallback callback = entry.callback;
        if (callback != null) {
            callback.onViewReady(entry.pollView());
        }
        return true;
    }
}
