/*
 * Background job that loads the MessageCache list into an OttMessageManager, resets the fatigue
 * list, then sets the static sqlRequested flag; OttMessageManager's constructor submits it to the
 * thread pool.
 */
package app.message.handler;

import android.util.Log;

import app.exit.FatigueManager;
import app.ott.message.handler.cache.MessageCache;

public class MessageInitTask implements Runnable{

    public final OttMessageManager manager;

    public MessageInitTask(OttMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        OttMessageManager.setMessageList(this.manager, MessageCache.getInstance().getMessageList());
        Log.d(OttMessageManager.getTag(), "MessageDataManager init");
        FatigueManager.getInstance().resetFatigueList();
        OttMessageManager.sqlRequested = true;
    }

}
