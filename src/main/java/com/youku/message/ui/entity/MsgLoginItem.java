/*
 * Three texts copied from a JSONObject with optString, so a missing key gives an empty string; the
 * no-argument constructor and a null object both leave all three null, and nothing here checks
 * them.
 */
package com.youku.message.ui.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Texts of the QR-code login popup: the subtitle, the button title and the guide line.
 */
public class MsgLoginItem implements Serializable {
    public String subTitle;
    public String btnTitle;
    public String guideTitle;

    public MsgLoginItem() {

    }

    public MsgLoginItem(JSONObject obj) {
        if (obj == null) {
            return;
        }
        subTitle = obj.optString("subTitle");
        btnTitle = obj.optString("btnTitle");
        guideTitle = obj.optString("guideTitle");
    }
}
