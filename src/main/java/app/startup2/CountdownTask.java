/*
 * Timer task that lowers secondsLeft from 10 by one on each run and sends the remaining count as
 * Message.what to the handler; once the count reaches 0 it keeps sending 0.
 */
package app.startup2;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {

    public final Handler handler;

    public int secondsLeft = 10;

    public CountdownTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (secondsLeft > 0) {
            --secondsLeft;
        }
        Message msg = new Message();
        msg.what = secondsLeft;
        handler.sendMessage(msg);
    }
}
