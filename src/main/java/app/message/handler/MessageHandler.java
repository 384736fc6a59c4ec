/*
 * Runs the message-center work on the Looper it is given, dispatching on the what code of each
 * Message. Record cases (save, update, delete) hand the Message's obj to MessageCache,
 * FatigueDatabase or OttMessageManager, and they require obj to be a MessageTime, a String or a
 * MessageFatigueItem. Some cases repost their own code with a delay from MessageConfig through the
 * owner's handler, so one initial message starts a loop: pull (4994), server config (4995), CDN
 * config (5112) and the activity send (5111). State that lives across messages, such as the last
 * center request time, the first pull time and the retry counter, is read and written through
 * static accessors on OttMessageHandler.
 */
package app.message.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.modules.message.center.model.CenterMessage;
import app.ott.message.center.manager.MessageCenterManager;
import app.exit.FatigueManager;
import app.message.util.MessageUtils;
import app.message.config.MessageConfig;
import app.ott.message.handler.cache.FatigueDatabase;
import app.ott.message.handler.cache.MessageCache;
import app.message.entity.MessageTime;
import app.message.request.MtopRequestDao;

import com.youku.message.data.entity.MessageFatigueItem;
import com.youku.tv.uiutils.DebugConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心处理Handler
 * <pre>1.处理中心所有message消息   <br/>
 *      2.消息中心可见type状态更新   <br/>
 *      3.入库、查询、更新、删除
 * </pre></p>
 */
public class MessageHandler extends Handler {
    /**
     * Passed to the OttMessageHandler accessors so the request times and the handler used for
     * rescheduling belong to this owner.
     */
    public final OttMessageHandler owner;

