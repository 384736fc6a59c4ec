/*
 * The constructor copies fields straight from a JSONObject with optString and optInt, so missing
 * keys become empty strings or false. A null object leaves every field null or false, which
 * isValid then rejects.
 */
package com.youku.message.ui.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The two buttons of a double-button popup: the inner (VIP) button and the outer one, each with a
 * title and the uri it opens. Read from the popup's own JSON.
 */
public class MsgDoubleBtnItem implements Serializable {
    public String inBtnTitle;
    /**
     * inBtnIcon and img1 are read but play no part in isValid.
     */
    public String inBtnIcon;
    public String inBtnUri;
    public String outBtnTitle;
    public String outBtnUri;
    public String img1;
    public boolean doubleBtnVip;

    public MsgDoubleBtnItem(JSONObject obj) {
        if (obj == null) {
            return;
        }
        inBtnTitle = obj.optString("inBtnTitle");
        inBtnIcon = obj.optString("inBtnIcon");
        inBtnUri = obj.optString("inBtnUri");
        outBtnTitle = obj.optString("outBtnTitle");
        outBtnUri = obj.optString("outBtnUri");
        img1 = obj.optString("img1");
        // Same rule as PopupItem.focus: only an integer 1 marks the VIP style.
        doubleBtnVip = (obj.optInt("doubleBtnVip") == 1);
    }

    /**
     * Both buttons need a title to be shown.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(inBtnTitle) && !TextUtils.isEmpty(outBtnTitle);
    }
}
