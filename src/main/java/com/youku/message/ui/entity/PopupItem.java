/*
 * Builds a pop-up description from one JSON object. The JSON constructor copies flat fields with
 * the opt* readers and normalizes a few values. It then builds the nested item objects from that
 * same object, so each one reads its own keys from it. The isValid* methods tell callers which
 * kind of content is usable by checking the matching nested object. The no-argument constructor
 * leaves every field at its default.
 */
package com.youku.message.ui.entity;

import android.text.TextUtils;

import app.exit.data.MessageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupItem implements Serializable {
    public String pointInfo;
    public String type;
    public int position;

    public String title;
    public String allowApp;
    public int duration;
    public String backgroudMask;
    public String uri;
    public String weexTemplate;
    public String fgPic;
    public String pic;
    public String bgPic;
    public String img1;
    public String img2;
    public int width;
    public int height;
    public String programId;
    public String videoId;
    public String openOnPoint;
    public String liveId;
    public String staticType;
    public boolean focus;
    public String weexKey;
    public String action;

    /**
     * The value 1 survives only with the no-argument constructor or a null object. The JSON
     * constructor overwrites it with optInt, which gives 0 when jumpType is absent.
     */
    public int jumpType = 1;
    public int timeSize;
    public int timeTop;
    public int timeRight;
    public String timeColor;
    public int aBack;
    public int rpc;

    public long delayTime;
    public long gmtModified;

    public String asac;
    public String args;

    public String miniProgramId;
    public String spm;

    public JSONArray ytid;
    public JSONArray negation;
    public JSONArray many;
    public JSONObject tSpms;

    public MsgLoginItem msgLoginItem;
    public MsgDoubleBtnItem msgDoubleBtnItem;
    public List<MsgUserListItem> msgUserListItem;
    public MsgUserSignItem msgUserSignItem;

    public MessageItem msgItemBaseInfo;

    public PopupItem(JSONObject obj) {
        // With a null object every field keeps its default: jumpType is 1 and all nested items are
        // null, so every isValid check returns false.
        if (obj == null) {
            return;
        }

        pointInfo = obj.optString("pointInfo");
        type = obj.optString("type");
        position = obj.optInt("position");
        title = obj.optString("title");
        allowApp = obj.optString("allowApp");
        backgroudMask = obj.optString("backgroudMask");
        uri = obj.optString("uri");
        weexTemplate = obj.optString("weexTemplate");
        fgPic = obj.optString("fgPic");
        duration = obj.optInt("duration");
        jumpType = obj.optInt("jumpType");
        pic = obj.optString("pic");
        bgPic = obj.optString("bgPic");
        delayTime = obj.optLong("delayTime");
        img1 = obj.optString("img1");
        img2 = obj.optString("img2");
        width = obj.optInt("width");
        height = obj.optInt("height");
        // The JSON key is ytids while the field is ytid. optJSONArray returns null when the key is
        // missing or is not an array.
        ytid = obj.optJSONArray("ytids");

        programId = obj.optString("programId");
        videoId = obj.optString("videoId");
        liveId = obj.optString("liveId");
        openOnPoint = obj.optString("openOnPoint");
        staticType = obj.optString("staticType");
        // focus is true only for the integer 1; a missing key reads as 0 and gives false.
        focus = (obj.optInt("focus") == 1);
        weexKey = obj.optString("weexKey");

        gmtModified = obj.optLong("gmtModified");

        timeTop = obj.optInt("timeTop");
        timeRight = obj.optInt("timeRight");
        timeSize = obj.optInt("timeSize");
        timeColor = obj.optString("timeColor");
        aBack = obj.optInt("aBack");
        rpc = obj.optInt("rpc");
        asac = obj.optString("asac");
        args = obj.optString("args");
        action = obj.optString("action");

        miniProgramId = obj.optString("miniProgramId");
        spm = obj.optString("spm");

        negation = obj.optJSONArray("negation");
        many = obj.optJSONArray("many");
        tSpms = obj.optJSONObject("tSpms");

        // A timeColor of "0" means no colour and is cleared to an empty string.
        if ("0".equals(timeColor)) {
            timeColor = "";
        }

        // These four are built from the whole object, not from a sub-object, so they are non-null
        // after this constructor. Whether they hold usable data is left to their own isValid
        // checks.
        msgDoubleBtnItem = new MsgDoubleBtnItem(obj);
        msgUserSignItem = new MsgUserSignItem(obj);
        msgItemBaseInfo = new MessageItem(obj);
        msgLoginItem = new MsgLoginItem(obj);

        // A negative position falls back to 2. A missing position reads as 0 and is kept.
        if (position < 0) {
            position = 2;
        }

        if (obj.has("items")) {
            JSONArray arr = obj.optJSONArray("items");
            // msgUserListItem stays null unless items is a non-empty array. It can still end up
            // empty when every entry lacks an image, and isValidUserList treats null and empty
            // alike.
            if (arr != null && arr.length() > 0) {
                msgUserListItem = new ArrayList<MsgUserListItem>();
                for (int i = 0; i < arr.length(); i++) {
                    MsgUserListItem item = new MsgUserListItem(arr.optJSONObject(i));
                    // Entries with an empty or null img are dropped, so positions in the list need
                    // not match positions in the items array.
                    if (TextUtils.isEmpty(item.img)) {//无图标不显示
                        continue;
                    }
                    msgUserListItem.add(item);
                }
            }
        }
    }

    public PopupItem() {

    }

    /**
     * A node item needs valid base info and also hasNodeData; isValidCloudViewItem below drops
     * that second condition.
     */
    public boolean isValidNodeItem() {
        return msgItemBaseInfo != null && msgItemBaseInfo.isValid() && msgItemBaseInfo.hasNodeData;
    }

    public boolean isValidCloudViewItem() {
        return msgItemBaseInfo != null && msgItemBaseInfo.isValid();
    }

    public boolean isValidDoubleBtn() {
        return msgDoubleBtnItem != null && msgDoubleBtnItem.isValid();
    }

    public boolean isValidUserList() {
        return msgUserListItem != null && msgUserListItem.size() > 0;
    }

    public boolean isValidUserSign() {
        return msgUserSignItem != null && msgUserSignItem.isValid();
    }
}
