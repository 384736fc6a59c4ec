/*
 * Takes message requests from callers, runs quick checks on the calling thread, then hands each
 * one to a background Handler as a Message with a numeric code and an optional payload. Most
 * requests are delayed, and several first cancel any pending message with the same code, so a
 * burst of calls collapses into one. A second Handler on the main looper delivers message-center
 * results back to the UI thread. The class also sends a device-connection JSON record over the
 * ACCS client, and static helpers taking an explicit instance expose its private timestamps,
 * background handler and private steps.
 */
package app.message.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.history.cache.ServiceRegistry;
import app.history.cache.WxDialogManager;
import app.modules.message.center.model.CenterMessage;
import app.ott.message.center.manager.MessageCenterManager;
import app.message.util.MessageUtils;
import app.message.config.MessageConfig;
import app.ott.message.handler.cache.MessageCache;
import app.message.entity.MessageTime;

import com.ta.utdid2.device.UTDevice;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.message.data.MessageType;
import com.youku.message.data.entity.MessageFatigueItem;
import com.youku.tv.uiutils.DebugConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ott 消息逻辑统一入口类
 */
public class OttMessageHandler {

    /**
     * Used both as the log tag and as the key passed to ServiceRegistry.getHandlerThread, so the
     * background looper is looked up under this simple class name.
     */
    private static String TAG = OttMessageHandler.class.getSimpleName();

    /**
     * Static, so every instance shares one count.
     */
    private static int counter = 0;

    private Handler mainHandler; // 主线程handler
    private Handler handler; // 处理其他任务  ,用于处理消息逻辑

    // 消息中心上次拉取服务器的时间
    private long msgCenterTime = 0L;
    // 上次的拉取时间
    private long currentPullTime = 0L;

    /**
     * INSTANCE is built only when this holder class is first initialised, which under Java
     * class-initialisation rules happens on the first getInstance call. Because the constructor is
     * public, other instances with their own handlers and timestamps can still be created.
     */
    private static class SingletonHolder {
        private static final OttMessageHandler INSTANCE = new OttMessageHandler();

        public static OttMessageHandler getInstance() {
            return INSTANCE;
        }
    }

