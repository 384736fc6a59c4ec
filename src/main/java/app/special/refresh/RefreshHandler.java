/*
 * Runs the manager's onActivate on the given looper's thread when a message with `what` 101
 * arrives. It ignores null messages and every other `what` value.
 */
package app.special.refresh;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RefreshHandler extends Handler {

    public final SpecialRefreshManager manager;

    public RefreshHandler(SpecialRefreshManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg == null){
            return;
        }
        int what = msg.what;
        switch (what){
            case 101:
                manager.onActivate();
                break;
            default:
                break;
        }
    }

}
