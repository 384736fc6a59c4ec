/*
 * Coordinates home-page pop-up messaging. A single shared instance dispatches a message string to
 * each registered MessageListener whose type matches exactly, while static helpers post a
 * BubbleShowEvent on the global event bus, hold the latest bubble list and check server
 * timestamps. The listener set is read under lock and then iterated outside it.
 */
package app.tv.home;

import android.text.TextUtils;

import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.framework.event.EventKit;
import com.youku.tv.common.entity.EBubble;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class FlyPigeonManager {
    public static String TAG = "FlyPigeonProxyManager";
    public BubbleProvider provider;

    public static final String UPGRADE_POP = "upgrade_dialog_show";
    public static final String VISITOR_ACCOUNT = "home_dialog_show";
    public static final String FLY_POP = "fly_pop_show";
    public static final String FULL_SCREEN_SHOW = "fullscreen_dialog_show";
    public static final String ABNOMAL_VIEW_SHOW = "abnormal_detected_view_show";
    public static final String WINDOW_ADD_VIEW_SHOW = "window_add_view_show";
    public static final String MASTHEAD_AD = "masthead_ad_show";
    public static final String GESTURE_GUIDE = "gesture_guide_show";
    public static final String DETAIL_BUY_POP = "detail_buy_pop_show";
    public static final String DETAIL_LIVE = "detail_live_show";
    public static final String DETAIL_BUY_PREVIEW = "detail_buy_preview_show";
    public static final String MUTILE_MODE = "multi_mode_show";
    public static String shareName = "flypigeon_share_name";
    public static String popEventName = "event_flypigeon_pop";
    /**
     * Static and replaced as a whole by setBubbleList; it may be null.
     */
    public static List<EBubble> bubbleList;

    public static String homePopMessageType = "msg_send_home_pop";
    public HashSet<MessageListener> listeners = new HashSet<MessageListener>();
    /**
     * Guards the read of listeners in notifyMessageChanged.
     */
    public Object lock = new Object();


    /**
     * Carries the message in param; its type is always homePopMessageType, which subscribers use
     * to pick it out.
     */
    public static class BubbleShowEvent extends Event{
        public BubbleShowEvent(String param){
            this.param = param;
            this.eventType = getEventType();
        }

        public static String getEventType() {
            return FlyPigeonManager.homePopMessageType;
        }
    }

    /**
     * The nested holder class is initialised on first use, so the instance is created on the first
     * call and shared afterwards.
     */
    public static FlyPigeonManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     *  会发送应用内公共消息 homePopMessageType
     * @param msg,消息内容
     */
    public static void sendBubbleShowEvent(String msg){
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "sendBubbleShowEvent:" + msg);
        }
        BubbleShowEvent event = new BubbleShowEvent(msg);
        // Pending posts of the same event type are cancelled before the new one is posted, so the
        // newest message is sent instead of queuing behind older ones.
        EventKit.getGlobalInstance().cancelPost(event.eventType);
        EventKit.getGlobalInstance().post(event,false);
    }

    public FlyPigeonManager(){}
    private static class SingletonHolder{
        public static final FlyPigeonManager INSTANCE = new FlyPigeonManager();
        public static FlyPigeonManager getInstance(){
            return INSTANCE;
        }
    }

    /**
     * Source of bubble state and data; callers reach it through getProvider.
     */
    public static interface BubbleProvider {
        boolean isBubbleVisible();

        boolean canShow();

        JSONObject getBubbleData();
    }

    public BubbleProvider getProvider() {
        return provider;
    }

    public static void setBubbleList(List<EBubble> ListBubble) {
        bubbleList = ListBubble;
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "setBubbleList:" + ListBubble);
            if (bubbleList != null) {
                Log.d(TAG, "setBubbleList mListBubble:" + bubbleList.size());
            }
        }
    }

    public static boolean isValidServerTime(long time) {
        // A timestamp passes only if it is positive and not earlier than the MTop correction time;
        // 0 or any negative value always fails.
        return time > 0 && time >= MTopProxy.getProxy().getCorrectionTime();
    }

    /**
     * 主页面广播消息的监听回调
     */
    public interface MessageListener {
        public String getMessageType();
        public void onMessageChanged(String changedMsg);
    }

    /**
     *
     * @param messageType，消息的type
     * @param changedMsg，消息的内容
     */
    public void notifyMessageChanged(String messageType, String changedMsg) {
        // Any exception thrown by a listener is printed and ends delivery to the listeners not yet
        // reached.
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "notifyMessageChanged, type:" + messageType + ",data=" + changedMsg);
            }
            HashSet<MessageListener> listenersCopy = null;
            synchronized (lock) {
                listenersCopy = listeners;
            }
            if (listenersCopy != null && listenersCopy.size() > 0) {
                for (MessageListener listener : listenersCopy) {
                    // Null listeners and those with an empty type are skipped; the match is exact
                    // and case-sensitive.
                    if (listener != null && !TextUtils.isEmpty(listener.getMessageType()) && listener.getMessageType().equals(messageType)) {
                        if (DebugConfig.DEBUG) {
                            Log.d(TAG, "notifyMessageChanged, has type:" + messageType + ",data=" + changedMsg);
                        }
                        listener.onMessageChanged(changedMsg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
