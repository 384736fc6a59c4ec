/*
 * Keeps an in-memory list of scheduled popup messages, merges each incoming push or pull message
 * into it along with its show counters, and notifies a single listener when the list changes.
 * Construction creates a Handler on the "tvmsgupdate" thread and queues MessageInitTask, which
 * replaces messageList with the MessageCache list; until that task runs, the list is empty.
 * addOrUpdateMessage sends a message through several gates, then, under lock, inserts it or
 * replaces the stored copy and saves it through OttMessageHandler. syncMessageDateUpdate merges
 * reload requests onto the handler thread, which reloads from MessageCache and hands the sorted
 * list to the listener. updateBizTypeShowState, updateMessageFatigue and deleteSubBizType rewrite
 * counters or remove entries and persist each change.
 */
package app.message.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.exit.LivePopManager;
import app.exit.data.ExitCodes;
import app.history.cache.ServiceRegistry;
import app.message.config.MessageConfig;
import app.message.config.OtherFatigueManager;
import app.message.config.OttMessageDispatcher;
import app.message.config.MessageUtReporter;
import app.message.entity.MessageTime;
import app.ott.message.handler.cache.MessageCache;
import app.message.util.MessageUtils;
import message.popup.time.MessageTimeUtils;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.message.data.MessageType;
import com.youku.message.ui.MessageUIType;
import com.youku.message.ui.entity.PopupItem;
import com.youku.tv.uiutils.DebugConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class OttMessageManager {
    /**
     * TAG is a mutable static; getTag exposes it to MessageInitTask for its log line.
     */
    public static String TAG = "OttMessageDataManger";
    /**
     * The single receiver of list updates, replaced by setListener; both update paths skip
     * notifying while it is null.
     */
    public MessageListener listener;
    public SyncHandler syncHandler;
    /**
     * Static flag that MessageInitTask sets to true once the cached list is installed; within this
     * class it is only logged.
     */
    public static boolean sqlRequested;
    /**
     * Starts as an empty list and is replaced by the MessageCache list, both in MessageInitTask
     * and on every handler reload; getSortedMessageList sorts it in place.
     */
    public List<MessageTime> messageList = new ArrayList<>();
    /**
     * Working flag of addOrUpdateMessage, reset to false at the start of each merge; ending true
     * means the message was stored or replaced and should be reported, announced and saved.
     */
    public boolean needUpdate = false;
    /**
     * Held around messageList changes in addOrUpdateMessage, updateBizTypeShowState and the
     * handler reload.
     */
    public Object lock = new Object();

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, on whichever
     * thread makes that call.
     */
    private static class InstanceHolder {
        public static final OttMessageManager instance = new OttMessageManager();

        public static OttMessageManager getInstance() {
            return instance;
        }
    }

    public OttMessageManager() {
        // Sync requests are processed on the looper of the "tvmsgupdate" handler thread from
        // ServiceRegistry, so listener callbacks from syncs run on that thread.
        syncHandler = new SyncHandler(ServiceRegistry.getHandlerThread("tvmsgupdate").getLooper());
        // The initial load runs on the thread pool, so messageList may still be the empty list
        // when the first calls arrive.
        ThreadProviderProxy.getProxy().execute(new MessageInitTask(this));
    }

    private class SyncHandler extends Handler {

        public SyncHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.w(TAG, "syncMessageDateUpdate MSG_UPDATE_VALID_MSG =");
            // Only code 5334, the code syncMessageDateUpdate posts, does anything; with no
            // listener the request is dropped without a reload.
            if (msg.what == 5334 && listener != null) {
                try {
                    // With the clear switch on, the cache and the list are emptied and the
                    // listener is not called.
                    if (MessageConfig.isClearOttMsgOn()) {
                        Log.e(TAG, "syncMessageDateUpdate clearMsgData return = ");
                        clearData();
                        return;
                    }
                    // msg.obj holds the Boolean boxed by syncMessageDateUpdate; it is forwarded as
                    // isSync.
                    boolean currentSync = (boolean) msg.obj;
                    Log.e(TAG, "syncMessageDateUpdate MSG_UPDATE_VALID_MSG currentSync =" + currentSync);
                    // Reload, sort and notify run under lock, so addOrUpdateMessage cannot change
                    // the list while it is being sorted.
                    synchronized (lock) {
                        messageList = MessageCache.getInstance().getMessageList();
                        // Passes null as newMessageItem, unlike addOrUpdateMessage, which passes
                        // the message that changed.
                        listener.onMessageListUpdated(getSortedMessageList(), null, currentSync);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the whole list: addOrUpdateMessage passes the unsorted list, the changed message
     * and isSync false; the handler passes the sorted list, null and the requested flag.
     */
    public interface MessageListener {
        void onMessageListUpdated(List<MessageTime> messageList, MessageTime newMessageItem, boolean isSync);
    }

    public static OttMessageManager getInstance() {
        return OttMessageManager.InstanceHolder.getInstance();
    }

    /**
     * Sorts messageList in place with MessageCache.PriorityComparator and returns that same list
     * object; if the sort fails, the error is logged and the list is returned in its current
     * order.
     */
    public final List<MessageTime> getSortedMessageList() {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getOttMessagegList, isNeedHisUpdate===" + needUpdate
                        + ",mListOttMessageItem size=" + messageList.size());
            }
            if (messageList.size() > 0) {
                Collections.sort(messageList, new MessageCache.PriorityComparator());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageList;
    }

    public void addOrUpdateMessage(MessageTime newMessage) {
        try {
            // spareIntQ is stamped with the current time, narrowed to int, before any gate runs,
            // so messages rejected later still carry it in their reports.
            if (newMessage != null) {
                newMessage.spareIntQ = (int) MessageTimeUtils.getCurrentTime();
            }
            // Each gate ends the call, in this order: pushId listed in the clear-data config,
            // live-video messages, checkMsgValid, the weex subtype, an IoT device with IoT
            // messages switched off, and ensurePowerCapacity. A null message passes the first two
            // and stops at checkMsgValid, so it never reaches the lock.
            String clearMsgData = MessageConfig.getClearMsgData();
            // contains is a substring match on the config string, so a pushId that appears inside
            // a longer listed value also matches.
            if (!TextUtils.isEmpty(clearMsgData) && newMessage != null
                    && !TextUtils.isEmpty(newMessage.pushId)
                    && clearMsgData.contains(newMessage.pushId)) {
                Log.w(TAG, "!isDeleteMsg return");
                MessageUtReporter.reportMessageSave(newMessage,"fail_delete_msg");
                return;
            } else if (handleLiveEnterDetail(newMessage)) {
                Log.w(TAG, "!isDetailLiveMsg return");
                return;
            } else if (!checkMsgValid(newMessage)) {
                Log.w(TAG, "!checkMsgValid return");
                return;
            } else if (handleWeexMessage(newMessage)) {
                Log.w(TAG, "isWeexMsg return");
                return;
            }
            if(DModeProxy.getProxy().isIOTType()&&!MessageConfig.isIotMessageConfigOpen()){
                return;
            }
            if (!ensurePowerCapacity(newMessage)) {
                Log.w(TAG, "resetPowerMsgList false return");
                return;
            }
            synchronized (lock) {
                needUpdate = false;
                boolean isPowerInsideMsg = MessageUtils.isPowerInsideMsg(newMessage);
                // List.indexOf uses MessageTime.equals to find the stored copy of this message; -1
                // means the message is new.
                int currentIndex = messageList.indexOf(newMessage);
                boolean isValidTime = MessageTimeUtils.isWithinShowPeriod(newMessage);
                boolean isNoNeedSaveMsg = MessageUtils.isPowerInsideFlagged(newMessage);
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "ottMessage=" + newMessage.pushId
                            + ",index=" + currentIndex
                            + ",showSubBizType=" + newMessage.showSubBizType
                            + ",size=" + messageList.size()
                            + ",isHasSqlRequest=" + sqlRequested
                            + ",isNeedUpdate=" + needUpdate
                            + ",isValidTime=" + isValidTime
                            + ",isPowerInsideMsg=" + isPowerInsideMsg
                            + ",isNoNeedSaveMsg=" + isNoNeedSaveMsg);
                }
                // Messages outside their show period, or flagged by isPowerInsideFlagged, are
                // never stored; only a failure report is sent and needUpdate stays false.
                if (newMessage == null || !isValidTime || isNoNeedSaveMsg) {
                    Log.e(TAG, "ottMessage null");
                    MessageUtReporter.reportMessageSave(newMessage,"fail_isValidTime_"+isValidTime+ "_isNoNeedSaveMsg_" + isNoNeedSaveMsg);
                } else {
                    String reason="";
                    // A new message takes spareIntK, spareIntJ and spareIntL from the first stored
                    // item with the same showBizType, so these counters follow the business type.
                    if (currentIndex < 0) {
                        needUpdate = true;
                        for (MessageTime item : messageList) {
                            if (item != null && !TextUtils.isEmpty(newMessage.showBizType)
                                    && newMessage.showBizType.equals(item.showBizType)) {
                                newMessage.spareIntK = item.spareIntK;
                                newMessage.spareIntJ = item.spareIntJ;
                                newMessage.spareIntL = item.spareIntL;
                                break;
                            }
                        }
                        // Zero or negative values become 1; for example, the first message of a
                        // type, with nothing to copy, ends with spareIntK=1 and spareIntJ=1 unless
                        // it arrived with positive values.
                        if (newMessage.spareIntK <= 0) {
                            newMessage.spareIntK = 1;
                        }
                        if (newMessage.spareIntJ <= 0) {
                            newMessage.spareIntJ = 1;
                        }
                        messageList.add(newMessage);
                    } else {
                        // For an existing message, isDataUpdate decides whether the new copy
                        // inherits the old counters, needUpdate decides whether it replaces the
                        // old one, and reason labels a rejection in the report.
                        boolean isDataUpdate = true;
                        boolean isDayOut=false;
                        boolean isPopupChange=false;
                        MessageTime oldMessage = messageList.get(currentIndex);
                        // A push that re-delivers a common custom message already stored from pull
                        // with the same pushId is ignored, and no report is sent.
                        if (isPullThenPush(oldMessage, newMessage)) {
                            if (DebugConfig.DEBUG) {
                                Log.w(TAG, "isNoMessageUpdate push return");
                            }
                            return;
                        }
                        // spareIntL has reached spareIntK, so the stored entry is replaced only in
                        // the cases below.
                        if (oldMessage.spareIntL >= oldMessage.spareIntK) {
                            if (DebugConfig.DEBUG) {
                                Log.d(TAG, "ottMessage isNeedUpdate currentTimesAll >= dayTimesAll");
                            }
                            // The day-gap check runs only when both spareLongM and days are
                            // positive; otherwise isDayOut stays false.
                            if(oldMessage.spareLongM>0&& oldMessage.days>0){
                                isDayOut = MessageTimeUtils.isDayGapReached(MessageTimeUtils.getCurrentTime()
                                        ,oldMessage.spareLongM,oldMessage.days);
                            }
                            if (!isDayOut) { //天未消失
                                // A common custom push resets the old entry's showTime and
                                // currentTimes to 0 before they are copied across, so the
                                // replacement starts its round again.
                                if ("push".equals(newMessage.msgType)&&MessageType.MESSAGE_COMMON_CUSTOM_MSG.getName().equals(newMessage.showBizType)) {
                                    needUpdate = true;
                                    oldMessage.showTime=0;
                                    oldMessage.currentTimes=0;
                                    Log.d(TAG, "ottMessage MESSAGE_COMMON_CUSTOM_MSG push update=");
                                } else if (newMessage.dayTimes > oldMessage.currentTimes
                                        || newMessage.days > oldMessage.days) {
                                    // Reached when the new message allows more shows per day than
                                    // the old entry has used, or more days than before.
                                    needUpdate = true;
                                    if (oldMessage.showTime <= 0) {
                                        newMessage.spareIntL = 0;
                                    }
                                    Log.d(TAG, "ottMessage isDayOut else=");
                                }else {
                                    isDataUpdate=false;
                                    reason="isDayOut_"+isDayOut+"_novalilddays";
                                }
                            } else {//天消失 更新
                                // Once the day gap is reached, spareIntL and spareLongM start at
                                // 0, and isDataUpdate is false, so none of the old counters are
                                // copied.
                                needUpdate = true;
                                newMessage.spareIntL = 0;
                                newMessage.spareLongM = 0;
                                Log.d(TAG, "ottMessage isDayOut=");
                                isDataUpdate=false;
                            }
                        } else {
                            if (DebugConfig.DEBUG) {
                                Log.d(TAG, "ottMessage isNeedUpdate currentTimesAll >= dayTimesAll else");
                            }
                            // Counters are still below spareIntK: the entry is replaced if the
                            // popup changed, if the old entry has not used its dayTimes, or if
                            // MessageTime.isChanged reports a difference.
                            isPopupChange = isPopupChanged(oldMessage.extraInfo, newMessage.extraInfo);
                            if (isPopupChange||oldMessage.dayTimes != oldMessage.currentTimes
                                    || MessageTime.isChanged(oldMessage, newMessage)) { //当日消失或其他
                                needUpdate = true;
                                Log.d(TAG, "ottMessage dayTimes else=");
                            } else {
                                // Here dayTimes equals currentTimes, so the entry is replaced only
                                // once the day gap from spareLongM has been reached, and then
                                // without copying the old counters.
                                isDataUpdate=false;
                                if (oldMessage.dayTimes == oldMessage.currentTimes) {
                                    Log.d(TAG, "ottMessage dayTimes equ=");
                                    needUpdate=MessageTimeUtils.isDayGapReached(MessageTimeUtils.getCurrentTime(),
                                            oldMessage.spareLongM,oldMessage.days);
                                    if (!needUpdate) {
                                        reason = "no_update_current";
                                    }
                                }else {
                                    reason = "no_need_update";
                                }
                            }
                        }
                        // Copying the old counters into the new object lets the replacement keep
                        // the entry's show history.
                        if (isDataUpdate) {
                            newMessage.currentTimes = oldMessage.currentTimes;
                            newMessage.showTime = oldMessage.showTime;//开启轮 显示时间
                            newMessage.spareLongM = oldMessage.spareLongM;//天显示开始时间
                            newMessage.spareIntK = oldMessage.spareIntK;//天显示最大次数
                            newMessage.spareIntJ = oldMessage.spareIntJ;//天显示天数
                            newMessage.spareIntL = oldMessage.spareIntL; //总显示次数
                            newMessage.spareLongN = oldMessage.spareLongN; //显示默认间隔时间
                        }
                        if (DebugConfig.DEBUG) {
                            Log.d(TAG, newMessage.showSubBizType + "=ottMessage isNeedUpdate=" + needUpdate
                                    + ",serverTime=" + MessageTimeUtils.getCurrentTime()
                                    + ",oldMessageItem=" + oldMessage.toString()
                                    + ",isDayOut=" + isDayOut
                                    + ",isDataUpdate=" + isDataUpdate
                                    + ",isPopupChange=" + isPopupChange);
                        }
                        // Removing and re-adding at the same index keeps the entry's position in
                        // the list; the defaults of 1 match those used for new messages.
                        if (needUpdate) {
                            if (newMessage.spareIntK <= 0) {
                                newMessage.spareIntK = 1;
                            }
                            if (newMessage.spareIntJ <= 0) {
                                newMessage.spareIntJ = 1;
                            }
                            messageList.remove(currentIndex);
                            messageList.add(currentIndex, newMessage);
                        }
                    }
                    // A stored or replaced message is reported as "200"; otherwise the label is
                    // "fail_" followed by reason, which stays empty on paths that set no reason.
                    if (needUpdate) {
                        MessageUtReporter.reportMessageSave(newMessage,"200");
                    }else{
                        MessageUtReporter.reportMessageSave(newMessage,"fail_"+reason);
                    }
                }
                // Flagged messages are never stored (see the check above), yet a flagged push is
                // still handed to OttMessageDispatcher with the current list; needUpdate is
                // cleared, so nothing is announced or saved.
                if (MessageUtils.isPowerInsideFlagged(newMessage)) {
                    needUpdate = false;
                    if ("push".equals(newMessage.msgType)) {
                        OttMessageDispatcher.getInstance().dispatchMessages(messageList, newMessage, false);
                    }
                } else if (needUpdate) {
                    // The listener hears only about push messages, play-page messages, and pull
                    // messages when the pull-show config is on; other changes are saved without a
                    // callback.
                    if (listener != null &&
                            ("push".equals(newMessage.msgType) || MessageUtils.isPlayPageMsg(newMessage)
                                    || ("pull".equals(newMessage.msgType) && MessageConfig.isPullMsgShowOpen()))) {
                        listener.onMessageListUpdated(messageList, newMessage, false);
                    }
                    if (!MessageUtils.isPowerInsideFlagged(newMessage)) {
                        OttMessageHandler.getInstance().saveOttMessage(newMessage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first entry whose showSubBizType matches, then asks OttMessageHandler to
     * delete that subtype whether or not it was in the list; an empty name does nothing.
     */
    public void deleteSubBizType(String showSubBizType) {
        Log.d(TAG, "deleteSubBizType:" + showSubBizType);
        if (!TextUtils.isEmpty(showSubBizType) && (messageList == null || messageList.size() != 0)) {
            try {
                int currentIndex = -1;
                for (int i = 0; i < messageList.size(); i++) {
                    MessageTime item = messageList.get(i);
                    if (item != null && showSubBizType.equals(item.showSubBizType)) {
                        currentIndex = i;
                        break;
                    }
                }
                Log.e(TAG, "deleteSubBizType index:" + currentIndex);
                if (currentIndex >= 0) {
                    messageList.remove(currentIndex);
                }
                OttMessageHandler.getInstance().deleteOttMessageType(showSubBizType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records one show of item: it sorts the list, takes the shared count from countShowBizAll,
     * and writes that count into spareIntL of every entry with the same showBizType. On the entry
     * with the same showSubBizType it also sets currentTimes to item.currentTimes + 1 and showTime
     * to now. Each touched entry is persisted.
     */
    public void updateBizTypeShowState(MessageTime item) {
        Log.d(TAG, "updateBizTypeShowState:");
        try {
            if (item == null||item!=null&&TextUtils.isEmpty(item.showBizType)||messageList.size()==0) {
                Log.e(TAG, "updateBizTypeShowState:return");
                return;
            }
            synchronized (lock) {
                getSortedMessageList();
                // Computed once before the loop, so every entry of the type gets the same value;
                // it is 0 when every entry of the type has used up its dayTimes.
                int currentCount = countShowBizAll(item);
                for (int i = 0; i < messageList.size(); i++) {
                    MessageTime oldItem = messageList.get(i);
                    if (oldItem != null && item.showBizType.equals(oldItem.showBizType)) {
                        oldItem.spareIntL = currentCount;
                        long now = MessageTimeUtils.getCurrentTime();
                        if(oldItem.showSubBizType.equals(item.showSubBizType)){
                            oldItem.currentTimes = item.currentTimes + 1;
                            oldItem.showTime = now; //轮次时间
                            // spareLongM is set only on the first show and kept afterwards, so
                            // later day-gap checks measure from that first show.
                            if(oldItem.spareLongM<=0){
                                oldItem.spareLongM = now;
                            }
                        }
                        if (DebugConfig.DEBUG) {
                            Log.d(TAG, "=updateBizTypeShowState,size=" + messageList.size()
                                    + ",currentTimesAll=" + oldItem.spareIntL
                                    + ",dayTimes=" + oldItem.dayTimes
                                    + ",dayTimesAll=" + oldItem.spareIntK
                                    + ",showtime=" + oldItem.showTime
                                    + ",showtimeall=" + oldItem.spareLongM);
                        }
                        messageList.remove(i);
                        messageList.add(i,oldItem);
                        OttMessageHandler.getInstance().updateOttMessageTime(oldItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties MessageCache and then messageList; the listener is not told.
     */
    public void clearData() {
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, "clearData:");
        }
        try {
            MessageCache.getInstance().clear();
            messageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scheduling a sync at once gives the new listener the current list on the handler thread.
     */
    public void setListener(MessageListener listener) {
        this.listener = listener;
        syncMessageDateUpdate(false);
    }

    /**
     * Reads item without a null check; addOrUpdateMessage calls it only after checkMsgValid has
     * rejected null.
     */
    public final boolean handleWeexMessage(MessageTime item) {
        if ("FULL_SCREEN_PLAY_WEEX".equals(item.showSubBizType)) {
            Log.d(TAG, "ottMessage MESSAGE_FULL_SCREEN_PLAY_WEEX=");
            MessageUtReporter.reportMessageSave(item,"fail_old_FULL_SCREEN_PLAY_WEEX");
            return true;
        }
        return false;
    }

    /**
     * Returns true for live-video messages after handing them to LivePopManager, and the caller
     * then stops processing them.
     */
    public final boolean handleLiveEnterDetail(MessageTime item) {
        if (item != null && MessageType.MESSAGE_LIVE_VIDEO.getName().equals(item.showBizType)) {
            Log.d(TAG, "ottMessage MESSAGE_LIVE_ENTER_DETAIL_PAGE=");
            LivePopManager.getInstance().setDataJson(item);
            return true;
        }
        return false;
    }

    /**
     * Checks run in order, and the first one that fails is reported and returns false. With the
     * clear switch on, every message is rejected and the stored data are wiped.
     */
    public final boolean checkMsgValid(MessageTime newMessage) {
        if (newMessage == null) {
            Log.e(TAG, "sendMessage ottMessage null = ");
            MessageUtReporter.reportMessageSave(newMessage,"fail_msg_null");
            return false;
        } else if (MessageConfig.isClearOttMsgOn()) {
            Log.e(TAG, "sendMessage clearMsgData = ");
            clearData();
            MessageUtReporter.reportMessageSave(newMessage,"fail_clear");
            return false;
        } else if (TextUtils.isEmpty(newMessage.showSubBizType)
                || TextUtils.isEmpty(newMessage.triggerPages)
                || TextUtils.isEmpty(newMessage.showBizType)
                || TextUtils.isEmpty(newMessage.extraInfo)) {
            Log.e(TAG, "sendMessage null");
            MessageUtReporter.reportMessageSave(newMessage,"fail_biztype_null");
            return false;
        } else if (MessageType.MESSAGE_APP_ENTER_PAGE.getName().equals(newMessage.showBizType)) {
            Log.e(TAG, "MESSAGE_APP_ENTER_PAGE no taitan return");
            MessageUtReporter.reportMessageSave(newMessage,"fail_no_taitan");
            return false;
        }else if (MessageType.MESSAGE_PLAY_RENYIMEN.getName().equals(newMessage.showBizType)) {
            Log.e(TAG, "MESSAGE_PLAY_RENYIMEN return");
            MessageUtReporter.reportMessageSave(newMessage,"fail_old_PLAY_RENYIMEN");
            return false;
        }else if (MessageType.MESSAGE_BROADSIDE_LAYER.getName().equals(newMessage.showBizType)) {
            Log.e(TAG, "BROADSIDE_LAYER return");
            MessageUtReporter.reportMessageSave(newMessage,"fail_old_BROADSIDE_LAYER");
            return false;
        }else if (MessageType.MESSAGE_PLAY_DETAIL_WITHTIME.getName().equals(newMessage.showBizType)) {
            Log.e(TAG, "MESSAGE_PLAY_DETAIL_WITHTIME return");
            MessageUtReporter.reportMessageSave(newMessage,"fail_old_MESSAGE_PLAY_DETAIL_WITHTIME");
            return false;
        }else if (MessageUIType.MESSAGE_ENTER_OTT_APP.getName().equals(newMessage.showSubBizType)
                || MessageUIType.MESSAGE_ENTER_PAGE.getName().equals(newMessage.showSubBizType)) {
            // For app-enter and page-enter subtypes, extraInfo may carry allowApp, and a non-empty
            // value must equal this app's package name; an empty value or unparsable JSON lets the
            // message through.
            try {
                String allowApp = new JSONObject(newMessage.extraInfo).optString("allowApp");
                Log.d(TAG, newMessage.showSubBizType + "_allowApp:" + allowApp);
                if (!TextUtils.isEmpty(allowApp) && !AppEnvProxy.getProxy().getPackageName().equals(allowApp)) {
                    Log.e(TAG, newMessage.showSubBizType + "_no app return");
                    MessageUtReporter.reportMessageSave(newMessage,"fail__no_app_return");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * True only when the stored copy came from pull, the new one is a push with the same non-empty
     * pushId, and the new one is a common custom message.
     */
    public final boolean isPullThenPush(MessageTime showMessage, MessageTime item) {
        return (showMessage != null && item != null
                && MessageUtils.isCommonCustomMsg(item)
                && "pull".equals(showMessage.msgType)
                && "push".equals(item.msgType)
                && !TextUtils.isEmpty(showMessage.pushId)
                && showMessage.pushId.equals(item.pushId));
    }

    /**
     * Returns spareIntL + 1 of the first entry of item's showBizType whose currentTimes is still
     * below dayTimes, else 0. Example: entries with (currentTimes, dayTimes, spareIntL) of (3,3,5)
     * then (1,3,5) give 6. Because the first match wins, updateBizTypeShowState sorts the list
     * before calling this.
     */
    public final int countShowBizAll(MessageTime item) {
        for (MessageTime oldItem : messageList) {
            if (oldItem != null && item.showBizType.equals(oldItem.showBizType)
                    && oldItem.currentTimes < oldItem.dayTimes) {
                int currentCount = oldItem.spareIntL + 1;
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getShowBizCountAll==" + currentCount);
                }
                return currentCount;
            }
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "getShowBizCountAll==0");
        }
        return 0;
    }

    /**
     * A failure to parse either extraInfo counts as a change. gmtModified counts only when both
     * values are positive and differ. uri and pic count only when the old value is non-empty, so
     * an empty old uri and a new "a" are not a change.
     */
    public final boolean isPopupChanged(String extraInfo, String extraInfoNew) {
        PopupItem oldPopupitem = null;
        try {
            JSONObject json = new JSONObject(extraInfo);
            oldPopupitem = new PopupItem(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PopupItem newPopupitem = null;
        try {
            JSONObject json = new JSONObject(extraInfoNew);
            newPopupitem = new PopupItem(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (oldPopupitem == null) {
            Log.d(TAG, "isPopupChange oldPopupitem null");
            return true;
        } else if (newPopupitem == null) {
            Log.d(TAG, "isPopupChange newPopupitem null");
            return true;
        } else if (newPopupitem.gmtModified > 0 && oldPopupitem.gmtModified > 0
                && oldPopupitem.gmtModified != newPopupitem.gmtModified) {
            Log.d(TAG, "isPopupChange gmtModified change =" + oldPopupitem.gmtModified
                    + ",new=" + newPopupitem.gmtModified);
            return true;
        } else if ((!TextUtils.isEmpty(oldPopupitem.uri) && !oldPopupitem.uri.equals(newPopupitem.uri))
                || (!TextUtils.isEmpty(oldPopupitem.pic) && !oldPopupitem.pic.equals(newPopupitem.pic))) {
            Log.d(TAG, "isPopupChange uri or pic change");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removing pending 5334 messages first merges bursts, so only the last requested currentSync
     * is delivered; for example, calls with true and then false before the handler runs give one
     * reload with false.
     */
    public void syncMessageDateUpdate(boolean currentSync) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "syncMessageDateUpdate data=" + listener + ",isSync=" + currentSync);
        }
        syncHandler.removeMessages(5334);
        Message msg = syncHandler.obtainMessage();
        msg.obj = currentSync;
        msg.what = 5334;
        syncHandler.sendMessage(msg);
    }

    /**
     * Each string is a JSON object with type, day (default 1) and jumpTimes (default 1). One try
     * wraps the whole loop, so a malformed string stops all remaining entries.
     */
    public void updateMessageFatigue(List<String> messageDataMap, int globalJumpIntervalTime) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "updateMessageFatigue");
            }
            List<MessageTime> currentList=MessageCache.getInstance().getMessageList();
            for (String data : messageDataMap) {
                JSONObject json = new JSONObject(data);
                int day = json.optInt("day", 1);
                int jumpTimes = json.optInt("jumpTimes", 1);
                String type = json.optString("type");
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "updateMessageFatigue:" + type);
                }
                if (!TextUtils.isEmpty(type)) {
                    // Live-video and checkout-counter types also set their limits in their own
                    // managers.
                    if (MessageType.MESSAGE_LIVE_VIDEO.getName().equals(type)) {
                        LivePopManager.getInstance().setLiveCount(jumpTimes);
                    }
                    if (MessageType.MESSAGE_DETAIL_CHECKOUT_COUNTER.getName().equals(type)) {
                        OtherFatigueManager.getInstance().setMaxCount(jumpTimes);
                    }
                    // Scans the MessageCache list rather than messageList; a matching item that is
                    // also in messageList is rewritten at its index there.
                    if(currentList!=null&&currentList.size()>0){
                        int currentSize=currentList.size();
                        for (int i = 0; i < currentSize; i++){
                            MessageTime item=currentList.get(i);
                            // An item is rewritten when spareIntJ or spareIntK differs from day or
                            // jumpTimes, or when spareLongN is not positive and a global interval
                            // of at least 1 differs from it. Example: J=1, K=3, N=0 with day 1,
                            // jumpTimes 3 and global 30 sets N to 30.
                            if (type.equals(item.showBizType)
                                    && (item.spareIntJ != day || item.spareIntK != jumpTimes
                                    || ((item.spareLongN<=0&&(globalJumpIntervalTime>=1 && item.spareLongN != globalJumpIntervalTime))))) {
                                int currentIndex=messageList.indexOf(item);
                                if (DebugConfig.DEBUG) {
                                    Log.d(TAG, "updateMessageFatigue index:"+currentIndex+",daysAll=" + item.spareIntJ
                                            + ",day=" + day
                                            + ",dayTimesAll=" + item.spareIntK
                                            + ",jumpTimes=" + jumpTimes
                                            + ",globalJumpIntervalTime=" + globalJumpIntervalTime
                                            + ",type=" + item.showSubBizType
                                            + ",size="+currentSize);
                                }
                                item.spareIntJ = day;
                                item.spareIntK = jumpTimes;
                                if (globalJumpIntervalTime > 0) { //全局默认
                                    item.spareLongN = globalJumpIntervalTime;
                                }
                                if(currentIndex>=0){
                                    messageList.remove(currentIndex);
                                    messageList.add(currentIndex,item);
                                }
                                OttMessageHandler.getInstance().updateOttMessageFatigue(item);
                            }
                        }
                    }else {
                        Log.e(TAG, "updateMessageFatigue null list=");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only to power-inside messages not marked powerThrowAway. When the stored list has
     * reached getPowerMsgCount, it is sorted by PowerPriorityComparator, and the message is
     * rejected if the last entry's priority value is below the new one's; otherwise old entries
     * are deleted to make room. Returns true in every other case, including on exceptions.
     */
    public final boolean ensurePowerCapacity(MessageTime newMessage) {
        try {
            if (MessageUtils.isPowerInsideMsg(newMessage) && newMessage != null
                    && !newMessage.powerThrowAway) {
                int deleteCount = MessageConfig.getPowerMsgCount();
                List<MessageTime> insideList = MessageCache.getInstance().getSqlList();
                if (DebugConfig.DEBUG) {
                    Log.w(TAG, "resetPowerMsgList count="+deleteCount+",sqllist="+(insideList==null?-1:insideList.size()));
                }
                if (insideList != null && insideList.size() > 0
                        && insideList.size() >= deleteCount) {
                    Collections.sort(insideList, new MessageCache.PowerPriorityComparator());
                    MessageTime lastItem=insideList.get(insideList.size() - 1);
                    if(lastItem!=null&&(lastItem.priority<newMessage.priority)){
                        Log.w(TAG, "resetPowerMsgList last priority return="
                                +lastItem.priority+",current priority="+newMessage.priority);
                        MessageUtReporter.reportMessageSave(newMessage,"fail_lower_priority");
                        return false;
                    }
                    List<MessageTime> deleteList = new ArrayList<>();
                    // Deletes from index count-1 to the end, leaving count-1 entries before the
                    // new message; for example, count 5 with 6 stored entries deletes indices 4
                    // and 5.
                    for (int i = deleteCount - 1; i < insideList.size(); i++) {
                        deleteList.add(insideList.get(i));
                    }
                    Log.w(TAG, "resetPowerMsgList delete="+deleteList.size());
                    if(deleteList.size()>0){
                        for (MessageTime item:deleteList) {
                                // Each deletion is reported as a show failure with code103 against
                                // the incoming message.
                                MessageCache.getInstance().deleteSubBizType(item.showSubBizType);
                                MessageUtReporter.reportShowFail(newMessage,null, ExitCodes.code103);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static  String getTag() {
        return TAG;
    }

    /**
     * Assigns the given list itself as messageList and returns it; MessageInitTask uses this to
     * install the cached list.
     */
    public static  List setMessageList(OttMessageManager ottMessageManager, List messageList) {
        ottMessageManager.messageList = messageList;
        return messageList;
    }

    public static  List getSortedListOf(OttMessageManager ottMessageManager) {
        return ottMessageManager.getSortedMessageList();
    }

    public static  MessageListener getListener(OttMessageManager ottMessageManager) {
        return ottMessageManager.listener;
    }


}
