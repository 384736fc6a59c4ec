/*
 * Picks out the unread message-centre messages and resets the new-message state. filterNewMessages
 * marks and collects unread entries. handleEmptyData clears what WxDialogManager stores and posts
 * an empty announcement. One eagerly made instance serves all callers.
 */
package app.ott.message.center.manager;

import app.history.cache.WxDialogManager;
import app.modules.message.center.model.CenterMessage;

import com.youku.raptor.framework.event.EventKit;
import com.youku.uikit.defination.EventDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the new (unread) messages of the message centre, which the top bar announces, and clears
 * the announcement when there are none.
 */
public class MessageCenterManager {
    private static final MessageCenterManager sInstance = new MessageCenterManager();

    public static MessageCenterManager getInstance() {
        return sInstance;
    }

    /**
     * At start no new message is known: the top bar shows no tip until the first fetch answers.
     */
    public static void init() {
        getInstance().handleEmptyData();
    }

    /**
     * The unread messages, in the server's order, each with its title as the top bar text.
     */
    public List<CenterMessage> filterNewMessages(List<CenterMessage> messages) {
        List<CenterMessage> result = new ArrayList<>();
        // A null list gives an empty list, never null; null entries in the list are skipped.
        if (messages == null) {
            return result;
        }
        for (CenterMessage m : messages) {
            if (m != null && !m.isRead()) {
                // Changes the caller's objects: each kept message gets its title copied into
                // newState.
                m.newState = m.title;
                result.add(m);
            }
        }
        return result;
    }

    /**
     * No new message: forgets the stored title and list and hides the top bar tip.
     */
    public void handleEmptyData() {
        WxDialogManager.setMsgCenterNewTitle(null);
        WxDialogManager.setMsgCenterNewList(null);
        EventDef.EventMessageCenterNew event = new EventDef.EventMessageCenterNew(null);
        // Cancelling any pending event of this type first means only this cleared state is
        // delivered.
        EventKit.getGlobalInstance().cancelPost(event.eventType);
        EventKit.getGlobalInstance().post(event, false);
    }
}
