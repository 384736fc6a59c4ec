/*
 * Holds one pushed message's display rules: where it may appear, how often, over what time window,
 * and with what extra payload. Fields are either set one by one or filled from a server JSON
 * object by the JSON constructor. isChanged compares two instances on their identity and limit
 * fields, while equals matches only on showSubBizType, so two records with different pushIds can
 * still be equal. The constructor reads top-level keys directly, takes scene, SPM, action and the
 * discard flag from the nested bizExtraInfo object, and keeps that object as a string in
 * extraInfo.
 */
package app.message.entity;

import android.text.TextUtils;
import android.util.Log;

import com.youku.message.ui.MessageStaticType;

import org.json.JSONObject;

/* 嵌套结构,多维度展示条件时间.作为消息的属性 */

/**
 * 推送消息的时段控制
 */
public class MessageTime {

    /**
     * 消息唯一性ID
     */
    public String pushId;
    /**
     * 权值
     */
    public double priority;
    /**
     * 生效的页面ID
     */
    public String triggerPages;
    /**
     * 生效的SPM
     */
    public String triggerSpm;
    /**
     * 展示形式
     */
    public String showBizType;
    public String showSubBizType;
    public String scmInfo;
    public String sceneKey;

    /**
     * Set from bizExtraInfo.powerThrowAway: true only when that value is the integer 1, and false
     * otherwise or when bizExtraInfo is absent.
     */
    public boolean powerThrowAway = false;

    public String action;
    public long delayTime;
    /**
     * The bizExtraInfo object serialized as a string, after delayTime has been added to it, plus
     * itemType and serverData for dynamic messages.
     */
    public String extraInfo;
    /**
     * 生效时间，单位为天
     */
    public int days;
    /**
     * 生效次数
     */
    public int dayTimes;
    /**
     * 起始时间
     */
    public long startTime;
    /**
     * 过期时间
     */
    public long endTime;
    /**
     * 全局提示次数
     */
    public int currentTimes;
    /**
     * 在页面停留时间后展示
     */
    public long showTime;

    /**
     * 定时推送消息时使用
     */
    public long agooSendTime;

    /**
     * 业务类型
     */
    public String bizType;

    public String bizObject;

    /**
     * 业务顺序
     */
    public int sort;

    /**
     * 需要等待的时间
     */
    public long waitCheckTime;

    /**
     * The JSON constructor never sets this or the spare fields below, nor currentTimes and
     * msgType, so they keep their defaults unless assigned elsewhere.
     */
    public String spareStringW;

    public int spareIntK;

    public int spareIntL;

    public int spareIntQ;

    public long spareLongM;

    public long spareLongN;

    public int spareIntJ;

    public String msgType;

    /**
     * pushId、生效天数、生效次数或过期时间不同时视为已变化
     */
    public static boolean isChanged(MessageTime expected,MessageTime actual){
        // A missing record on either side counts as unchanged, so a first arrival with no stored
        // record returns false.
        if(expected==null || actual==null){
            return false;
        }else if (!expected.pushId.equals(actual.pushId)
                || expected.days != actual.days
                || expected.dayTimes != actual.dayTimes || expected.endTime != actual.endTime) {
            // Example: same pushId but days 3 stored and 5 received gives true; priority, pages
            // and start time are not compared.
            return true;
        }
        return false;
    }


    /**
     * 按showSubBizType比较
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (obj instanceof MessageTime) {
            MessageTime other = (MessageTime) obj;
            // Returns false whenever the other object's showSubBizType is null or empty, even if
            // this one's is also empty; only the same-reference check above makes such records
            // equal.
            if (other != null && !TextUtils.isEmpty(other.showSubBizType)) {
                return other.showSubBizType.equals(this.showSubBizType);
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "{MessageTime : [" + "triggerSpm : "+triggerSpm+",showSubBizType : "+showSubBizType+",showBizType : "+showBizType+",triggerPagesList : " + triggerPages +",msgType : "+msgType+",showTime : "+showTime+",pushId : "+pushId + ",endTime : "+endTime+",currentTimes : "+currentTimes+",endTime : "+dayTimes+
                "]}";
    }


    public MessageTime(){}

    public MessageTime(JSONObject object){
        // A null object leaves every field at its Java default, such as null strings and zero
        // times.
        if(object==null){
            return;
        }
        // Absent keys read as an empty string from optString, 0 from optInt and optLong, and NaN
        // from optDouble for priority.
        this.pushId = object.optString("pushId");
        this.priority = object.optDouble("priority");
        this.triggerPages = object.optString("triggerPages");
        this.showBizType = object.optString("showBizType");
        this.showSubBizType = object.optString("showSubBizType");
        this.scmInfo = object.optString("yk_scm_info");
        this.delayTime = object.optLong("delayTime");
        if (object.has("bizExtraInfo")) {
            JSONObject extraInfoJson = object.optJSONObject("bizExtraInfo");
            if(extraInfoJson!=null){
                this.powerThrowAway = extraInfoJson.optInt("powerThrowAway") == 1 ? true : false;
                // 情景
                this.sceneKey = extraInfoJson.optString("sceneKey");
                // 触发SPM
                this.triggerSpm = extraInfoJson.optString("triggerSpm");
                this.action = extraInfoJson.optString("action");

                // 动态消息时把额外信息整体存入serverData
                try {
                    // delayTime was already read above, so the server value is copied into the
                    // extra info for later readers of extraInfo.
                    extraInfoJson.put("delayTime", delayTime);
                    // 增加serverData的解析
                    String staticType = extraInfoJson.optString("staticType");
                    Log.d("MessageItem", "staticType=" + staticType);
                    // For the dynamic static type, itemType is copied in first and serverData is
                    // then set to a snapshot string of the object, so serverData holds delayTime
                    // and itemType but not itself.
                    if (MessageStaticType.MESSAGE_STATIC_DYNC.getName().equals(staticType)) {
                        extraInfoJson.put("itemType", object.optString("itemType"));
                        extraInfoJson.put("serverData", extraInfoJson.toString());
                    }
                } catch (Exception e) {

                }
                // Runs even if a put above threw, so extraInfo keeps whatever was added before the
                // failure.
                this.extraInfo = extraInfoJson.toString();
            }
        }

        this.days = object.optInt("days");
        this.dayTimes = object.optInt("dayTimes");
        this.startTime = object.optLong("startTime");
        this.endTime = object.optLong("endTime");
        this.showTime = object.optLong("showTime");
        this.agooSendTime = object.optLong("agooSendTime");
        this.waitCheckTime = object.optLong("waitCheckTime");
        this.bizType = object.optString("bizType");
        this.bizObject = object.optString("bizObject");
        this.sort = object.optInt("sort");
    }


}
