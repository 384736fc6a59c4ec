/*
 * Nine constants, each pairing a short text name with an index equal to its declaration position,
 * from 0 to 8.
 */
package com.youku.message.ui;

/**
 * 静态模板类型: the staticType of a pop-up item, naming the native view that shows it.
 */
public enum MessageStaticType {

    /**
     * The text name differs from the constant name: MESSAGE_STATIC_DYNC.getName() returns "DYNC",
     * so valueOf() cannot turn a staticType string into a constant, and a match has to compare
     * against getName().
     */
    MESSAGE_STATIC_DYNC("DYNC", 0),                         // 动态视频浮层

    MESSAGE_STATIC_DYNC_NEW("DYNC_NEW", 1),                 // 新版动态视频浮层

    MESSAGE_STATIC_DYNC_PIP("DYNC_PIP", 2),                 // 画中画视频浮层

    MESSAGE_STATIC_DOUBLE_BTN("DOUBLE_BTN", 3),             // 双按钮弹窗

    MESSAGE_STATIC_LOGIN("LOGIN", 4),                       // 扫码登录

    MESSAGE_STATIC_MATCH_REVERSE("MATCH_REVERSE", 5),       // 赛事预约

    MESSAGE_STATIC_MSG_CENTER("MSG_CENTER", 6),             // 消息中心

    MESSAGE_STATIC_USER_LIST("USER_LIST", 7),               // 用户列表

    MESSAGE_STATIC_USER_SIGN("USER_SIGN", 8);               // 用户签到

    public int mIndex;

    public String mName;

    MessageStaticType(String name, int index) {
        this.mIndex = index;
        this.mName = name;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        // Prints, for example, {MessageStaticType : [name : LOGIN, index : 4]}.
        return "{MessageStaticType : "
                + "[name : " + getName()
                + ", index : " + getIndex() + "]}";
    }
}
