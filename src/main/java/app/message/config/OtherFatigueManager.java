/*
 * Limits how often each popup id may be shown per day by storing a JSON OtherPopItem per id
 * through MessageTimeUtils. Callers ask isShowPop before showing and call saveShowPop after a
 * show, so the stored count tracks shows on the stored day. The static maxCount is the shared
 * daily cap, set through setMaxCount or, in debug mode, by a system property read on every
 * isShowPop call.
 */
package app.message.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.message.data.entity.OtherPopItem;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.UIKitConfig;

import message.popup.time.MessageTimeUtils;
import app.exit.LivePopManager;

public class OtherFatigueManager {
    public static String logTag = "OtherFatigueManager";

    /**
     * Daily cap shared by all instances; with the default 1, a second show on the same day is
     * refused.
     */
    public static int maxCount = 1;

    public OtherFatigueManager() {
    }

    public void setMaxCount(int count) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(logTag, "setMaxCount=" + count);
        }
        maxCount = count;
    }

    public void saveShowPop(String id) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(logTag, "saveShowPop=" + id );
        }
        // An empty value means this id has no record yet.
        String saveResult = MessageTimeUtils.getStringValue(id);
        if (TextUtils.isEmpty(saveResult)) {  //第一次保存弹窗
            if (UIKitConfig.isDebugMode()) {
                Log.d(logTag, "saveShowPop null=" + id );
            }
            OtherPopItem otherPopItem = new OtherPopItem();
            otherPopItem.id = id;
            // Starts at 1 because this call records a show that has already happened.
            otherPopItem.count = 1;
            otherPopItem.date = MessageTimeUtils.getCurrentTime();
            MessageTimeUtils.savePopItem(id, otherPopItem);
        } else {
            OtherPopItem otherPopItem = JSON.parseObject(saveResult, OtherPopItem.class);
            if (otherPopItem != null) {
                if(DebugConfig.DEBUG) {
                    Log.d(logTag, "saveShowPop oldItem=" + otherPopItem.count);
                }
                // Increments without checking the day; it relies on isShowPop having replaced any
                // record from an earlier day with count 0.
                otherPopItem.count++;
                MessageTimeUtils.savePopItem(id, otherPopItem);
            } else {
                Log.e(logTag, "saveShowPop oldItem null=" );
            }
        }
    }

    /**
     * The holder class delays creating the instance until getInstance is first called, and class
     * initialization creates it only once.
     */
    private static class SingletonHolder {
        public static final OtherFatigueManager INSTANCE = new OtherFatigueManager();
    }

    public static OtherFatigueManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isShowPop(String id) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(logTag, "isShowPop=" + id );
        }
        //adb shell setprop debug.detail.buy.show 9
        if (UIKitConfig.isDebugMode() && !TextUtils.isEmpty(SystemProperties.get("debug.detail.buy.show"))) {
            try {
                int value = Integer.valueOf(SystemProperties.get("debug.detail.buy.show"));
                maxCount = value;
                Log.d(logTag, "isShowPop maxCount=" + maxCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String result = MessageTimeUtils.getStringValue(id);
        if (TextUtils.isEmpty(result)) {
            if (UIKitConfig.isDebugMode()) {
                Log.d(logTag, "isShowPop result null=");
            }
            return true;
        } else {
            if (UIKitConfig.isDebugMode()) {
                Log.d(logTag, "isShowPop result=" + result);
            }
            OtherPopItem otherPopItem = JSON.parseObject(result, OtherPopItem.class);
            if (otherPopItem != null) {
                if(DebugConfig.DEBUG) {
                    Log.d(logTag, "isShowPop oldLiveItem=" + otherPopItem.count + ",count=" + maxCount);
                }
                long curTime = MessageTimeUtils.getCurrentTime();
                long showTime = otherPopItem.date;
                String showDay = LivePopManager.getDateString(showTime);
                String currentDay = LivePopManager.getDateString(curTime);
                // Days are compared as the date strings of the stored time and the current time,
                // not by elapsed milliseconds. For example, with maxCount 1 and a stored count of
                // 1 on the same day, 1 < 1 is false, so the popup is refused.
                if (showDay.equals(currentDay)) {
                    if (otherPopItem.count < maxCount) { // 未超过指定的次数
                        return true;
                    }
                } else {
                    Log.e(logTag, "isShowPop time need reset=");
                    // Count 0 with today's time means the following saveShowPop brings the record
                    // to 1.
                    OtherPopItem item = new OtherPopItem();
                    item.id = id;
                    item.count = 0;
                    item.date = MessageTimeUtils.getCurrentTime();
                    MessageTimeUtils.savePopItem(id, item);
                    return true;
                }
            } else {
                // A stored value that cannot be parsed falls through and refuses the popup.
                Log.e(logTag, "isShowPop null result=");
            }
        }
        return false;
    }
}
