/*
 * Lists the kinds of timing limit, each paired with a short string code held in its public type
 * field.
 */
package com.youku.child.tv.info;

/**
 * 计时限制类型
 */
public enum LimitType {
    LIMIT_TYPE_NONE("none"), //不限制
    LIMIT_TYPE_SINGLE("single"), //单次限制
    LIMIT_TYPE_DAY("day"), //当天限制
    LIMIT_TYPE_BLOCK("block"), //时间段限制
    LIMIT_TYPE_FORCE_REST("rest"); //强制休息

    public String type;
    private LimitType(String type) {
        this.type = type;
    }
}
