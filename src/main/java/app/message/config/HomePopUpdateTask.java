/*
 * Background task queued by PopEventSubscriber for a home-pop event: it looks up the cached
 * message for the given type and deletes it through OttMessageManager when one is found.
 */
package app.message.config;

import app.ott.message.handler.cache.MessageCache;
import app.message.entity.MessageTime;

import com.youku.tv.uiutils.log.Log;

public class HomePopUpdateTask implements Runnable {

    public final PopEventSubscriber subscriber;
    public final String type;

    public HomePopUpdateTask(PopEventSubscriber subscriber,String type){
        this.subscriber=subscriber;
        this.type=type;
    }

    @Override
    public void run() {
        MessageTime messageTime= MessageCache.getInstance().getMessage(type);
        if(messageTime!=null){
            Log.d(EventDefManager.getTag(),"MSG_SEND_HOME_POP_EVENT update=");
            OttMessageManager.getInstance().deleteMessage(messageTime);
        }
        // Runs even when no cached message exists, so the exposure report can receive a null
        // message.
        MessageUtReporter.reportExposure(messageTime,null);
    }
}
