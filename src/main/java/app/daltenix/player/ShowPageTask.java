/*
 * run calls PicBookCache.cleanCache for bookId in the directory from getBookDirectory(1). It
 * passes the application context, not the stored activity.
 */
package app.daltenix.player;

import com.youku.child.tv.daltenix.player.RensaRoActivity;

import app.core.context.AppContext;
import app.player.PicBookCache;

public class ShowPageTask implements Runnable {
    public final RensaRoActivity activity;
    public final long bookId;

    public ShowPageTask(RensaRoActivity activity, long bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        PicBookCache.cleanCache(AppContext.getContext(),
                PicBookCache.getBookDirectory(1), bookId, true);
    }
}
