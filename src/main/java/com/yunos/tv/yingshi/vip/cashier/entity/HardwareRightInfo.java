/*
 * Holds the membership right bundled with the device, and answers two questions from its
 * attributes map: whether to offer the sign-up activity and whether receiving needs a login. Both
 * checks return false when attributes is null.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.HashMap;

/**
 * The membership right that comes with the device: its picture, activity, whether it was received, and the sign-up activity offered with it.
 */
public class HardwareRightInfo implements Serializable {
    public String imageUrl;
    public long activityId;
    public boolean received;
    public HashMap<String,String> attributes;
    public JSONObject signInfo;

    /**
     * The sign-up activity is offered when the answer names its button.
     */
    public boolean displaySignHuoDong() {
        // A missing key and an empty button text both count as no sign-up offer.
        return attributes != null && !TextUtils.isEmpty(attributes.get("receiveAndSignBtnText"));
    }

    /**
     * A right that only a user account can receive (receivingAccountType "user") needs a login.
     */
    public boolean takeNeedLogin() {
        // The value must equal "user" exactly, case included; a missing key gives false.
        return attributes != null && "user".equals(attributes.get("receivingAccountType"));
    }
}
