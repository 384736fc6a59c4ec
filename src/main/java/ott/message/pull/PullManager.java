/*
 * Pulls message data from remote MTop APIs and reconciles it with what is stored locally.
 * pullNewMessages and pullMessages each post a request, turn the items under data.result into
 * MessageTime objects, and hand them to OttMessageHandler for saving. Each then calls
 * removeUndeliveredMessages to drop local messages the reply no longer contains. pullMessages also
 * passes any bubbleList to syncPopData, which runs while holding popLock. Configuration comes
 * either from CONFIG_API (fetchServerConfig) or from a CDN file (loadCdnMessageConfig), and both
 * feed applyServerConfig. The static hasRequestedMessage flag is shared by the whole process and
 * records the first successful pullMessages reply.
 */
package ott.message.pull;

import android.text.TextUtils;
import android.util.Log;

import app.ott.media.image.loader.ImageLoader2;
import app.message.config.MessageConfig;
import app.message.config.MessageUtReporter;
import app.message.handler.OttMessageHandler;
import app.message.handler.OttMessageManager;
import app.ott.message.handler.cache.MessageCache;
import app.message.entity.MessageTime;
import message.popup.time.MessageTimeUtils;
import app.message.ui.popup.OttMessageUiController;
import app.exit.data.ExitCodes;
import app.exit.FatigueManager;
import app.exit.LivePopManager;
import app.message.util.DeviceId;
import app.message.util.MessageUtils;
import app.weex.show.WeexPageShowUtils;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.message.data.MessageType;
import com.youku.message.data.entity.MessageFatigueItem;
import com.youku.message.ui.entity.PopupItem;
import com.youku.tv.common.mtop.MTop;
import com.youku.tv.common.mtop.MTopAPI;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.UIKitConfig;
import com.yunos.tv.dao.CdnDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * getInstance hands out the instance held by SingletonHolder; the only mutable state is the static
 * flag and popLock.
 */
public class PullManager {
    /**
     * Endpoint used by pullMessages.
     */
    public static String PUSH_API = "mtop.yunos.alitvvideo.tvirs.messagepush";
    /**
     * Endpoint used by pullNewMessages.
     */
    public static String PULL_API = "mtop.yunos.tvirs.message.pull"; //新的拉取方式

    /**
     * Endpoint used by fetchServerConfig.
     */
    public static String CONFIG_API = "mtop.yunos.alitvvideo.tvirs.message.config";
    /**
     * Endpoint used by requestRpcMessage.
     */
    public static String RPC_API = "mtop.yunos.tvirs.message.rpcMsg";
    /**
     * Starts false and is set true only by pullMessages once a reply containing "SUCCESS" arrives;
     * until then every pullMessages request carries userAutoSign=1.
     */
    public static boolean hasRequestedMessage = false;
    /**
     * Monitor held by syncPopData while it compares and rewrites the cached pop list, so two
     * bubble syncs cannot interleave their saves and deletes.
     */
    public Object popLock = new Object();
    public static PullManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: the JVM creates instance when this class is first initialized, on the first
     * getInstance call, and class initialization runs only once even across threads.
     */
    private static class SingletonHolder{
        public final static PullManager instance = new PullManager();
        public static PullManager getInstance(){
            return instance;
        }
    }

