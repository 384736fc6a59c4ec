/*
 * Bubble configuration entity recording the bubble's type, its timing, text and colours, and the
 * item ids it attaches to. isValid decides whether the bubble can be shown.
 */
package com.youku.tv.common.entity;

import android.text.TextUtils;

import app.tv.home.FlyPigeonManager;

import com.youku.raptor.framework.model.entity.BaseEntity;

import java.util.List;

/**
 * 气泡实体
 */
public class EBubble extends BaseEntity {

    /**
     * The four type codes run from 1 to 4, the same range isTypeValid accepts; these fields are
     * not final, so an assignment here can move a code outside that range.
     */
    public static int TYPE_BUBBLE_TOP_BAR = 1;
    public static int TYPE_BUBBLE_TAB_LIST = 2;
    public static int TYPE_BUBBLE_TAB_PAGE = 3;
    public static int TYPE_BUBBLE_ITEM = 4;

    // 气泡配置
    public int bubbleType;
    public long endTime;
    public String showSubBizType;
    public String moduleId;
    public int focus;
    public long duration;
    public String title;
    public String bubblePosition;// 气泡在组件放置的位置
    public String bubbleTitleColor;//气泡标题文字颜色
    public String bgPicStartColor;// 背景开始颜色
    public String bgPicEndColor;// 背景结束颜色
    public String bgPic;// 气泡背景图
    public String direction;// 方向

    // 挂载位置
    public List<String> itemIds;

    @Override
    public boolean isValid() {
        // A bubble needs a known type, at least one item id, a non-empty title and an end time
        // that FlyPigeonManager.isValidServerTime accepts; for example bubbleType 5 fails at the
        // first check.
        return isTypeValid(bubbleType) && itemIds != null && itemIds.size() > 0 && !TextUtils.isEmpty(title) && FlyPigeonManager.isValidServerTime(endTime);
    }

    @Override
    public String toString() {
        return "{" +
               "bubbleType_" + bubbleType +
               "|endTime_" + endTime +
               "|focus_" + focus +
               "|position_" + bubblePosition +
               "|title_" + title +
               "|itemIds_" + itemIds +
               "|moduleId_" + moduleId +
               '}';
    }

    public static boolean isTypeValid(int bubbleType) {
        return bubbleType > 0 && bubbleType < 5;
    }
}
