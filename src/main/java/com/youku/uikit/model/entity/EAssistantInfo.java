/*
 * Text for the function assistant, valid only with a positive seconds value and a non-empty
 * trigger; text and avatarPic are optional.
 */
package com.youku.uikit.model.entity;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * 添加功能助手需要用到的文案信息
 */

public class EAssistantInfo extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001026L;

    public int seconds; // 显示时间
    public String text; // 文案
    public String trigger; // 关键词
    public String avatarPic; // 功能助手图片

    @Override
    public boolean isValid() {
        return seconds > 0 && !TextUtils.isEmpty(trigger);
    }

    @Override
    public String toString() {
        // Debug form, e.g. seconds 5 and trigger "hi" with null text and avatarPic gives
        // "[avatarPic_null|seconds_5|text_null|trigger_hi]".
        return "[avatarPic_" + avatarPic
                + "|seconds_" + seconds
                + "|text_" + text
                + "|trigger_" + trigger + "]";
    }
}
