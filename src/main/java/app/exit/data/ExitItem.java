/*
 * One exit popup item read from JSON, with display, timing, trigger and program fields. It also
 * has a validity check that AppExitRequestListener applies before it stores the item.
 */
package app.exit.data;

import android.text.TextUtils;
import android.util.Log;

import app.dialog.ExitMessage;

import com.youku.tv.uiutils.DebugConfig;

import org.json.JSONObject;

public class ExitItem {
    public ExitMessage award;
    public String backgroundMask;
    public String backgroundPic;
    public String backupUrl;
    public String bizType;
    public int dayTimes;
    public int days;
    public String endTime;
    public String foregroundImg;
    public String imageUrl;
    public String id;
    /**
     * The default of 1 applies only to the no-argument constructor. The JSON constructor
     * overwrites it with optInt, which yields 0 when the key is missing.
     */
    public int jumpType = 1;
    public String programName;
    public String programPic;
    public String programSubTitle;
    public int position;
    public String scmInfo;
    public int showTime;
    public String startTime;
    public String title;
    public int triggerType;
    public String triggerPages;
    public String type;
    public String url;

    public ExitItem() {
    }

    // Valid when the jump target (url for jump type 2, otherwise the image) is set, or an award or backup url exists.
    public boolean isValid() {
        // Example: jumpType 1 with a non-empty imageUrl makes the second clause false, so the item
        // is valid at once. jumpType 2 with an empty url passes both clauses and then needs an
        // award with content or a backup url.
        if ((this.jumpType != 2 || TextUtils.isEmpty(this.url)) && (this.jumpType == 2 || TextUtils.isEmpty(this.imageUrl))) {
            if ((this.award == null || TextUtils.isEmpty(this.award.content)) && TextUtils.isEmpty(this.backupUrl)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Strings default to empty and numbers to 0 for missing keys. award and backupUrl are not read
     * here, so unless they are assigned later, isValid rests on the jump target alone.
     */
    public ExitItem(JSONObject popupItemJson) {
        if (DebugConfig.DEBUG) {
            Log.d("ExitItem", "popupItem=" + popupItemJson.toString());
        }
        this.id = popupItemJson.optString("id");
        this.type = popupItemJson.optString("type");
        this.title = popupItemJson.optString("title");
        this.imageUrl = popupItemJson.optString("img");
        this.backgroundMask = popupItemJson.optString("backgroudMask");
        this.url = popupItemJson.optString("url");
        this.position = popupItemJson.optInt("pos");
        this.showTime = popupItemJson.optInt("showTime");
        this.triggerType = popupItemJson.optInt("triggerType");
        this.triggerPages = popupItemJson.optString("triggerPages");
        this.jumpType = popupItemJson.optInt("jumpType");
        this.startTime = popupItemJson.optString("startTime");
        this.endTime = popupItemJson.optString("endTime");
        this.dayTimes = popupItemJson.optInt("dayTimes");
        this.days = popupItemJson.optInt("days");
        this.foregroundImg = popupItemJson.optString("fgImg");
        this.bizType = popupItemJson.optString("bizType");
        this.backgroundPic = popupItemJson.optString("bgPic");
        this.programName = popupItemJson.optString("programName");
        this.programSubTitle = popupItemJson.optString("programSubTitle");
        this.programPic = popupItemJson.optString("programPic");
        this.scmInfo = popupItemJson.optString("yk_scm_info");
    }
}
