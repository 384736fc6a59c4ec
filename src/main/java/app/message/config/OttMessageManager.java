/*
 * Filters stored pop-up messages into the list that is dispatched to listeners. It registers
 * itself as listener of the handler-side OttMessageManager, which calls onMessageListUpdated with
 * the raw list. The raw list first goes through filterValidMessages for window, deletion, login
 * and daily-count checks. Survivors then pass through the new-fatigue filter, which picks one
 * message per scene, and the old-fatigue filter. Both filters append to the shared validMessages
 * list, which is then handed to OttMessageDispatcher.
 */
package app.message.config;

import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.message.data.entity.MessageFatigueItem;
import com.youku.message.ui.MessageStaticType;
import com.youku.message.ui.entity.PopupItem;
import com.youku.tv.uiutils.DebugConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.message.handler.OttMessageHandler;
import app.ott.message.handler.cache.FatigueDatabase;
import app.ott.message.handler.cache.MessageCache;
import app.message.entity.MessageTime;
import message.popup.time.MessageTimeUtils;
import app.exit.data.ExitCodes;
import app.exit.FatigueManager;
import app.exit.MessageValidator;
import app.message.util.MessageUtils;

/**
 * 数据过滤管理类
 */
public class OttMessageManager implements app.message.handler.OttMessageManager.MessageListener {

    public static String TAG = "OttMessageManger";
    /**
     * Rebuilt on each update and passed by reference to listeners, so a listener that keeps it
     * sees it cleared on the next update.
     */
    public List<MessageTime> validMessages = new ArrayList<>();
    /**
     * Maps a scene key to the messages in that scene; it is filled only by
     * filterNewFatigueMessages and cleared each update.
     */
    public HashMap<String, ArrayList<MessageTime>> groupedMessages = new HashMap<>();

    private static class OttManagerHolder {
        public static final OttMessageManager instance = new OttMessageManager();

        public static OttMessageManager getInstance() {
            return instance;
        }
    }

    public static OttMessageManager getInstance() {
        return OttManagerHolder.getInstance();
    }


    public OttMessageManager() {
        // Registers this as the handler-side manager's listener; without it, onMessageListUpdated
        // is never called.
        app.message.handler.OttMessageManager.getInstance().setListener(this);
    }


