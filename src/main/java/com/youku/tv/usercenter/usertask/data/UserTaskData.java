/*
 * Serializable holder for a task card's settings, filled by XJson from the card's json. parseData
 * is its only factory and returns null instead of throwing.
 */
package com.youku.tv.usercenter.usertask.data;

import android.text.TextUtils;

import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.tv.uiutils.log.Log;

import java.io.Serializable;

/**
 * 任务卡片的数据，来自卡片节点extra中的json。
 * button1/img1 是未完成(或未登录)时的按钮与图片，button2/img2 是已完成时的，button3/img3 是可领取奖励时的；
 * d* 是领奖弹窗的背景、提示与跳转。
 */
public class UserTaskData implements Serializable {
    /**
     * Fixed, so serialized instances stay readable while their fields stay compatible.
     */
    public static final long serialVersionUID = 1L;
    public static final String TAG = "UserTaskData";
    /**
     * taskType of a watch-time task, whose reward is claimed after it is finished.
     */
    public static final String TYPE_WATCH_TIME = "WATCH_TIME";

    /**
     * Needed for requests: UserTaskManager refuses data whose taskId is empty.
     */
    public String taskId;
    /**
     * Compared with TYPE_WATCH_TIME to choose which task implementation runs.
     */
    public String taskType;
    public String title;
    public String subtitle;
    public String button1;
    public String button2;
    public String button3;
    public String img1;
    public String img2;
    public String img3;
    /**
     * 上报标识，为空或"0"时点击不上报
     */
    public String report;
    public String toast2;
    public String maxRange;
    public String uri;
    public String dBg;
    public String dToast;
    public String dUri;
    public TaskInfo taskInfo;

    /**
     * 用户在该任务上的状态
     */
    public static class TaskInfo implements Serializable {
        public static final long serialVersionUID = 1L;
        public boolean finished;
        /**
         * 2 means the reward of a finished task can be claimed.
         */
        public int userState;
    }

    /**
     * Returns null for empty or unparseable json.
     */
    public static UserTaskData parseData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return XJson.getGlobalInstance().fromJson(json, UserTaskData.class);
        } catch (Exception e) {
            Log.w(TAG, "parseData failed: " + e.getMessage());
        }
        return null;
    }
}
