/*
 * Holds one assistant message: how long it shows, its text before and after variable substitution,
 * and exposure bookkeeping. It also holds the template or layout, size, margins and screen
 * location used to display the message. isValid decides whether the entry can be shown, and
 * convertLocationToGravity turns the numeric location into Android Gravity flags.
 */
package com.youku.tv.assistant;

import android.support.annotation.Keep;
import android.view.Gravity;

import com.alibaba.fastjson.JSONObject;
import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * 消息
 */
@Keep
public class MessageInfo extends BaseEntity {
    public int seconds;             // 消息持续时间, 以秒为单位
    public String trigger;          // 消息来源
    public String tip;              // 消息静态内容, 不带变量的原始内容
    public String tipReal;          // 消息真实内容, 会替换掉tip中的变量
    public int exposureCount;       // 消息曝光次数
    public String avatar;
    public boolean atBottom;
    public boolean isHide;          // 是否手动隐藏
    public boolean isInvalid;       // 是否数据无效
    public RepeatType mRepeatType = RepeatType.ONE_SHOOT;   // 曝光重复类型

    public ETemplateInfo templateInfo;

    public int layoutId;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int width;
    public int height;
    /**
     * -1 means no location is set, and convertLocationToGravity maps it to 0, which is no gravity.
     */
    public int location = -1;
    public JSONObject extra;

    public enum RepeatType {
        ONE_SHOOT, INFINITE
    }

    @Override
    public boolean isValid() {
        return (seconds > 0 && ((templateInfo != null && templateInfo.isValid()) || layoutId != 0) && width != 0 &&
                height != 0);
    }

    @Override
    public String toString() {
        return "[mRepeatType_" + mRepeatType + "|trigger_" + trigger + "|tip_" + tip + "|marginLeft_" + marginLeft +
                "|marginTop_" + marginTop + "|marginRight_" + marginRight + "|marginBottom_" + marginBottom +
                "|width_" + width + "|height_" + height + "|location_" + location +
                "|atBottom_" + atBottom + "|exposureCount_" + exposureCount +
                "|isHide_" + isHide + "|isInvalid_" + isInvalid + "]";
    }

    /**
     * Locations 0-2 sit on the right edge (bottom, middle, top), 3-5 on the left edge, and 6-8 in
     * the horizontal center. 9 passes the range check but falls to default, so it returns 0, as
     * does any value outside 0..9.
     */
    public static int convertLocationToGravity(int location) {
        int gravity = 0;
        if (location < 0 || location > 9) {
            return gravity;
        }

        switch (location) {
            case 0:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case 1:
                gravity = Gravity.RIGHT;
                break;
            case 2:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 4:
                gravity = Gravity.LEFT;
                break;
            case 5:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 6:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case 7:
                gravity = Gravity.CENTER;
                break;
            case 8:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            default:
                break;
        }

        return gravity;
    }
}