    /**
     * The Looper decides which thread runs handleMessage, so the network and database calls below
     * run there and not on the caller's thread.
     */
    public MessageHandler(OttMessageHandler paramMessageParser, Looper paramLooper) {
        super(paramLooper);
        this.owner = paramMessageParser;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // Codes with no case fall to default and are dropped without any work.
        switch (paramMessage.what) {
            default:
                return;
            case 5113: // MSG_CENTER_DATA_REQUEST
                long MESSAGE_CENTER_TIME;
                List<CenterMessage> mCenterMessageList = null;
                MESSAGE_CENTER_TIME = MessageConfig.getSpaceServerData();
                // Throttle: elapsed is now minus the owner's last request time. With a spacing of
                // 60000 and a last request 30000 ms ago, 30000 < 60000, so the request is skipped.
                long currentSpaceTime = System.currentTimeMillis() - OttMessageHandler.getMsgCenterTime(this.owner);
                if (DebugConfig.DEBUG) {
                    Log.d(OttMessageHandler.getTag(), "MSG_CENTER_DATA_REQUEST:" + MESSAGE_CENTER_TIME + ",currentSpaceTime=" + currentSpaceTime);
                }
                if (currentSpaceTime < MESSAGE_CENTER_TIME) {
                    Log.e(OttMessageHandler.getTag(), "MSG_CENTER_DATA_REQUEST time return");
                    return;
                }
                try {
                    mCenterMessageList = MtopRequestDao.getServerMessageCenter();
                    // The time is stamped only after the request returns. If
                    // getServerMessageCenter throws, the stamp is skipped and the next 5113 is not
                    // throttled.
                    OttMessageHandler.setMsgCenterTime(this.owner, System.currentTimeMillis());
                    // postMsgCenterDataOf gets null when the server list is null or empty, or when
                    // filtering leaves no new messages. Otherwise it gets only the filtered list.
                    if (mCenterMessageList != null && mCenterMessageList.size() > 0) {
                        List<CenterMessage> realList = MessageCenterManager.getInstance().filterNewMessages(mCenterMessageList);
                        Log.d(OttMessageHandler.getTag(), "MSG_CENTER_DATA_REQUEST:isHaseNew=");
                        if (realList != null && realList.size() > 0) {
                            OttMessageHandler.postMsgCenterDataOf(this.owner, realList);
                        } else {
                            OttMessageHandler.postMsgCenterDataOf(this.owner, null);
                        }
                    } else {
                        OttMessageHandler.postMsgCenterDataOf(this.owner, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 4991: // MSG_ITEM_UPDATE_DATA
                if (DebugConfig.DEBUG) {
                    Log.d(OttMessageHandler.getTag(), "MSG_ITEM_UPDATE_DATA");
                }
                // A null or non-MessageTime obj makes the message a no-op. The same guard repeats
                // in each MessageTime case below.
                if (paramMessage.obj != null && paramMessage.obj instanceof MessageTime) {
                    OttMessageManager.getInstance().addOrUpdateMessage((MessageTime) paramMessage.obj);
                    return;
                }
                return;
            case 4992: // MSG_ITEM_UPDATE_STATES
                if (DebugConfig.DEBUG) {
                    Log.d(OttMessageHandler.getTag(), "MSG_ITEM_UPDATE_STATES");
                }
                if (paramMessage.obj != null && paramMessage.obj instanceof MessageTime) {
                    // Common custom messages reset their scene fatigue. All other MessageTime
                    // values update the biz-type show state.
                    if (MessageUtils.isCommonCustomMsg((MessageTime) paramMessage.obj))
                        FatigueManager.getInstance().clearSceneFatigue((MessageTime) paramMessage.obj);
                    else {
                        OttMessageManager.getInstance().updateBizTypeShowState((MessageTime) paramMessage.obj);
                    }
                }

                return;
            case 4993: // MSG_ITEM_UPDATE_Fatigue
                if (DebugConfig.DEBUG) {
                    Log.d(OttMessageHandler.getTag(), "MSG_ITEM_UPDATE_Fatigue");
                }
                if (paramMessage.obj != null && paramMessage.obj instanceof MessageTime) {
                    MessageCache.getInstance().updateFatigue((MessageTime) paramMessage.obj);
                    return;
                }
                return;
            case 4997: // MSG_ITEM_UPDATE_MSG_TIMES
                if (DebugConfig.DEBUG) {
                    Log.d(OttMessageHandler.getTag(), "MSG_ITEM_UPDATE_MSG_TIMES");
                }
                if (paramMessage.obj != null && paramMessage.obj instanceof MessageTime) {
                    MessageCache.getInstance().updateMessageTimes((MessageTime) paramMessage.obj);
                    return;
                }
                return;
            case 4999: // MSG_ITEM_UPDATE_MSG_TIMES_ALL
                if (DebugConfig.DEBUG) {
                    Log.d(OttMessageHandler.getTag(), "MSG_ITEM_UPDATE_MSG_TIMES_ALL");
                }
                if (paramMessage.obj != null && paramMessage.obj instanceof MessageTime) {
                    MessageCache.getInstance().updateAllMessageTimes((MessageTime) paramMessage.obj);
                    return;
                }
                return;


            case 4998: // MSG_ITEM_SAVE_MSG
                if (DebugConfig.DEBUG) {
                    Log.d(OttMessageHandler.getTag(), "MSG_ITEM_SAVE_MSG");
                }
                if (paramMessage.obj != null && paramMessage.obj instanceof MessageTime) {
                    MessageCache.getInstance().saveMessage((MessageTime) paramMessage.obj);
                    return;
                }
                return;
            case 4996: // MSG_ITEM_DELETE_MSG
                if (DebugConfig.DEBUG) {
                    Log.d(OttMessageHandler.getTag(), "MSG_ITEM_DELETE_MSG");
                }
                // obj is cast to String without a type check, so senders must put the message key
                // there.
                if (paramMessage.obj != null)
                    MessageCache.getInstance().deleteMessage((String) paramMessage.obj);
                return;

            case 4994: // MSG_ITEM_UPDATE_PULL_DATA
                if (DebugConfig.DEBUG)
                    Log.d(OttMessageHandler.getTag(), "MSG_ITEM_UPDATE_PULL_DATA=" + OttMessageManager.getInstance().sqlRequested + ",retryCount=" + OttMessageHandler.getCounter());
                // Until sqlRequested is true, the pull is postponed and retried after
                // getRetryPullTime. The counter forces the flag on after enough retries: with a
                // retry count of 3, the third postponed run brings the counter to 3 and sets the
                // flag, and the next run pulls anyway.
                if (OttMessageManager.getInstance().sqlRequested) {
                    List<MessageTime> mPullList = new ArrayList<MessageTime>();
                    List<MessageTime> mNewPullList = new ArrayList<MessageTime>();
                    // Both lists start empty and are filled in place, split into old-style and
                    // new-style pull items.
                    OttMessageHandler.categorizeOttMessagesOf(this.owner, mPullList, mNewPullList);

                    if (DebugConfig.DEBUG) {
                        Log.d(OttMessageHandler.getTag(), "oldPullList=" + mPullList.size() + ",newPullList=" + mNewPullList.size());
                    }

                    ott.message.pull.PullManager.getInstance().pullMessages("", mPullList);
                    ott.message.pull.PullManager.getInstance().pullNewMessages("", mNewPullList);

                    // Records the pull start only once. Later runs see a positive value and keep
                    // the first timestamp.
                    if (OttMessageHandler.getCurrentPullTime(this.owner) <= 0) {
                        OttMessageHandler.setCurrentPullTime(this.owner, System.currentTimeMillis());
                    }

                    // Reposts 4994 after each successful pull, which makes the pull periodic at
                    // getCheckConfigTime.
                    OttMessageHandler.getHandler(this.owner).sendEmptyMessageDelayed(4994, MessageConfig.getCheckConfigTime());
                } else {
                    // The counter is reached through static calls without the owner, so it is not
                    // kept per handler instance.
                    OttMessageHandler.incrementCounter();
                    if (OttMessageHandler.getCounter() >= MessageConfig.getRetryPullCount()) {
                        OttMessageManager.getInstance().sqlRequested = true;
                    }
                    OttMessageHandler.getHandler(this.owner).sendEmptyMessageDelayed(4994, MessageConfig.getRetryPullTime());
                }
                return;
            case 4995: // MSG_ITEM_UPDATE_PULL_Fatigue
                if (DebugConfig.DEBUG) {
                    Log.d(OttMessageHandler.getTag(), "MSG_ITEM_UPDATE_PULL_Fatigue");
                }
                ott.message.pull.PullManager.getInstance().fetchServerConfig();
                // Reschedules itself, so the server config is fetched again every
                // getUpdatePullConfigTime.
                OttMessageHandler.getHandler(this.owner).sendEmptyMessageDelayed(4995, MessageConfig.getUpdatePullConfigTime());
                return;

            case 5112: // MSG_CDN_UPDATE_PULL_Fatigue
                //------------- 有mtop配置时改用mtop，否则加载CDN配置----------
                if (MessageConfig.hasMtopMessageConfig()) {
                    Log.d(OttMessageHandler.getTag(), "getCDNMessageFatigue change mtop");
                    OttMessageHandler.triggerMessageFatigue(this.owner);
                } else {
                    boolean isLoadCDNSuccess = ott.message.pull.PullManager.getInstance().loadCdnMessageConfig();
                    if (DebugConfig.DEBUG) {
                        Log.d(OttMessageHandler.getTag(), "MSG_CDN_UPDATE_PULL_Fatigue:" + isLoadCDNSuccess);
                    }
                    if (!isLoadCDNSuccess) {//失败重连
                        // On a failed CDN load, it falls back to the server-config fetch (4995)
                        // after the retry delay and does not retry 5112. On success, the CDN load
                        // repeats at getCdnServerDelayTime.
                        OttMessageHandler.getHandler(this.owner).sendEmptyMessageDelayed(4995, MessageConfig.getRetryServerDelayTime());
                    } else {
                        OttMessageHandler.getHandler(this.owner).sendEmptyMessageDelayed(5112, MessageConfig.getCdnServerDelayTime());
                    }
                }

                return;

            case 5111: // MSG_SEND_ACCS_SERVER
                if (DebugConfig.DEBUG) {
                    Log.d(OttMessageHandler.getTag(), "MSG_SEND_ACCS_SERVER");
                }
                OttMessageHandler.sendOttActivity();
                // Reposts 5111 so the send repeats at getSendAccsServerDelayTime for as long as
                // this handler keeps receiving messages.
                OttMessageHandler.getHandler(this.owner).sendEmptyMessageDelayed(5111, MessageConfig.getSendAccsServerDelayTime());
                return;

            case 5115: // MSG_UPDATE_FATIGUE_COUNT
                if (DebugConfig.DEBUG)
                    Log.d(OttMessageHandler.getTag(), "MSG_UPDATE_FATIGUE_COUNT:" + paramMessage.obj);
                // There is no return before case 5116, so execution falls through. The same String
                // obj is then used as the fatigue key and as the pull-new argument.
                if (paramMessage.obj != null)
                    FatigueDatabase.getInstance().updateFatigueCount((String) paramMessage.obj);
                // 继续执行拉取新消息
            case 5116: // MSG_UPDATE_PULL_NEW
                if (DebugConfig.DEBUG)
                    Log.d(OttMessageHandler.getTag(), "MSG_UPDATE_PULL_NEW:" + paramMessage.obj);
                // A direct 5116 message pulls new messages for the given String only. A null obj
                // does nothing.
                if (paramMessage.obj != null)
                    ott.message.pull.PullManager.getInstance().pullNewMessages((String) paramMessage.obj, null);
                return;

            case 5118: // MSG_DELETE_MESSAGE
                if (DebugConfig.DEBUG)
                    Log.d(OttMessageHandler.getTag(), "MSG_DELETE_MESSAGE:" + paramMessage.obj);
                if (paramMessage.obj != null) {
                    // The record is looked up by the given key but deleted by its showSubBizType.
                    // A key with no stored record only logs.
                    MessageTime insertData = MessageCache.getInstance().queryMessage((String) paramMessage.obj);
                    if (insertData != null) {
                        Log.d(OttMessageHandler.getTag(), "MSG_DELETE_MESSAGE messageItem=" + insertData.showSubBizType);
                        MessageCache.getInstance().deleteMessage(insertData.showSubBizType);
                    } else {
                        Log.d(OttMessageHandler.getTag(), "MSG_DELETE_MESSAGE messageItem null=");
                    }
                }
                return;

            case 5114: // MSG_CDN_UPDATE_NEW_Fatigue
                if (DebugConfig.DEBUG)
                    Log.d(OttMessageHandler.getTag(), "MSG_CDN_UPDATE_NEW_Fatigue:" + paramMessage.obj);
                // Only a MessageFatigueItem obj is saved. Any other type is ignored.
                if (paramMessage.obj != null && paramMessage.obj instanceof MessageFatigueItem)
                    FatigueDatabase.getInstance().saveFatigueItem((MessageFatigueItem) paramMessage.obj);
                return;

            case 5117: // MSG_DELETE_FATIGUE_PULL_NEW
                if (DebugConfig.DEBUG)
                    Log.d(OttMessageHandler.getTag(), "MSG_DELETE_FATIGUE_PULL_NEW:" + paramMessage.obj);
                if (paramMessage.obj != null) {
                    String deleteibtId = (String) paramMessage.obj;
                    // An empty id is logged and skipped, so no delete is issued for it.
                    if (!TextUtils.isEmpty(deleteibtId)) {
                        Log.d(OttMessageHandler.getTag(), "MSG_DELETE_FATIGUE_PULL_NEW delete id=" + deleteibtId);
                        FatigueDatabase.getInstance().deleteFatigue(deleteibtId);
                    } else {
                        Log.d(OttMessageHandler.getTag(), "MSG_DELETE_FATIGUE_PULL_NEW delete id null=");
                    }
                }
                return;

        }
    }

}
