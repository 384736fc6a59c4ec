/*
 * Turns one ERefreshData entry into a schedulable task with a dedupe key and a due time on the
 * uptimeMillis clock. Types 7, 3 and 2 are due immediately and get a key prefix only when opType
 * is 4. Type 6 and other types use a random delay bounded by rs seconds, unless the data says no
 * task is needed. Tasks sort by due time and count as equal when both key and operateTimeStamp
 * match.
 */
package com.youku.tv.common.refresh;

import android.os.SystemClock;
import android.text.TextUtils;

import com.youku.tv.common.refresh.entity.ERefreshData;

import java.util.Random;

/**
 * 刷新任务的实体
 */

public class RefreshTask implements Comparable<RefreshTask> {

    public static final String KEY_SCHEDULE_TAB = "schedule_tab_";
    public static final String KEY_SCHEDULE_MODULE = "schedule_module_";
    public static final String KEY_REFRESH_MODULE = "refresh_module_";
    public static final String KEY_SCHEDULE_ITEM = "schedule_item_";
    public String key;
    public String refreshPage;
    public long refreshTimeStamp; // 需要刷新的时间戳
    public long operateTimeStamp; // 用以区分不同操作时间
    public ERefreshData eRefreshData;
    public int frt = 30;
    public int grayFrt = 30;

    /**
     * One shared generator, seeded with uptime at class load.
     */
    public static Random random = new Random(SystemClock.uptimeMillis());

    /**
     * 刷新任务实体对象构造方法
     */
    public RefreshTask(ERefreshData eData) {
        // Null or invalid data leaves key null and both timestamps 0, so isValid returns false.
        if (eData != null && eData.isValid()) {
            eRefreshData = eData;
            // 操作时间少做任何调整
            operateTimeStamp = eRefreshData.gmtCreate;
            long now = SystemClock.uptimeMillis();

            switch (eData.rtype) {
                case 7:
                    if (eRefreshData.opType == 4) {
                        // 使用ID_前缀 区分
                        key = KEY_SCHEDULE_TAB + eData.rId;
                        refreshTimeStamp = now;
                    } else {
                        // 其他操作，立即刷新
                        key = eData.rId;
                        refreshTimeStamp = now;
                    }
                    break;
                case 3:
                    if (eRefreshData.opType == 4) {
                        // 使用ID_前缀 区分
                        key = KEY_SCHEDULE_MODULE + eData.rId;
                        refreshTimeStamp = now;
                    } else {
                        // 其他操作，立即刷新
                        key = eData.rId;
                        refreshTimeStamp = now;
                    }
                    break;
                case 6:
                    // 模块刷新，随机 0~rs 秒内执行定时任务
                    key = KEY_REFRESH_MODULE + eData.rId;
                    // The delay is a whole number of seconds in [0, rs); rs = 10 gives 0 to 9000
                    // ms. nextInt throws IllegalArgumentException when rs is 0 or less.
                    refreshTimeStamp = now + random.nextInt(eRefreshData.rs) * 1000;
                    break;
                case 2:
                    if (eRefreshData.opType == 4) {
                        // 使用ID_前缀 区分
                        key = KEY_SCHEDULE_ITEM + eData.rId;
                        refreshTimeStamp = now;
                    } else {
                        // 其他操作，立即刷新
                        key = eData.rId;
                        refreshTimeStamp = now;
                    }
                    break;
                default:
                    // 其他类型，随机 限时 rs 内进行任务
                    key = eData.rId;
                    // When isNoNeedAddTask is true, the task is due now instead of after a random
                    // delay.
                    if (eRefreshData.isNoNeedAddTask()) {
                        // 无需增加任务刷新直接刷新
                        refreshTimeStamp = now;
                    } else {
                        refreshTimeStamp = now + random.nextInt(eRefreshData.rs) * 1000;
                    }
                    break;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RefreshTask task = (RefreshTask) o;
        // Equality needs both key and operateTimeStamp to match, and removeAll in checkRefreshTask
        // relies on it. addRefreshTask, by contrast, deduplicates by key alone.
        return TextUtils.equals(key, task.key) && operateTimeStamp == task.operateTimeStamp;
    }

    /**
     * 检测可用性
     */
    public boolean isValid() {
        // Tasks built from null data stay invalid because key is null.
        return !TextUtils.isEmpty(key) && operateTimeStamp > 0;
    }

    @Override
    public String toString() {
        return "{remainTime_" + (refreshTimeStamp - SystemClock.uptimeMillis()) + ", key_" + key + ",refreshPage=" + refreshPage + "}";
    }

    @Override
    public int compareTo(RefreshTask o) {
        // Orders by due time, earliest first: 5000 against 2000 gives 3000, so the later task
        // sorts after. The long difference is narrowed to int.
        return (int) (this.refreshTimeStamp - o.refreshTimeStamp);
    }
}
