/*
 * Maps each scope to a fixed integer code; the codes are not consecutive, for example SCOPE_DETAIL
 * is 12, SCOPE_HISTORY 16 and SCOPE_MAX 999.
 */
package com.youku.tv.common.entity;

public enum EScopeEnum {
    SCOPE_YINGSHI(1),     // 影视
    SCOPE_DESKTOP(2),     // 桌面
    SCOPE_CHILD(9),       // 少儿
    SCOPE_VIP_CENTER(10), // vip中心页
    SCOPE_DETAIL(12),     // 详情
    SCOPE_LIVE(13),       // 直播
    SCOPE_TURANDOT(14),
    SCOPE_HISTORY(16),    // 观看历史
    SCOPE_MAX(999);
    public int mValue = 0;

    private EScopeEnum(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
