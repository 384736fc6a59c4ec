/*
 * One award entry parsed from a popup's award config. The JSON constructor and toJson use the same
 * keys, so an item written by toJson reads back with the same fields. compareTo orders items by
 * their numeric position.
 */
package app.exit.data;

import android.text.TextUtils;

import org.json.JSONObject;

public class AwardItem implements Comparable<AwardItem> {
    public String activityEname;
    public String asacCode;
    public String awardCode;
    public String position;
    public String promotion;
    public String scene;
    public String showTime;

    public AwardItem() {
    }

    @Override
    public int compareTo(AwardItem another) {
        try {
            if (!TextUtils.isEmpty(this.position) && another != null && !TextUtils.isEmpty(another.position)) {
                return Integer.parseInt(this.position) - Integer.parseInt(another.position);
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Missing keys become empty strings through optString.
     */
    public AwardItem(JSONObject popupItemJson) {
        this.activityEname = popupItemJson.optString("actEname");
        this.asacCode = popupItemJson.optString("asac");
        this.awardCode = popupItemJson.optString("awardCode");
        this.position = popupItemJson.optString("pos");
        this.promotion = popupItemJson.optString("promotion");
        this.scene = popupItemJson.optString("scene");
        this.showTime = popupItemJson.optString("showTime");
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("actEname", this.activityEname);
            jSONObject.put("asac", this.asacCode);
            jSONObject.put("awardCode", this.awardCode);
            jSONObject.put("pos", this.position);
            jSONObject.put("promotion", this.promotion);
            jSONObject.put("scene", this.scene);
            jSONObject.put("showTime", this.showTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
