/*
 * Main-looper handler that receives the delayed restart message from FirebrickDaemonManager and
 * relaunches DaemonService.
 */
package daemon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.startup.firebrick.util.DaemonUtils;

public class FirebrickHandler extends Handler {

    public final FirebrickDaemonManager manager;

    public FirebrickHandler(FirebrickDaemonManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // Posted with a 5000 ms delay from onDaemonDead; any other message code is ignored.
            case 101: {
                // 守护进程已死亡，重新拉起守护服务
                DaemonUtils.prepareRestart();
                manager.startDaemonService(manager.context);
            }
        }
    }
}
