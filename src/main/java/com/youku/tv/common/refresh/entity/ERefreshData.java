/*
 * Plain data record for one refresh message: rtype names which kind of content changed (1 to 9),
 * opType the operation (1 to 4), and gmtCreate when it changed. isValid combines both range checks
 * with a positive change time, and isNoNeedAddTask flags the one pairing, a message pop taken
 * offline, that callers can use to skip creating a task.
 */
package com.youku.tv.common.refresh.entity;

import android.support.annotation.Keep;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * 刷新数据对象
 */
@Keep
public class ERefreshData extends BaseEntity {
    /**
     * 数据刷新类型，用于标识刷新数据，频道中控等属性
     * 频道
     */
    public static final int TYPE_REFRESH_CHANNEL = 1;
    //时刻表数据
    public static final int TYPE_REFRESH_ITEM_SCHEDULE = 2;
    //模块时刻表
    public static final int TYPE_REFRESH_MODULE_SCHEDULE = 3;
    /**
     * icon刷新
     */
    public static final int TYPE_REFRESH_ICON = 4;
    /*频道列表*/
    public static final int TYPE_REFRESH_CHANNELLIST = 5;
    /*模块*/
    public static final int TYPE_REFRESH_MODULE = 6;
    //	*时刻表数据(tab data)
    public static final int TYPE_REFRESH_TAB_SCHEDULE = 7;
    /*消息弹窗*/
    public static final int TYPE_REFRESH_MESSAGE_POP = 8;
    //消息弹窗-疲劳度
    public static final int TYPE_REFRESH_MESSAGE_POP_FATIGUE = 9;

    /**
     * 每条消息，申请的id
     */
    public String rId;

    /**
     * 数据刷新类型，用来描述哪个类型刷新
     */
    public int rtype;
    /**
     * 消息来源标记
     */
    public int rs;

    /**
     * 消息类型 1,上线2,下线 3,修改4,回滚
     */
    public int opType;

    /**
     * 数据变更时间
     */
    public long gmtCreate;

    public String arvs;

    /**
     * 判断是否 不需要添加任务
     */
    public boolean isNoNeedAddTask(){
        // True only for rtype 8 together with opType 2; for example rtype 8 with opType 1 returns
        // false.
        return rtype == TYPE_REFRESH_MESSAGE_POP && opType == TYPE_OPERATE_OFFLINE;
    }

    /**
     * 判断指定refreshType类型是否有效。
     * 刷新类型范围为[1, 9]
     */
    public boolean isRefreshTypeValid() {
        // The range test works because the type constants are consecutive; a new type above 9
        // would be rejected unless this upper bound moves.
        if (rtype < TYPE_REFRESH_CHANNEL || rtype > TYPE_REFRESH_MESSAGE_POP_FATIGUE) {
            return false;
        }
        return true;
    }

    public static final int TYPE_OPERATE_ONLINE = 1;
    public static final int TYPE_OPERATE_OFFLINE = 2;
    public static final int TYPE_OPERATE_MODIFY = 3;
    public static final int TYPE_OPERATE_ROLLBACK = 4;

    /**
     * 判断操作类型是否有效，范围为[1, 4]
     */
    public boolean isOperateTypeValid(){
        if (opType < TYPE_OPERATE_ONLINE || opType > TYPE_OPERATE_ROLLBACK) {
            return false;
        }
        return true;
    }

    /**
     * 判断数据是否有效。
     */
    @Override
    public boolean isValid() {
        // Also rejects a zero or negative gmtCreate, so a message whose change time was never set
        // fails even when both types are in range.
        return isRefreshTypeValid() && isOperateTypeValid() && gmtCreate > 0;
    }
}
