package app.tv.message.core.listener;

import java.util.List;

import app.message.entity.MessageTime;

/**
 * Receives the filtered message lists that OttMessageDispatcher fans out.
 */
public interface OttMessageListener {

    /**
     * A message arrived or changed: the valid list and the message itself.
     */
    void receiverList(List<MessageTime> messageItemList, MessageTime messageItem);

    /**
     * The whole valid list after a sync.
     */
    void syncList(List<MessageTime> itemList);
}
