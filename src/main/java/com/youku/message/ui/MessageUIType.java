/*
 * Lists the message popup kinds, pairing each with a name string and an integer index exposed
 * through the getters and toString. The indices are not contiguous. The names STATIC_TEMPLATE and
 * CUSTOM_TEMPLATE each appear on two constants, one member and one common, so only the constant
 * itself or its index tells them apart.
 */
package com.youku.message.ui;

/**
 * 消息 UI 类型
 */

public enum MessageUIType {

    MESSAGE_ENTER_PAGE("ENTER_PAGE", 0),                                            // 直接透传弹入口

    MESSAGE_ACTIVITY_RESERVATION("ACTIVITY_RESERVATION", 1),                        // 活动预约

    MESSAGE_ENTER_OTT_APP("ENTER_OTT_APP", 2),                                      // 透传弹Ott app页面

    MESSAGE_DEVICE_SIGN("DEVICE_SIGN", 4),                                          // 透传弹设备签约提示页

    MESSAGE_YOUKU_POINTS("YOUKU_POINT", 5),                                         // 透传弹优酷积分

    MESSAGE_PLAY_RESERVATION("SHOW_RESERVATION", 6),                                // 播放预约/独播

    MESSAGE_MATCH_LIVE_RESERVATION("MATCH_LIVE_RESERVATION", 7),                    // 播放联赛预约

    MESSAGE_FULL_PLAY_AD("FULL_SCREEN_PLAY", 8),                                    // 透传弹全屏播放广告片

    MESSAGE_THIRD_APP_ENTER("APP_HOME_PAGE", 9),                                    // 透传弹第三方应用

    MESSAGE_FULL_SCREEN_PLAY_WEEX("FULL_SCREEN_PLAY_WEEX", 10),                     // 透传弹全屏播放广告片-支持配置浮层

    MESSAGE_NOT_MATCH_LIVE_RESERVATION("NOT_MATCH_LIVE_RESERVATION", 11),           // 播放非联赛预约

    MESSAGE_LIVE_ENTER_DETAIL_PAGE("LIVE_ENTER_DETAIL_PAGE", 12),                   // 直播详情页

    MESSAGE_SUB_GUIDE_BUBBLE("SUB_GUIDE_BUBBLE", 14),                               // 订阅引导泡泡

    MESSAGE_POWER_STATIC_TEMPLATE("STATIC_TEMPLATE", 15),                           // 会员投喂-静态模板

    MESSAGE_POWER_CUSTOM_TEMPLATE("CUSTOM_TEMPLATE", 16),                           // 会员投喂-自定义模板

    MESSAGE_COMMON_STATIC_TEMPLATE("STATIC_TEMPLATE", 17),                           // 通用投喂-静态模板

    MESSAGE_COMMON_CUSTOM_TEMPLATE("CUSTOM_TEMPLATE", 18),                           // 通用投喂-自定义模板

    MESSAGE_SUB_PLAY_DETAIL_WITHTIME("SUB_PLAY_DETAIL_WITHTIME", 19);               // 预约提醒(播前带时间)

    /**
     * Holds the index passed as the second constructor argument, returned unchanged by getIndex.
     */
    public int mIndex;

    public String mName;

    /**
     * construction
     *
     * @param name String
     * @param index int
     */
    MessageUIType(String name, int index) {
        this.mIndex = index;
        this.mName = name;
    }

    /**
     * getIndex
     *
     * @return
     */
    public int getIndex() {
        return mIndex;
    }

    /**
     * getName
     *
     * @return
     */
    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        // For MESSAGE_ENTER_PAGE this gives {OttMessageUIType : [name : ENTER_PAGE, index : 0]};
        // the prefix is fixed text, not the enum's class name.
        return "{OttMessageUIType : "
                + "[name : " + getName()
                + ", index : " + getIndex() + "]}";
    }
}