    @Override
    public void onMessageListUpdated(List<MessageTime> messageTimeList, MessageTime messageTime, boolean isSync) {
        // Both collections are cleared first so no result from an earlier update survives, even
        // when the early return below skips dispatch.
        validMessages.clear();
        groupedMessages.clear();
        // A null list adds nothing and so dispatches nothing.
        if (messageTimeList != null && messageTimeList.size() > 0) {
            Log.w(TAG, "" + isSync + "===updateList list size has:");
            try {
                List<MessageTime> tempValidMsg = filterValidMessages(messageTimeList);
                //经过过滤1的校验后，若校验后有效数据大小为0，不走过滤2
                if (tempValidMsg.size() == 0) {
                    Log.e(TAG, "updateList valid null=");
                    return;
                }
                // New-fatigue messages are added before old-fatigue ones, so they come first in
                // the dispatched list.
                filterNewFatigueMessages(tempValidMsg);
                filterOldFatigueMessages(tempValidMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (messageTimeList != null && messageTimeList.size() == 0) {
            //没有值时，也要先验证msgall
            Log.w(TAG, "" + isSync + "===updateList list size 0:");
            // With an empty list, only the summary record is checked against its show window and
            // dispatched alone.
            boolean isTimeOut = MessageTimeUtils.isWithinShowPeriod(messageTime);
            if (isTimeOut) {
                validMessages.add(messageTime);
            }
        }
        // Listeners are only notified when at least one message survived.
        if (validMessages.size() > 0) {
            OttMessageDispatcher.getInstance().dispatchMessages(validMessages, messageTime, isSync);
        }
        Log.d(TAG, "" + isSync + "===updateList:" + validMessages.size());
    }

    /**
     * 过滤无效的数据
     *
     * @param messageTimeList 原始消息数据
     * @return 有效的消息数据
     */
    public final List<MessageTime> filterValidMessages(List<MessageTime> messageTimeList) {
        List<MessageTime> validList = new ArrayList<>();
        // Deleted push ids are matched by substring containment against this config string.
        String deleteMsgId = MessageConfig.getClearMsgData();
        // A flag for the whole list: one qualifying message triggers the reset loop over every
        // valid message after the scan.
        boolean isUpdateTimesAll = false;
        for (MessageTime messageTime : messageTimeList) {
            boolean isDayOut = false;
            String typeError = "";
            //一天只弹一次 days
            if (messageTime.spareLongM > 0 && messageTime.days > 0) {
                // For example, with days set to 1 and spareLongM stamped yesterday, the gap is
                // reached and the message expires.
                isDayOut = MessageTimeUtils.isDayGapReached(MessageTimeUtils.getCurrentTime(), messageTime.spareLongM, messageTime.days);
            }
            // 保存跨天弹窗的逻辑
            if (MessageUtils.isCommonCustomMsg(messageTime)) {
                // For common custom messages this result replaces the days check above, and its
                // call deletes expired scene fatigue records as a side effect.
                isDayOut = resetExpiredFatigue(messageTime);
            }
            //一天弹多次 dayTimes: 如果没隔一天 且已展现次数达到时间  则会在后续过滤中丢弃该数据
            if (!isDayOut && messageTime.showTime > 0 && MessageTimeUtils.isDayGapReached(MessageTimeUtils.getCurrentTime(), messageTime.showTime, 1)) {
                // A message last shown at least a day ago that still has shows left marks the list
                // for a daily-count reset.
                if (messageTime.currentTimes < messageTime.dayTimes) {
                    isUpdateTimesAll = true;
                }

            }
            //已被清除的推送ID
            if (!TextUtils.isEmpty(deleteMsgId) && !TextUtils.isEmpty(messageTime.pushId) && deleteMsgId.contains(messageTime.pushId)) {
                // A later window failure overwrites this type, so a deleted message that is also
                // out of window is reported with code101.
                typeError = "delete";
                isDayOut = true;
            }
            //排除窗口期外的数据
            boolean isNoUpdate = MessageTimeUtils.isWithinShowPeriod(messageTime);
            // A message outside its show window is expired regardless of the earlier checks.
            if (!isNoUpdate) {
                typeError = "endtime";
                isDayOut = true;
            }
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getValidTimeList isDayOut=" + isDayOut + messageTime.toString() + ",isUpdateTimesAll=" + isUpdateTimesAll + ",getCurrentTime()=" + MessageTimeUtils.getCurrentTime() + ",typeError=" + typeError);
            }
            // Expired messages are removed from storage by sub-biz type and reported as a show
            // failure before being skipped.
            if (isDayOut) {
                OttMessageHandler.getInstance().deleteOttMessageType(messageTime.showSubBizType);
                int showType = ExitCodes.code101;
                if ("delete".equals(typeError)) {
                    showType = ExitCodes.code104;
                }
                MessageUtReporter.reportShowFail(messageTime, null, showType);
                continue;
            }
            //未超出窗口期： 验证月份和几点
            if (MessageTimeUtils.isValidTime(messageTime)) {
                //登录配置数据特殊处理
                if (isLoginMessage(messageTime) && AccountProxy.getProxy().isLogin()) {
                    // A login-prompt message is dropped and reported with code114 when the user is
                    // already logged in.
                    OttMessageHandler.getInstance().deleteOttMessageType(messageTime.showSubBizType);
                    MessageUtReporter.reportShowFail(messageTime, null, ExitCodes.code114);
                    continue;
                }
                validList.add(messageTime);
            } else {
                // A message outside its allowed month or hour is skipped but, unlike expired ones,
                // is kept in storage.
                Log.w(TAG, "getValidTimeList no validtime=" + messageTime.showSubBizType);
            }
        }
        Log.d(TAG, "getValidTimeList isUpdateTimesAll=" + isUpdateTimesAll);
        if (isUpdateTimesAll) {
            // Each remaining message with shows left gets spareIntL and showTime zeroed and is
            // persisted. The remove and add at the same index put the same object back, so list
            // order is unchanged.
            for (int i = 0; i < validList.size(); i++) {
                MessageTime temp = validList.get(i);
                if (temp.currentTimes < temp.dayTimes) {
                    temp.spareIntL = 0;
                    temp.showTime = 0;
                    validList.remove(i);
                    validList.add(i, temp);
                    OttMessageHandler.getInstance().updateOttMessageTimeAll(temp);
                }
            }
        }
        return validList;
    }

    /**
     * Delegates to the handler-side manager, which owns the stored data.
     */
    public void updateMessageKey(String key) {
        app.message.handler.OttMessageManager.getInstance().deleteSubBizType(key);
    }

    public void refreshMessages() {
        app.message.handler.OttMessageManager.getInstance().clearData();
    }

    /**
     * Only forwards the sync flag; the filtered result comes back later through
     * onMessageListUpdated.
     */
    public void syncMessageDate(boolean isSync) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "syncMessageDateUpdate" + isSync);
        }
        app.message.handler.OttMessageManager.getInstance().syncMessageDateUpdate(isSync);
    }

    /**
     * Updates the stored item's states through the handler rather than removing it from
     * validMessages.
     */
    public void deleteMessage(MessageTime messageTime) {
        OttMessageHandler.getInstance().updateOttMessageItemStates(messageTime);
    }

    /**
     * 4.过滤旧数据
     *
     * @param tempValid 需要对比的数据
     */
    public final void filterOldFatigueMessages(List<MessageTime> tempValid) {
        // Common custom messages are skipped here because filterNewFatigueMessages already decided
        // them.
        for (MessageTime messageTime : tempValid) {
            if (MessageUtils.isCommonCustomMsg(messageTime)) {
                // 新疲劳度的数据在其他地方处理
                continue;
            }
            // The check scans the whole list, including this message itself, for any same-biz-type
            // item that reached its limit today.
            boolean isNoUpdate = isTypeShownToday(messageTime, tempValid);
            //窗口期与弹窗前判断
            if (!MessageTimeUtils.isWithinShowPeriod(messageTime)) {
                // Messages that left their window after the first pass are deleted and reported
                // with code101 here too.
                Log.e(TAG, "checkOldFatigueValidMsg isNoUpdate endtime type=" + messageTime.showSubBizType);
                OttMessageHandler.getInstance().deleteOttMessageType(messageTime.showSubBizType);
                MessageUtReporter.reportShowFail(messageTime, null, ExitCodes.code101);
                isNoUpdate = true;
            }
            if (!isNoUpdate) {
                //如果次数已达到，则直接跳过
                if (messageTime.currentTimes >= messageTime.dayTimes) {
                    isNoUpdate = true;
                }
                if (isFatigueLimited(messageTime)) {
                    isNoUpdate = true;
                }
            }

            // The page check runs for every message, but its result only matters when no earlier
            // rule excluded it.
            boolean isValidPage = MessageValidator.getInstance().isValidMessage(messageTime, MessageValidator.checkOldKey);
            if (DebugConfig.DEBUG) {
                Log.e(TAG, "checkOldFatigueValidMsg isNoUpdate=" + isNoUpdate + messageTime.toString() + ",isValidPage=" + isValidPage);
            }

            if (!isNoUpdate && isValidPage) {
                validMessages.add(messageTime);
            }
        }
    }

    //免广登录配置信息处理
    public final boolean isLoginMessage(MessageTime messageTime) {
        // Null input and extraInfo that fails to parse both count as not a login message.
        if (messageTime == null) {
            return false;
        }
        try {
            // extraInfo is parsed as a PopupItem JSON, and only its staticType is compared with
            // the static login type.
            JSONObject popObject = new JSONObject(messageTime.extraInfo);
            PopupItem popupInfo = new PopupItem(popObject);
            return MessageStaticType.MESSAGE_STATIC_LOGIN.getName().equals(popupInfo.staticType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void filterNewFatigueMessages(List<MessageTime> tempValidList) {
        // 分组
        for (MessageTime messageTime : tempValidList) {
            // A fatigue-limited message is dropped only when the config switch for checking days
            // is on.
            if (isFatigueLimited(messageTime) && MessageConfig.isMsgOpenCheckDays()) {
                Log.w(TAG, "checkNewFatigueValidMsg showTaitan return=");
                continue;
            }

            // Only common custom messages with a scene key, scene shows left and a valid page for
            // the new key are grouped; all others are left to the old-fatigue filter.
            if (MessageUtils.isCommonCustomMsg(messageTime) && !TextUtils.isEmpty(messageTime.sceneKey)
                    // 判断当前场景是否达到上限
                    && FatigueManager.getInstance().isValidShowTimes(messageTime)
                    // 特殊页面特殊处理
                    && MessageValidator.getInstance().isValidMessage(messageTime, MessageValidator.checkNewKey)) {
                // 查看当前场景是否已经存在
                ArrayList<MessageTime> dataList = groupedMessages.get(messageTime.sceneKey);
                // Grouping uses the whole sceneKey string as the map key, even when it holds
                // several comma-separated scenes.
                if (dataList != null) {
                    dataList.add(messageTime);
                } else {
                    dataList = new ArrayList<>();
                    dataList.add(messageTime);
                }
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "checkNewFatigueValidMsg 000 add=" + messageTime.sceneKey + ",size=" + dataList.size());
                }
                // The put is needed for a newly created list; for an existing one it rewrites the
                // same reference.
                groupedMessages.put(messageTime.sceneKey, dataList);
            }
        }
        Log.i(TAG, "checkNewFatigueValidMsg 111 valid map size=" + groupedMessages.size());
        // 取出每组的数据然后排序
        if (groupedMessages != null && groupedMessages.size() > 0) {
            for (Map.Entry<String, ArrayList<MessageTime>> stringListEntry : groupedMessages.entrySet()) {
                String key = stringListEntry.getKey();
                ArrayList<MessageTime> value = stringListEntry.getValue();
                // Each group is sorted by the power-priority comparator so the rotation index
                // below refers to a fixed order.
                Collections.sort(value, new MessageCache.PowerPriorityComparator());
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "checkNewFatigueValidMsg 222 valid map key=" + key);
                }
                // 获取新疲劳度的场景数据对照表
                MessageFatigueItem messageFatigueItem = FatigueManager.getInstance().getSceneMessageFatigue(key);
                // A scene with no fatigue record is skipped entirely, which also keeps size above
                // zero for the modulo.
                if (messageFatigueItem == null || value == null || value.size() <= 0) {
                    Log.w(TAG, "checkNewFatigueValidMsg 666 valid map list null=");
                    continue;
                }
                int sum = messageFatigueItem.currentTimes;
                int size = value.size();
                // Rotates through the group by shows so far: with currentTimes 5 and three
                // messages, index 5 % 3 = 2 picks the third message, so each scene adds one
                // message per update.
                int index = sum % size;
                if (index < size) {
                    MessageTime messageTime = value.get(index);
                    if (messageTime != null) {
                        if (DebugConfig.DEBUG) {
                            Log.i(TAG, "checkNewFatigueValidMsg 333-1 add success=" + messageTime.toString() + ",showTime=" + messageFatigueItem.showTime + ",currentTimes=" + messageFatigueItem.currentTimes + ",dayTimes=" + messageFatigueItem.dayTimes + ",days=" + messageFatigueItem.days + "" + sum + ",size=" + size + ",index=" + index);
                        }
                        validMessages.add(messageTime);
                    } else {
                        Log.w(TAG, "checkNewFatigueValidMsg 333-2 else null=" + sum + ",size=" + size + ",index=" + index);
                    }
                } else {
                    Log.w(TAG, "checkNewFatigueValidMsg 555 else index valid=" + sum + ",size=" + size + ",index=" + index);
                }
            }
        }
    }

    public final boolean isFatigueLimited(MessageTime messageTime) {
        // Outside-screen messages that span more than one day and were already shown today are
        // limited.
        if (MessageUtils.isOutsideScreenMsg(messageTime) && messageTime.days > 1 && messageTime.showTime > 0) {
            boolean sameDay = MessageTimeUtils.isSameDay(messageTime.showTime, MessageTimeUtils.getCurrentTime());
            if (sameDay) {
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "isShowDayTimesAttain days=" + messageTime.days + ",showTime=" + messageTime.showTime);
                }
                return true;
            }
        }
        // A common custom message is limited when any of its comma-separated scenes has a
        // multi-day fatigue record last shown today.
        if (MessageUtils.isCommonCustomMsg(messageTime) && !TextUtils.isEmpty(messageTime.sceneKey)) {
            String[] sceneSplit = messageTime.sceneKey.split(",");
            for (String s : sceneSplit) {
                // A scene without a fatigue record is skipped.
                MessageFatigueItem fatigueItem = FatigueManager.getInstance().getMessageFatigueItem(s);
                if (fatigueItem == null) {
                    continue;
                }
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "isShowDayTimesAttain fatigueItem days=" + fatigueItem.days + ",showTime=" + fatigueItem.showTime);
                }
                // A fatigue record with days of 1 or less never limits here, however often it has
                // shown.
                if (fatigueItem.days > 1 && fatigueItem.showTime > 0) {
                    boolean sameDay = MessageTimeUtils.isSameDay(fatigueItem.showTime, MessageTimeUtils.getCurrentTime());
                    if (sameDay) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    //判断同类型应用有没有在弹窗时间内有弹窗过
    public final boolean isTypeShownToday(MessageTime messageTime, List<MessageTime> dataList) {
        // Null message, null list and empty list all return false.
        if (messageTime != null && dataList != null && (dataList == null || dataList.size() != 0)) {
            try {
                for (MessageTime item : dataList) {
                    // Only items whose spareIntL has reached spareIntK count, and only when their
                    // showTime falls on today; an exception such as a null showBizType is caught
                    // and treated as not shown.
                    if (messageTime.showBizType.equals(item.showBizType) && item.spareIntL >= item.spareIntK) {
                        boolean isSame = MessageTimeUtils.isSameDay(item.showTime, MessageTimeUtils.getCurrentTime());
                        if (isSame) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            Log.e(TAG, "isNoValidShowType null return=");
            return false;
        }

    }

    /**
     * 重置过期的数据。
     */
    public final boolean resetExpiredFatigue(MessageTime oldMessage) {
        // Returns true if at least one scene record was deleted; a null message or empty scene key
        // returns false.
        boolean isUpdate = false;
        if (oldMessage != null) {
            String tempSceneKey = oldMessage.sceneKey;
            if (!TextUtils.isEmpty(tempSceneKey)) {
                String[] sceneKey = tempSceneKey.split(",");
                for (String key : sceneKey) {
                    MessageFatigueItem item = FatigueManager.getInstance().getMessageFatigueItem(key);
                    // 查看是否存在
                    if (item != null
                            && item.showTimeAll > 0 && item.days > 0
                            && MessageTimeUtils.isDayGapReached(MessageTimeUtils.getCurrentTime(), item.showTimeAll, item.days)) {
                        // A record is deleted once its days gap since showTimeAll is reached, so
                        // that scene's fatigue starts fresh; for example, days 2 with showTimeAll
                        // two days ago deletes it.
                        FatigueDatabase.getInstance().deleteFatigue(key);
                        isUpdate = true;
                    }
                }
            }
        }
        return isUpdate;
    }


}
