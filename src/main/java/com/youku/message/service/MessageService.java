/*
 * Receives Agoo push messages and ACCS commands sent in the service start intent, and turns each
 * into work for the message handler, the event dispatcher and the reporters. onMessage parses the
 * "body" extra into a MessageTime. It drops the message when no valid business type or required
 * scene key exists, and rewrites the sub-business key for member and common custom templates. It
 * then queues the message with OttMessageHandler and posts a report task. onStartCommand acts on
 * two string extras: one triggers sending ACCS server data, the other carries a type/data pair for
 * EventDefManager.
 */
package com.youku.message.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.message.entity.MessageTime;
import app.message.handler.OttMessageHandler;
import app.message.config.EventDefManager;
import app.message.config.MessageUtReporter;
import app.message.util.MessageUtils;

import com.taobao.agoo.TaobaoBaseIntentService;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;

import org.json.JSONObject;

/**
 * 消息服务
 */

public class MessageService extends TaobaoBaseIntentService {
    public MessageService() {
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // The id is used only in the parse-error report and the debug log; the body alone decides
        // the path.
        String messageId = intent.getStringExtra("id");
        String message = intent.getStringExtra("body");
        if(!TextUtils.isEmpty(message)) {
            try {
                JSONObject agooJSON = new JSONObject(message);
                // A body without a non-empty showSubBizType is dropped without any report.
                if(agooJSON.has("showSubBizType")) {
                    String subBizType = agooJSON.optString("showSubBizType");
                    if(!TextUtils.isEmpty(subBizType)) {
                        MessageTime messageTime = new MessageTime(agooJSON);
                        // An empty result means no message type matches this client, so the
                        // message is reported as fail_no_valid_version and not delivered.
                        String bizType = MessageUtils.getValidMessageType(messageTime);
                        if(TextUtils.isEmpty(bizType)) {
                            // 不匹配版本
                            MessageUtReporter.reportMessageSave(messageTime, "fail_no_valid_version");
                            return;
                        }
                        messageTime.showBizType = bizType;
                        messageTime.msgType = "push";
                        // For member messages the push id is appended; for example, showSubBizType
                        // "A" with pushId "123" becomes "A_123".
                        if(MessageUtils.isPowerInsideMsg(messageTime)) {
                            // 会员内容，showSubBizType带上当前的pushId
                            messageTime.showSubBizType = messageTime.showSubBizType + "_" + messageTime.pushId;
                        }
                        // Common custom templates need a sceneKey, and their showSubBizType is
                        // replaced entirely by the key MessageUtils builds.
                        if(MessageUtils.isCommonCustomMsg(messageTime)) {
                            // 通用自定义模版
                            if(TextUtils.isEmpty(messageTime.sceneKey)) {
                                // 没有sceneKey，忽略
                                MessageUtReporter.reportMessageSave(messageTime, "fail_sceneKey_null");
                                return;
                            }
                            messageTime.showSubBizType = MessageUtils.buildMessageKey(messageTime);
                        }
                        OttMessageHandler.getInstance().sendOttMessageItem(messageTime);
                        MessageUtReporter.postMessageTask(messageTime, "push");
                    }
                }
            } catch (Exception e) {
                // Any failure, including malformed JSON, is only printed; unlike an empty body, it
                // sends no parse-error report.
                e.printStackTrace();
            }
        }else{
            // 解析失败上报
            MessageUtReporter.reportAgooParseError(messageId, message, "1", "body empty");
        }
        // This runs after delivery, after a dropped, failed or empty body, but not after the two
        // early returns above.
        if (LogProviderProxy.isLoggable(Log.DEBUG))
            LogProviderProxy.d("OttMessageService", "OttMessageService, onMessage, message = " + message+" messageId:"+messageId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(DebugConfig.DEBUG) Log.d("OttMessageService", "onStartCommand=");
        if(intent != null) {
            String accsBind = intent.getStringExtra("ottMsgAccs");
            String accsReceiver = intent.getStringExtra("ottMsgAccsReceiver");
            if(DebugConfig.DEBUG) Log.d("OttMessageService", "accsBind="+accsBind+",receiverData="+accsReceiver);
            // Only the exact string "true" triggers the send; a null or any other value is
            // ignored.
            if("true".equals(accsBind)) {
                OttMessageHandler.getInstance().sendAccsServerData();
            }
            if(!TextUtils.isEmpty(accsReceiver)){
                try{
                // optString returns empty strings for missing keys, so type and data may be
                // dispatched and reported empty.
                JSONObject accsReceiverJSON = new JSONObject(accsReceiver);
                String type  = accsReceiverJSON.optString("type");
                String data = accsReceiverJSON.optString("data");
                    String pushId = accsReceiverJSON.optString("pushId");
                    String yk_scm_info = accsReceiverJSON.optString("yk_scm_info");
                    if(DebugConfig.DEBUG) Log.d("OttMessageService", "type="+type+",pushId="+pushId+",data="+data);
                    EventDefManager.getInstance().onEventDispatch(type, data);
                    // ACCS上报
                    MessageUtReporter.reportAccsReceived(pushId, type, data, yk_scm_info);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