    /***
     * pull new
     */
    public void pullNewMessages(String data,List<MessageTime> localMessageToList){
        // Sends the ids string, plus an optional ids_filter, to PULL_API and sorts each accepted
        // item into one of two stores. An item with a non-empty action outside MessageConfig's
        // valid-action list goes into shared prefs under that action. Any other item goes to
        // OttMessageHandler. Kept items are collected so local leftovers can be removed at the
        // end. Errors are logged and swallowed, so a null reply or an exception before the end
        // skips the cleanup.
        try {
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("ids",data);
            //过滤指定ids
            appendIdsFilter(localMessageToList,paramsObj);
            String objectJson = MTop.request(PULL_API, MTopAPI.API_VERSION_V1, paramsObj, ImageLoader2.getRequestParams(), "property", DeviceEnvProxy.getProxy().getUUID());
            if (objectJson != null) {
                if (DebugConfig.DEBUG) {
                    Log.i("OttMessagePull", "=getServerMessagePullNew=objectJson==" + objectJson);
                }
                List<MessageTime> serverMessageTimeToList = null;
                // The list is created only when the raw reply text contains "SUCCESS". With a null
                // list, removeUndeliveredMessages returns at once, and removeStaleActions hits an
                // exception inside its own try before deleting anything. So a reply without that
                // marker removes neither local messages nor stored actions.
                if (objectJson.contains("SUCCESS")) {
                    serverMessageTimeToList = new ArrayList<MessageTime>();
                }
                JSONObject data2Obj = new JSONObject(objectJson);
                if (data2Obj.optJSONObject("data") != null) {
                    JSONObject dataObj = data2Obj.optJSONObject("data");
                    if (dataObj != null && dataObj.has("result")) {
                        JSONArray easyJsonArray = dataObj.optJSONArray("result");
                        int arrayLen = easyJsonArray.length();
                        for (int i = 0; i < arrayLen; i++) {
                            JSONObject itemObj = easyJsonArray.optJSONObject(i);
                            // Items without showSubBizType are ignored, and each item is parsed in
                            // its own try, so one bad item does not end the loop.
                            if (itemObj != null && itemObj.has("showSubBizType")) {
                                try {
                                    MessageTime messageTime = new MessageTime(itemObj);
                                    // An empty type means the item is dropped. It is not added to
                                    // the server list, so a local message equal to it can be
                                    // deleted by the cleanup below.
                                    String messageType = MessageUtils.getValidMessageType(messageTime);
                                    if (!TextUtils.isEmpty(messageType)) {
                                        messageTime.showBizType = messageType;
                                        messageTime.msgType = "pull";
                                        // Example: an item with action "x" that is not in the
                                        // valid-action list has its showBizType written back into
                                        // its JSON and is stored under key "x", instead of being
                                        // sent to the handler. removeStaleActions keeps key "x"
                                        // only while a later pull still returns that action.
                                        if (!TextUtils.isEmpty(messageTime.action) && !MessageConfig.getMsgValidAction().contains(messageTime.action)) {
                                            itemObj.put("showBizType",  messageTime.showBizType);
                                            MessageUtils.getSharedPrefs().putString(messageTime.action,itemObj.toString());
                                            serverMessageTimeToList.add(messageTime);
                                            if (DebugConfig.DEBUG) {
                                                Log.d("OttMessagePull", "getServerMessagePullNew hasAction=" + messageTime.action);
                                            }
                                        } else {
                                            // A common custom message without a sceneKey is
                                            // reported as "fail_sceneKey_null" and skipped
                                            // entirely. One that has a sceneKey gets its
                                            // showSubBizType replaced by the key from
                                            // buildMessageKey, and that derived key is what gets
                                            // saved.
                                            if (MessageUtils.isCommonCustomMsg(messageTime)) {
                                                if (TextUtils.isEmpty(messageTime.sceneKey)){
                                                    MessageUtReporter.reportMessageSave(messageTime,"fail_sceneKey_null");
                                                    continue;
                                                }
                                                //修改showSubBizType
                                                messageTime.showSubBizType = MessageUtils.buildMessageKey(messageTime);
                                            }

                                            // The item is saved and reported before it is added to
                                            // the list used for cleanup.
                                            OttMessageHandler.getInstance().sendOttMessageItem(messageTime);

                                            //统计消息保存
                                            MessageUtReporter.postMessageTask(messageTime,"pull");
                                            serverMessageTimeToList.add(messageTime);
                                        }
                                    }

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }

                    // Cleanup runs only when the caller passes a local snapshot; without one,
                    // nothing local is deleted and stored actions are left as they are.
                    if (localMessageToList != null){
                        //检查本地有但从网络未拉取到的消息主动删除数据
                        removeUndeliveredMessages(localMessageToList,serverMessageTimeToList);
                        //检测删除action的数据
                        removeStaleActions(serverMessageTimeToList);
                    }
                }
            }else{
                // A null reply is only logged; no local data is changed.
                Log.e("OttMessagePull", "=getServerMessagePullNew=objectJson null==");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the config document from one of two CDN hosts, chosen by isCIBNType. Returns true
     * only when the body has a non-empty "data" value, which is passed to applyServerConfig.
     * Because applyServerConfig swallows its own errors, true means data was present, not that it
     * parsed or applied. Any exception here returns false.
     */
    public boolean loadCdnMessageConfig(){
        try {
            String host = "https://cdn-a.example";
            if (DModeProxy.getProxy().isCIBNType()) {
                host = "https://cdn-b.example";
            }
            String postUrl = host+"/product/prod/OTT_MESSAGE_PUSH_CONFIG/messagePushConfig";
            String body = CdnDao.syncPullDataFromCdn(postUrl);
            if (UIKitConfig.isDebugMode()){
                Log.i("OttMessagePull", "getCdnServerMessageConfig=" + body + ",url=" + postUrl);
            }
            if (!TextUtils.isEmpty(body)) {
                JSONObject dataObj = new JSONObject(body);
                // optString turns a nested JSON object into its JSON text, which applyServerConfig
                // parses again.
                String datas = dataObj.optString("data");
                if (UIKitConfig.isDebugMode()){
                    Log.d("OttMessagePull", "dataStr:" + datas);
                }
                if (!TextUtils.isEmpty(datas)) {
                    applyServerConfig(datas);
                    return true;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /***
     * check rpc msg
     */
    public MessageTime requestRpcMessage(String showSubBizType, PopupItem msgItem){
        // Asks RPC_API to resolve one message from the id plus the popup item's args and asac, and
        // returns it without saving it. The result is null unless the reply contains "SUCCESS",
        // has a data object, and yields a non-empty showSubBizType, a valid type and a non-empty
        // sceneKey. Any exception, including a null msgItem, also gives null.
        try {
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("id",showSubBizType);
            paramsObj.put("args",msgItem.args);
            paramsObj.put("asac",msgItem.asac);
            String objectJson = MTop.request(RPC_API, MTopAPI.API_VERSION_V1, paramsObj, ImageLoader2.getRequestParams(), "property", DeviceEnvProxy.getProxy().getUUID());
            if (DebugConfig.DEBUG) {
                Log.d("OttMessagePull", "isVaildRPCMessage params="+paramsObj.toString()+",objectJson=" + objectJson);
            }
            if (objectJson != null) {
                if (objectJson.contains("SUCCESS")) {
                    JSONObject data2Obj = new JSONObject(objectJson);
                    if (data2Obj.optJSONObject("data") != null) {
                        JSONObject dataObj = data2Obj.optJSONObject("data");
                        if (dataObj!=null){
                            MessageTime messageTime = new MessageTime(dataObj);
                            if (!TextUtils.isEmpty(messageTime.showSubBizType)) {
                                String messageType = MessageUtils.getValidMessageType(messageTime);
                                // Unlike pullNewMessages, a sceneKey is required here for every
                                // type, not only for common custom messages.
                                if (!TextUtils.isEmpty(messageType) && !TextUtils.isEmpty(messageTime.sceneKey)) {
                                    messageTime.showBizType = messageType;
                                    messageTime.msgType = "pull";
                                    // Rewrites the key so the returned message uses the same
                                    // showSubBizType form as pulled common custom messages.
                                    if (MessageUtils.isCommonCustomMsg(messageTime)) {
                                        //修改showSubBizType
                                        messageTime.showSubBizType = MessageUtils.buildMessageKey(messageTime);
                                    }
                                    return messageTime;
                                }
                            }

                        }

                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }



    /***
     * pull second
     */
    public void pullMessages(String requestModule,List<MessageTime> localMessageToList){
        // Pulls from PUSH_API using the unionDeviceId, newPull=1 and an optional requestModule.
        // Every result item that has showSubBizType is saved with no type validation. bubbleList
        // items go separately to syncPopData. Local messages missing from the reply are then
        // removed, and live pop entries are purged after a successful reply that contains no live
        // video item.
        try {
            String objectJson;
            List<MessageTime> serverMessageTimeToList = null;
            String unionDeviceId = DeviceId.getGlobalId();
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("unionDeviceId",unionDeviceId);
            paramsObj.put("newPull","1");
            if (!TextUtils.isEmpty(requestModule)) {
                paramsObj.put("requestModule",requestModule);
            }
            // Only requests made before the first successful reply carry userAutoSign.
            if (!hasRequestedMessage) {
                //首次拉取信息
                paramsObj.put("userAutoSign","1");
            }
            objectJson = MTop.request(PUSH_API, MTopAPI.API_VERSION_V1, paramsObj, ImageLoader2.getRequestParams(), "property", DeviceEnvProxy.getProxy().getUUID());
            if (DebugConfig.DEBUG) {
                Log.i("OttMessagePull", "=getServerMessagePull requestModule="+requestModule+",isRequestMessage="+hasRequestedMessage+"=objectJson==" + objectJson);
            }
            boolean isMtopRequest =false;
            if (objectJson != null) {
                // The success marker sets three things together: the purge permission, the
                // process-wide flag, and the list that enables cleanup.
                if (objectJson.contains("SUCCESS")) {
                    isMtopRequest = true;
                    hasRequestedMessage = true;
                    serverMessageTimeToList = new ArrayList<MessageTime>();
                }
                JSONObject data2Obj = new JSONObject(objectJson);
                if (data2Obj.optJSONObject("data") != null) {
                    JSONObject dataObj = data2Obj.optJSONObject("data");
                    boolean isHasDetailLivePop = false;
                    if (dataObj != null && dataObj.has("result")) {
                        JSONArray easyJsonArray = dataObj.optJSONArray("result");
                        int arrayLen = easyJsonArray.length();
                        for (int i = 0; i < arrayLen; i++) {
                            JSONObject itemObj = easyJsonArray.optJSONObject(i);
                            if (itemObj != null && itemObj.has("showSubBizType")) {
                                try {
                                    MessageTime messageTime = new MessageTime(itemObj);
                                    messageTime.msgType = "pull";
                                    OttMessageHandler.getInstance().sendOttMessageItem(messageTime);
                                    //统计消息保存
                                    MessageUtReporter.postMessageTask(messageTime,"pull");
                                    serverMessageTimeToList.add(messageTime);

                                    // Example: result types [A, live video] set the flag, so
                                    // deleteNoValid is skipped. Result [A] alone on a successful
                                    // reply lets it run.
                                    if (!TextUtils.isEmpty(messageTime.showBizType) && MessageType.MESSAGE_LIVE_VIDEO.getName().equals(messageTime.showBizType)) {
                                        isHasDetailLivePop = true;
                                    }

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }

                    // Bubble items are kept out of serverMessageTimeToList, so
                    // removeUndeliveredMessages never deletes a local message because of them.
                    if (dataObj != null && dataObj.has("bubbleList")) {
                        JSONArray easyJsonArray = dataObj.optJSONArray("bubbleList");
                        int arrayLen = easyJsonArray.length();
                        List<MessageTime> bubbleServerList = new ArrayList<>();
                        for (int i = 0; i < arrayLen; i++) {
                            JSONObject itemObj = easyJsonArray.optJSONObject(i);
                            if (itemObj != null && itemObj.has("showSubBizType")) {
                                MessageTime messageTime = new MessageTime(itemObj);
                                messageTime.msgType = "pull";
                                // Example: showSubBizType "bubble" with pushId 123 becomes
                                // "bubble123", so each push gets its own storage key and equality
                                // check.
                                messageTime.showSubBizType = messageTime.showSubBizType+messageTime.pushId;
                                bubbleServerList.add(messageTime);
                            }
                        }
                        // Runs only when the bubbleList key is present. A present but empty list
                        // clears every cached pop, while an absent key leaves the pops as they
                        // are.
                        syncPopData(bubbleServerList);
                    }

                    //检查本地有但从网络未拉取到的消息主动删除数据
                    removeUndeliveredMessages(localMessageToList,serverMessageTimeToList);
                    if (DebugConfig.DEBUG) {
                        Log.d("OttMessagePull", "=getServerMessagePull=isMtopRequest==" + isMtopRequest+",isHasDetailLivePop="+isHasDetailLivePop);
                    }
                    // Purge only after a confirmed success, so a failed or partial reply never
                    // clears live pops.
                    if (isMtopRequest && !isHasDetailLivePop) {
                        LivePopManager.getInstance().deleteNoValid();
                    }

                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Mtop单独增加气泡连刷
     */
    public final void syncPopData(List<MessageTime> bubbleServerList){
        // Reconciles cached pops with the server's bubble list in three cases. If both lists have
        // items, new or changed server items are saved, then local items the server dropped are
        // ended or deleted. If the local list is empty, every non-null server item is saved. If
        // the server list is empty, every local pop is deleted by key. Matching uses indexOf, that
        // is MessageTime.equals, and every exception, including one from a null argument, is
        // swallowed.
        try{
            synchronized (popLock){
                List<MessageTime> localPopList = MessageCache.getInstance().getPopList();
                if (bubbleServerList.size()>0) {
                    if (localPopList!=null && localPopList.size() >0) {
                        if (DebugConfig.DEBUG) {
                            Log.d("OttMessagePull", "checkPopData popList=" + localPopList.size());
                        }
                        for (MessageTime serverTime : bubbleServerList){
                            // A found local copy is rewritten only when MessageTime.isChanged
                            // reports a difference, so unchanged pops keep their stored state.
                            int indext = localPopList.indexOf(serverTime);
                            if (DebugConfig.DEBUG) {
                                Log.i("OttMessagePull", "=checkPopData==indext="+indext);
                            }
                            if (indext <0){
                                OttMessageHandler.getInstance().saveOttMessage(serverTime);
                            }else{
                                MessageTime localTime = localPopList.get(indext);
                                if (localTime != null && MessageTime.isChanged(serverTime,localTime)) {
                                    OttMessageHandler.getInstance().saveOttMessage(serverTime);
                                }
                            }
                        }

                        for (MessageTime localTime : localPopList){

                            if (localTime!=null && bubbleServerList.indexOf(localTime) <0){
                                if (DebugConfig.DEBUG) {
                                    Log.i("OttMessagePull", "=checkPopData== local delete has="+localTime.pushId+",times="+localTime.currentTimes);
                                }
                                // Example: a dropped pop already shown twice (currentTimes 2) is
                                // kept with endTime set to now, so it expires. One never shown (0)
                                // is deleted outright.
                                if (localTime.currentTimes>0){
                                    localTime.endTime = MessageTimeUtils.getCurrentTime();
                                    OttMessageHandler.getInstance().saveOttMessage(localTime);
                                }else {
                                    OttMessageHandler.getInstance().deleteOttMessageType(localTime.showSubBizType);
                                }
                            }
                        }
                    }else{
                        Log.d("OttMessagePull", "checkPopData pop list null=");
                        for (MessageTime serverTime : bubbleServerList) {
                            if (serverTime != null) {
                                OttMessageHandler.getInstance().saveOttMessage(serverTime);
                            }
                        }
                    }

                }else{
                    Log.d("OttMessagePull", "checkPopData net list null=");
                    if (localPopList!=null && localPopList.size() >0) {
                        for (MessageTime localTime : localPopList) {
                            if (localTime != null) {
                                OttMessageHandler.getInstance().deleteOttMessageType(localTime.showSubBizType);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * 应用服务器下发的参数
     */
    public final void  applyServerConfig(String configJson){
        // Applies server settings from JSON text. A positive globalJumpIntervalTime sets the UI
        // controller's spacing. videoJumpIntervalTime, whenever present, goes to
        // WeexPageShowUtils.minSpaceTime. Object entries of globalConfigList are serialized and
        // passed, with the global interval, to updateMessageFatigue only if there is at least one.
        // Invalid JSON is logged, and settings applied before the error stay in effect.
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i("OttMessagePull", "setServerConfig=");
        }
        List<String> globalConfigList = new ArrayList<>();
        try {
            if (DebugConfig.DEBUG) {
                Log.i("OttMessagePull", "=setServerConfig=objectJson==" + configJson);
            }
            JSONObject dataObj = new JSONObject(configJson);
            // Stays 0 when the key is absent or not positive. The UI spacing is then left alone,
            // but this value is still passed to updateMessageFatigue.
            int globalIntervalTime = 0;
            if (dataObj.has("globalJumpIntervalTime")) {
                globalIntervalTime = dataObj.optInt("globalJumpIntervalTime");
            }
            if (globalIntervalTime > 0) {
                OttMessageUiController.getInstance().setSpaceTime(globalIntervalTime);
            }
            if (dataObj.has("videoJumpIntervalTime")) {
                // Assigned whenever the key exists, even to 0 or a negative value. optInt gives 0
                // for a value that is not a number.
                WeexPageShowUtils.minSpaceTime = dataObj.optInt("videoJumpIntervalTime");

            }

            if (dataObj.has("globalConfigList")) {
                JSONArray globalConfigArray = dataObj.optJSONArray("globalConfigList");
                int arrayLen = globalConfigArray.length();
                for (int i = 0; i < arrayLen; i++) {
                    JSONObject itemObj = globalConfigArray.optJSONObject(i);
                    // Non-object entries return null from optJSONObject and are skipped.
                    if (itemObj != null) {
                        globalConfigList.add(itemObj.toString());
                    }
                }

            }

            if (DebugConfig.DEBUG) {
                Log.i("OttMessagePull", "=onPostExecute=result=" + globalConfigList.size());
            }
            //更新疲劳度
            if (globalConfigList.size() > 0) {
                OttMessageManager.getInstance().updateMessageFatigue(globalConfigList, globalIntervalTime);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /***
     * * 拉取服务器配置
     */
    public void fetchServerConfig(){
        // Requests CONFIG_API with empty parameters and applies the data object. There is no
        // "SUCCESS" check here, so any reply with a data object is applied. A null reply is only
        // logged.
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i("OttMessagePull", "getServerMessageConfig=");
        }
        try{
            JSONObject paramsObj = new JSONObject();
            String objectJson = MTop.request(CONFIG_API, MTopAPI.API_VERSION_V1, paramsObj, ImageLoader2.getRequestParams(), "property", DeviceEnvProxy.getProxy().getUUID());
            if(objectJson!=null) {
                if (DebugConfig.DEBUG) {
                    Log.i("OttMessagePull", "=getServerMessageConfig=objectJson==" + objectJson);
                }
                    JSONObject data2Obj = new JSONObject(objectJson);
                    if (data2Obj.optJSONObject("data") != null) {
                        JSONObject dataObj = data2Obj.optJSONObject("data");
                        if (dataObj!=null) {
                            applyServerConfig(dataObj.toString());
                        }
                    }
            }else{
                Log.i("OttMessagePull", "=getServerMessageConfig=objectJson null==");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /***
     * delete no action
     */
    public final void removeStaleActions(List<MessageTime> netActionList){
        // Treats every key in the shared-prefs store as an action id and deletes each key that
        // matches no item's action in netActionList. Example: stored keys "a" and "b" with a list
        // holding action "a" leave only "a". Entries with null values are logged and kept. A null
        // netActionList throws inside the try, so nothing is deleted.
        Map<String, ?> map = MessageUtils.getSharedPrefs().getAll();
        if (map == null){
            return;
        }
        try {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry.getValue() != null && !TextUtils.isEmpty(entry.getKey())) {
                    boolean isDelete = true;
                    String actionId = entry.getKey();
                    // No break: the scan always covers the whole list, and a single match is
                    // enough to keep the key.
                    for(MessageTime messageTime :netActionList){
                        if (messageTime!=null && !TextUtils.isEmpty(actionId) && actionId.equals(messageTime.action)){
                            isDelete = false;
                        }
                    }
                    if (isDelete) {
                        MessageUtils.getSharedPrefs().delete(actionId);
                    }
                    if (DebugConfig.DEBUG) {
                        Log.d("OttMessagePull", "=checkDeleteAction action=" + actionId+",isDelete="+isDelete);
                    }

                } else {
                    Log.e("OttMessagePull", "checkDeleteAction action value null=");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /***
     * delete no push message
     */
    public final void removeUndeliveredMessages(List<MessageTime> localMessageToList, List<MessageTime> serverMessageTimeToList){
        // Does nothing if the local list is null or empty, the server list is null, or the delete
        // switch is off. Otherwise each local message not equal to any server message is deleted
        // by showSubBizType and reported with ExitCodes.code109. An empty but non-null server list
        // deletes every local message.
        if (localMessageToList!=null && localMessageToList.size()>0 && serverMessageTimeToList!=null) {
            if (!MessageConfig.isDeleteNoMsgOpen()) {
                return;
            }

            for (MessageTime localTime : localMessageToList) {
                if (localTime != null && serverMessageTimeToList.indexOf(localTime) < 0) {
                    if (DebugConfig.DEBUG) {
                        Log.i("OttMessagePull", "=checkNewData== local delete has=" + localTime.toString());
                    }
                    OttMessageHandler.getInstance().deleteOttMessageType(localTime.showSubBizType);
                    MessageUtReporter.reportShowFail(localTime, null, ExitCodes.code109);
                }
            }
        }
    }

    /***
     * set checkids
     */
    public final void appendIdsFilter(List<MessageTime> msgList,JSONObject paramsObj){
        // Builds a comma-separated exclusion list, starting with MessageConfig's extra ids and
        // then the pushId of each local message whose display limit is used up. Example: extra ids
        // "7" and exhausted messages with pushIds 3 and 5 give "7,3,5". It needs a non-empty local
        // list and the check switch on, and it writes ids_filter only when the result is
        // non-empty.
        if (msgList!=null && msgList.size()>0 && MessageConfig.isMsgOpenCheckIds()){
            StringBuilder checkIds = new StringBuilder();
            String addCheckIds = MessageConfig.getAddCheckIds();
            if (DebugConfig.DEBUG) {
                Log.d("OttMessagePull", "setCheckIds addids:" + addCheckIds);
            }
            if (!TextUtils.isEmpty(addCheckIds)) {
                checkIds.append(addCheckIds);
            }
            for (MessageTime messageTime : msgList) {
                if (!isWithinDisplayLimit(messageTime)) {
                    // The comma is added only before ids that follow another id, so the string
                    // never starts with a separator.
                    if (checkIds.length() == 0) {
                        checkIds.append(messageTime.pushId);
                    } else {
                        checkIds.append("," + messageTime.pushId);
                    }
                }
            }
            if (DebugConfig.DEBUG) {
                Log.d("OttMessagePull", "setCheckIds=" + checkIds.toString());
            }
            if (checkIds.length() > 0 && paramsObj != null) {
                try {
                    paramsObj.put("ids_filter", checkIds.toString());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        }
    }

    /***
     * check local pop show
     */
    public final boolean isWithinDisplayLimit(MessageTime msg) {
        // Splits sceneKey on commas and looks up the fatigue item for each key. Returns false as
        // soon as any item has days > 1 and currentTimes >= dayTimes. Example: days 3, dayTimes 2
        // and currentTimes 2 give false, while an item with days 1 never blocks here. A null
        // message, an empty sceneKey, missing items or an exception all give true.
        try {
            if (msg != null && !TextUtils.isEmpty(msg.sceneKey)) {
                String[] keys = msg.sceneKey.split(",");
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    MessageFatigueItem item = FatigueManager.getInstance().getMessageFatigueItem(key);
                    if (item != null && item.days > 1 && item.currentTimes >= item.dayTimes) {
                        Log.w("OttMessagePull", "isValidDaysShowTimes false return=" + msg.sceneKey);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("OttMessagePull", "isValidDaysShowTimes isVaild true=");
        return true;
    }

}
