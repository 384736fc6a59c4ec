/*
 * Reports one message_received event from a Runnable. It reads the current page name from
 * MessageAdManager and puts the message text into a map. The map and the MessageTime go to
 * MessageUtReporter.buildExtras, then the same map is sent through the global UTReporter. Any
 * failure is logged as a warning and not rethrown.
 */
package app.message.config;

import android.text.TextUtils;
import android.util.Log;

import app.message.entity.MessageTime;
import com.youku.message.ui.manager.MessageAdManager;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageReceivedReporter implements Runnable {

    public final String messageContent;
    public final MessageTime reportInfo;

    public MessageReceivedReporter(String messageContent, MessageTime reportInfo) {
        this.messageContent = messageContent;
        this.reportInfo = reportInfo;
    }

    @Override
    public void run() {
        final String pageName = MessageAdManager.getInstance().getPageName();
        try {
            final ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
            // Empty or null content is left out of the map rather than stored.
            if (!TextUtils.isEmpty(this.messageContent)) {
                MapUtils.putValue(map, "content", this.messageContent);
            }
            MessageUtReporter.buildExtras("message_received", this.reportInfo, null, map, pageName);
            UTReporter.getGlobalInstance().reportCustomizedEvent("message_received", map, pageName,
                    MessageAdManager.getInstance().getTBSInfo());
        } catch (Exception e) {
            Log.w(MessageUtReporter.getTag(), "reportMessageReceived error");
        }
    }
}
