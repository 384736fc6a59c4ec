/*
 * Fans a filtered message list out to every registered OttMessageListener. The constructor touches
 * OttMessageManager's singleton, so building the dispatcher also builds the manager. That manager
 * is the caller of dispatchMessages.
 */
package app.message.config;

import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;

import java.util.HashSet;
import java.util.List;

import app.tv.message.core.listener.OttMessageListener;
import app.message.entity.MessageTime;

public class OttMessageDispatcher {

    public static String TAG = "OttMessageDispatcher";
    /**
     * A HashSet, so registering the same listener twice keeps one entry, and notification order is
     * not defined.
     */
    public HashSet<OttMessageListener> listeners = new HashSet<>();

    private static class DispatcherHolder {
        public static final OttMessageDispatcher instance = new OttMessageDispatcher();
        public static OttMessageDispatcher getInstance() {
            return instance;
        }
    }


    public OttMessageDispatcher(){
        // Forces the manager to exist and register itself with the handler-side manager before any
        // message can arrive.
        OttMessageManager.getInstance();
    }
    public static OttMessageDispatcher getInstance() {
        return DispatcherHolder.getInstance();
    }

    /**
     * The caller's list is handed to listeners as the same reference, without copying.
     */
    public void dispatchMessages(List<MessageTime> messageList, MessageTime timeAll, boolean isSync) {
        notifyListeners(messageList, timeAll, isSync);
    }

    /**
     * 注册所有消息变化监听器
     *
     * @param listener 监听器
     */
    public void registerListener(OttMessageListener listener) {
        // There is no unregister path in this class, so listeners stay for the dispatcher's
        // lifetime.
        listeners.add(listener);
        Log.i(TAG, "registerMessageChangedListener, size:" + listeners.size());
    }

    /**
     * isSync chooses the callback: a sync passes the whole list to syncList, otherwise
     * receiverList also receives the timeAll record.
     */
    public final void notifyListeners(List<MessageTime> messageList, MessageTime timeAll, boolean isSync) {
        if (listeners != null && listeners.size() > 0) {
            for (OttMessageListener listener : listeners) {
                // Null entries are skipped rather than failing the whole notification loop.
                if (listener == null) {
                    continue;
                }
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d(TAG, "notifyOttMessageChanged");
                }
                if (isSync) {
                    listener.syncList(messageList);
                } else {
                    listener.receiverList(messageList, timeAll);
                }
            }
        }
    }


}
