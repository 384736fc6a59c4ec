/*
 * A Runnable that passes a player cookie error code to PassportManager off the calling thread.
 * PlayerBizCallback creates it for callback type 1.
 */
package app.boot.init;

import com.youku.passport.PassportManager;
import com.yunos.tv.player.log.SLog;

public class CookieErrorTask implements Runnable {

    public final PlayerBizCallback owner;
    public final int cookieError;

    public CookieErrorTask(final PlayerBizCallback owner, final int cookieError) {
        this.owner = owner;
        this.cookieError = cookieError;
    }

    @Override
    public void run() {
        try {
            SLog.d("PlayerSDKInitJob", "commonBizCallback info.handleCookieError = " + cookieError);
            // Any Throwable is caught and dropped, so nothing propagates to the thread that runs
            // the task.
            PassportManager.getInstance().handleCookieError(cookieError);
        } catch (Throwable e) {
            //ignore
        }
    }
}
