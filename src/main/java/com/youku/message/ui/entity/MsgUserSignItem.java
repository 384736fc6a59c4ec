/*
 * Fields are copied from a JSONObject with optString and optInt, so missing texts become empty
 * strings and missing numbers 0; a null object leaves the texts null and the numbers 0.
 */
package com.youku.message.ui.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The sign-in popup's data: the user's name, avatar and level, the progress cur of max, and the
 * U-bean and experience texts with their optional backgrounds.
 */
public class MsgUserSignItem implements Serializable {
    public String title;
    public String nickName;
    public String avatar;
    public String levelUrl;
    public int cur;
    /**
     * Nothing here keeps max above 0 or cur at or below max.
     */
    public int max;
    public String uBean;
    public String uBeanBg;
    public String exp;
    public String expBg;

    public MsgUserSignItem(JSONObject obj) {
        if (obj == null) {
            return;
        }
        title = obj.optString("title");
        nickName = obj.optString("nickName");
        avatar = obj.optString("avatar");
        levelUrl = obj.optString("levelUrl");
        cur = obj.optInt("cur");
        max = obj.optInt("max");
        uBean = obj.optString("uBean");
        uBeanBg = obj.optString("uBeanBg");
        exp = obj.optString("exp");
        expBg = obj.optString("expBg");
    }

    /**
     * A sign-in popup shows at least the user's name or avatar.
     */
    public boolean isValid() {
        // Either value is enough; for example, an avatar with an empty nickName still passes.
        return !TextUtils.isEmpty(nickName) || !TextUtils.isEmpty(avatar);
    }
}