    /**
     * mainHandler runs posted tasks on the UI thread. The background handler is a MessageHandler
     * that receives this instance and the looper of the thread registered under TAG, so every code
     * queued by the methods below is delivered on that thread.
     */
    public OttMessageHandler() {
        mainHandler = new Handler(Looper.getMainLooper());

        if (handler == null) {
            handler = new MessageHandler(this, ServiceRegistry.getHandlerThread(TAG).getLooper());
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static int getCounter() {
        return counter;
    }

    /**
     * Postfix increment returns the old value. With counter at 0, the first call returns 0 and
     * leaves counter at 1.
     */
    public static int incrementCounter(){
        return counter++;
    }

    public Handler getHandler() {
        return handler;
    }

    public static OttMessageHandler getInstance() {
        return SingletonHolder.getInstance();
    }


    // 10-1 主动连接通知加速器建立连接
    public static void sendOttActivity() {
        // Delegates with no extra work, so both entry points send the same payload.
        sendOttActivityToAccs();
    }

    // ****** 发送 sendOttActivity
    public static void sendOttActivityToAccs() {
        // The payload is the JSON built by buildOttActivityData, converted with String.getBytes,
        // which uses the platform default charset.
        ACCSManager.AccsRequest request = new ACCSManager.AccsRequest(null, "ottActivityMsg", buildOttActivityData().getBytes(), null);
        String sendResult = null;
        try {
            // The client is fetched by the "default" tag, the same value the payload carries in
            // its "accs" field. Any Throwable, including a failed client lookup, is printed and
            // swallowed, so callers get no signal that the send failed.
            sendResult = ACCSClient.getAccsClient("default").sendData(request);
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.i(TAG, " send acc ottActivityMsg data: " + sendResult);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*********ott manager 接口  信封发送 ***************/

    /**
     * 1.1 更新ott信息时间
     *
     * @param messageTimeList messageList
     */
    public void updateOttMessageTime(MessageTime messageTimeList) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "updateOttMessageTime");
            }
            // Payloads that isPowerInsideFlagged accepts are dropped here before anything is
            // queued.
            if (MessageUtils.isPowerInsideFlagged(messageTimeList)) {
                Log.w(TAG, "updateOttMessageTime return");
                return;
            }

            // Nothing pending is removed first, so each call queues its own 4997 message after the
            // configured SQL update delay.
            Message message = handler.obtainMessage();
            message.obj = messageTimeList;
            message.what = 4997;
            handler.sendMessageDelayed(message, MessageConfig.getUpdateSqlConfigTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1.2 更新ott信息时间
     *
     * @param messageTimeList messageList
     */
    public void updateOttMessageTimeAll(MessageTime messageTimeList) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "updateOttMessageTimeAll");
            }
            // Same filter as updateOttMessageTime. The only difference is that the queued code is
            // 4999 instead of 4997.
            if (MessageUtils.isPowerInsideFlagged(messageTimeList)) {
                Log.w(TAG, "updateOttMessageTimeAll return");
                return;
            }

            Message message = handler.obtainMessage();
            message.obj = messageTimeList;
            message.what = 4999;
            handler.sendMessageDelayed(message, MessageConfig.getUpdateSqlConfigTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 2.1 获取消息疲劳
     */
    private void getMessageFatigue() {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getMessageFatigue");
            }
            // Both the CDN fatigue code (5112) and this code are cancelled, so only one fatigue
            // fetch of either kind stays pending.
            handler.removeMessages(5112);
            handler.removeMessages(4995);

            Message message = handler.obtainMessage();
            message.what = 4995;
            // Each call restarts the 10 s wait. Calls at t=0 and t=4 s leave a single 4995 message
            // due at t=14 s.
            handler.sendMessageDelayed(message, 10000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 2.2 消息拉取
     */
    public void getMessagePull() {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getMessagePull");
            }
            // A 500 ms debounce: repeated pull requests within that window produce one 4994
            // message.
            handler.removeMessages(4994);
            Message message = handler.obtainMessage();
            message.what = 4994;
            handler.sendMessageDelayed(message, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 6.1 进入首页获取消息拉取
     */
    public void getMessagePullEnterHome() {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getMessagePullEnterHome" + " currentPullTime=" + currentPullTime);
            }
            // A value of 0 means no pull time has been recorded yet, so nothing happens until
            // currentPullTime is set, for example through setCurrentPullTime.
            if (currentPullTime <= 0) {
                return;
            }
            long spaceTime = MessageConfig.getEnterHomeSpaceServerTime();
            long currentSpaceTime = System.currentTimeMillis() - currentPullTime;
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getMessagePullEnterHome:" + spaceTime + ",currentSpaceTime=" + currentSpaceTime);
            }
            // Throttles pulls on entering home. With spaceTime 60000 and the last pull 45000 ms
            // ago, the method returns. At 70000 ms it goes on.
            if (currentSpaceTime < spaceTime) {
                Log.e(TAG, "getMessagePullEnterHome time return");
                return;
            }

            // The timestamp is updated before the pull is queued, so a second home entry right
            // after this one is throttled even if the queued pull has not run yet.
            currentPullTime = System.currentTimeMillis();

            getMessagePull();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 6.2 主动获取AccsServerData 10-1
     */
    public void sendAccsServerData() {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "sendAccsServerData");
            }
            // Replaces any pending 5111 and queues the new one with no delay.
            handler.removeMessages(5111);

            Message message = handler.obtainMessage();
            message.what = 5111;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1.3 根据类型删除ott消息
     *
     * @param messageType
     */
    public void deleteOttMessageType(String messageType) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "deleteOttMessageType biztype=" + messageType);
            }
            // Unlike the MessageTime methods, there is no null check or flag filter here. The type
            // string is passed as given, and every call queues its own 4996 message.
            Message message = handler.obtainMessage();
            message.obj = messageType;
            message.what = 4996;
            handler.sendMessageDelayed(message, MessageConfig.getUpdateSqlConfigTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 2.3 更新消息状态
     *
     * @param messageTimeList o
     */
    public void updateOttMessageItemStates(MessageTime messageTimeList) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "updateOttMessageItemStates");
            }

            // Filtered the same way as the other MessageTime updates, then queued as 4992 after a
            // fixed 150 ms instead of the configured delay.
            if (MessageUtils.isPowerInsideFlagged(messageTimeList)) {
                Log.w(TAG, "updateOttMessageItemStates return");
                return;
            }

            Message message = handler.obtainMessage();
            message.obj = messageTimeList;
            message.what = 4992;
            handler.sendMessageDelayed(message, 150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 5.3 发送ott 信息item
     *
     * @param messageTimeList messageList
     */
    public void sendOttMessageItem(MessageTime messageTimeList) {
        try {
            // Null is checked explicitly because this method does not go through
            // isPowerInsideFlagged.
            if (messageTimeList == null) {
                Log.e(TAG, "sendOttMessageItem null return");
                return;
            }

            //加入是否自定义过滤
            String abandMsgData = MessageConfig.getAbandonMsgData();
            if (!TextUtils.isEmpty(abandMsgData) && !TextUtils.isEmpty(messageTimeList.showSubBizType)) {
                // Matching is a substring test on the whole config string. With abandMsgData "a,b"
                // and showSubBizType "b", the item is dropped. Any subtype that appears anywhere
                // inside the string also matches. The check is skipped when either string is
                // empty.
                if (abandMsgData.contains(messageTimeList.showSubBizType)) {
                    Log.e(TAG, abandMsgData + "==sendOttMessageItem server abandMsg return==" + messageTimeList.showSubBizType);
                    return;
                }
            }

            Message message = handler.obtainMessage();
            message.obj = messageTimeList;
            message.what = 4991;
            // Items that pass are queued as 4991 one second later, with no cancellation of earlier
            // ones.
            handler.sendMessageDelayed(message, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 4.2 保存消息
     *
     * @param messageTimeList messageList
     */
    public void saveOttMessage(MessageTime messageTimeList) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "saveOttMessage");
            }
            // Same flag filter as the other MessageTime writers. The save is queued as 4998 after
            // the configured SQL delay.
            if (MessageUtils.isPowerInsideFlagged(messageTimeList)) {
                Log.w(TAG, "saveOttMessage return");
                return;
            }
            Message message = handler.obtainMessage();
            message.obj = messageTimeList;
            message.what = 4998;
            handler.sendMessageDelayed(message, MessageConfig.getUpdateSqlConfigTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 10-1 获取发送的sendOttActivity数据
     *
     * @return str
     */
    private static String buildOttActivityData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "IOT");
            jsonObject.put("subType", "UPDATE_DEVICE_CONN");
            jsonObject.put("utdid", UTDevice.getUtdid(OneService.getApplication().getApplicationContext()));
            jsonObject.put("uuid", DeviceEnvProxy.getProxy().getUUID());
            jsonObject.put("appkey", SecurityEnvProxy.getProxy().getAppKey());
            // ytid is added only for a logged-in account. property is added only when the tag map
            // string is non-empty, so either key can be missing from the payload.
            if (AccountProxy.getProxy().isLogin()) {
                jsonObject.put("ytid", MessageUtils.getAccountId());
            }
            String tagString = DeviceEnvProxy.getProxy().getTagMapString(false);
            if (!TextUtils.isEmpty(tagString)) {
                jsonObject.put("property", tagString);
            }
            jsonObject.put("data", "");
            jsonObject.put("accs", "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String dataStr = jsonObject.toString();
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "accs upload dataStr =" + dataStr);
        }
        return dataStr;
    }

    //******START 疲劳度需求*******/

    /**
     * 更新疲劳度
     *
     * @param messageTimeList o
     */
    public void updateOttMessageFatigue(MessageTime messageTimeList) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "updateOttMessageFatigue");
            }

            // Flagged items are skipped. The rest are queued as 4993 after the configured delay
            // and never deduplicated.
            if (MessageUtils.isPowerInsideFlagged(messageTimeList)) {
                Log.w(TAG, "updateOttMessageFatigue return");
                return;
            }

            Message message = handler.obtainMessage();
            message.obj = messageTimeList;
            message.what = 4993;
            handler.sendMessageDelayed(message, MessageConfig.getUpdateSqlConfigTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 2.1 CDN 获取消息疲劳
     */
    public void checkCdnMessageFatigue() {
        try {
            // When an mtop config exists, the request switches to getMessageFatigue, which cancels
            // 5112 and schedules 4995 instead.
            if (MessageConfig.hasMtopMessageConfig()) {
                Log.d(TAG, "getCDNMessageFatigue change mtop");
                getMessageFatigue();
                return;
            }
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getCDNMessageFatigue");
            }
            // The CDN branch cancels only 5112, so an mtop fetch (4995) that is already pending
            // stays queued alongside it.
            handler.removeMessages(5112);

            Message message = handler.obtainMessage();
            message.what = 5112;
            handler.sendMessageDelayed(message, 10000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //******END 疲劳度需求*******/


    //******START messageFatigueManager 疲劳度需求*******/

    /**
     * 获取疲劳度拉取消息
     */
    public void getMessageFatiguePull(String biztype) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getMessageFatiguePull=" + biztype);
            }
            // Queued as 5116 after 1 s with the biztype as payload. Repeated calls each queue a
            // message.
            Message message = handler.obtainMessage();
            message.obj = biztype;
            message.what = 5116;
            handler.sendMessageDelayed(message, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除新疲劳度
     */
    public void deleteMessageNewFatigue(String biztype) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "deleteMessageNewFatigue=" + biztype);
            }
            // Queued as 5117 after 100 ms, with no cancellation of earlier requests for the same
            // biztype.
            Message message = handler.obtainMessage();
            message.obj = biztype;
            message.what = 5117;
            handler.sendMessageDelayed(message, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMsgCenterData(boolean isLogin) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "updtaeMsgCenterData=" + isLogin);
            }
            // On login the stored message-center pull time is reset to 0. A logout call keeps the
            // old value.
            if (isLogin) {
                msgCenterTime = 0;
            }
            // A 1 s debounce: several login-state changes in quick succession produce a single
            // 5113 message.
            handler.removeMessages(5113);
            //然后发送更新请求
            Message message = handler.obtainMessage();
            message.what = 5113;
            handler.sendMessageDelayed(message, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新疲劳度数
     */
    public void updateFatigueCount(String biztype) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "updateFatigueCount=" + biztype);
            }
            // Queued as 5115 after 100 ms. Each call queues separately, so n calls queue n
            // messages.
            Message message = handler.obtainMessage();
            message.obj = biztype;
            message.what = 5115;
            handler.sendMessageDelayed(message, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFatigueTime(MessageFatigueItem messageFatigueItem) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "updateFatigueTime");
            }
            // The fatigue item travels as the message payload under code 5114, after 100 ms.
            Message message = handler.obtainMessage();
            message.obj = messageFatigueItem;
            message.what = 5114;
            handler.sendMessageDelayed(message, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*************删除CDN消息********************/

    /**
     * 删除cdn消息
     */
    public void deleteCdnConfigMessage(String cmsId) {
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "deleteCdnConfigMessage=" + cmsId);
            }
            // The cmsId is the payload of a 5118 message delivered after 100 ms.
            Message message = handler.obtainMessage();
            message.obj = cmsId;
            message.what = 5118;
            handler.sendMessageDelayed(message, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 保存消息中心数据，并在主线程分发
    private void postMsgCenterData(List<CenterMessage> list) {
        try {
            if (list != null && !list.isEmpty()) {
                Log.d(TAG, "MSG_CENTER_DATA_REQUEST:title=");
                // The newest-title slot always takes the first element, so the list order decides
                // which title is shown.
                CenterMessage messageData = list.get(0);
                // The title is stored before the list is built, so if a later step throws, the
                // title has already been stored while the list is not stored or posted.
                WxDialogManager.setMsgCenterNewTitle(messageData.toJson());
                JSONObject data = new JSONObject();
                JSONArray array = new JSONArray();
                for (CenterMessage message : list) {
                    array.put(message.toJson());
                }
                // The full list is wrapped as {"data":[...]} in the same order as the input.
                // JSONObject.put can throw JSONException, which the catch below absorbs.
                data.put("data", array);

                WxDialogManager.setMsgCenterNewList(data);
                // Runs EventPostTask on the UI thread with this instance, the first message and
                // the wrapped list.
                mainHandler.post(new EventPostTask(this, messageData, data));

            } else {
                // A null or empty list reaches the empty-data path.
                MessageCenterManager.getInstance().handleEmptyData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按展示类型把缓存的消息分到屏外列表和屏内列表
    private void categorizeOttMessages(List<MessageTime> mOverScreenList, List<MessageTime> mInsideScreenList) {
        try {
            // Reads the shared cache. The caller's lists are appended to, never cleared, so
            // passing non-empty lists keeps their old entries.
            List<MessageTime> messageList = MessageCache.getInstance().getMessageList();
            if (messageList != null && messageList.size() > 0) {
                for (MessageTime messageTime : messageList) {
                    if (messageTime != null) {
                        String showBizType = messageTime.showBizType;
                        // Comparing from the constant side means a null showBizType matches
                        // neither branch. The entry is skipped rather than causing an exception.
                        if (MessageType.MESSAGE_OUTSIDE_SCREEN.getName().equals(showBizType)) {
                            mOverScreenList.add(messageTime);
                        } else if (MessageType.MESSAGE_POWER_INSIDE_MSG.getName().equals(showBizType)
                                || MessageType.MESSAGE_COMMON_CUSTOM_MSG.getName().equals(showBizType)) {
                            // Both the power-inside and common-custom types go to the inside list.
                            // A cache of [outside, powerInside, other] yields one entry in each
                            // list, and the third is ignored.
                            mInsideScreenList.add(messageTime);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception partway through leaves the lists holding whatever was added before it.
            e.printStackTrace();
        }
    }

    /**
     * Reads the instance's message-center pull time. 0 means it was never set or was reset by
     * updateMsgCenterData on login.
     */
    public static long getMsgCenterTime(OttMessageHandler owner) {
        return owner.msgCenterTime;
    }

    public static void setMsgCenterTime(OttMessageHandler owner, long time) {
        owner.msgCenterTime = time;
    }

    public static long getCurrentPullTime(OttMessageHandler owner) {
        return owner.currentPullTime;
    }

    /**
     * Sets the value that getMessagePullEnterHome compares against. Until it is set to a positive
     * time, pulls on entering home are skipped.
     */
    public static void setCurrentPullTime(OttMessageHandler owner, long time) {
        owner.currentPullTime = time;
    }

    /**
     * Returns the same background Handler as the instance method getHandler, reached through an
     * explicit owner.
     */
    public static Handler getHandler(OttMessageHandler owner) {
        return owner.handler;
    }

    /**
     * Gives code outside the instance access to the private post step. Passing null or an empty
     * list runs MessageCenterManager's empty-data path.
     */
    public static void postMsgCenterDataOf(OttMessageHandler owner, List<CenterMessage> list) {
        owner.postMsgCenterData(list);
    }

    /**
     * The caller supplies both output lists, which are filled in place from the message cache.
     */
    public static void categorizeOttMessagesOf(OttMessageHandler owner, List<MessageTime> overScreenList, List<MessageTime> insideScreenList) {
        owner.categorizeOttMessages(overScreenList, insideScreenList);
    }

    /**
     * Reaches the private getMessageFatigue, which cancels pending 5112 and 4995 messages and
     * schedules a new 4995 in 10 s.
     */
    public static void triggerMessageFatigue(OttMessageHandler owner) {
        owner.getMessageFatigue();
    }
}
