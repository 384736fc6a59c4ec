/*
 * An exit popup campaign parsed from JSON, with its time window, picture, program and award
 * settings. The JSON constructor and toString use the same keys, so toString yields JSON that the
 * constructor can read back.
 */
package app.exit.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExitPopup {
    /**
     * The JSON constructor sets this only when it finds a non-empty award config, and then it
     * holds exactly one item.
     */
    public List<AwardItem> awards;
    public String awardType;
    public String endTime;
    public String extra;
    public String id;
    public String popPicUrl;
    public String popupShowTime;
    public String programId;
    public String startTime;

    public ExitPopup() {
    }

    public boolean hasAwards() {
        return this.awards != null && this.awards.size() > 0;
    }

    @Override
    public String toString() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("endTime", this.endTime);
            jSONObject.put("id", this.id);
            jSONObject.put("popPicUrl", this.popPicUrl);
            jSONObject.put("popupShowTime", this.popupShowTime);
            jSONObject.put("programId", this.programId);
            jSONObject.put("startTime", this.startTime);
            jSONObject.put("awardType", this.awardType);
            jSONObject.put("extra", this.extra);
            // The awardConfig key is written only when there is at least one award. This matches
            // the constructor, which ignores a missing or empty array.
            if (hasAwards()) {
                JSONArray jSONArray = new JSONArray();
                for (AwardItem awardItem : this.awards) {
                    jSONArray.put(awardItem.toJson());
                }
                jSONObject.put("awardConfig", jSONArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    public ExitPopup(JSONObject popupJson) {
        this.id = popupJson.optString("id");
        this.endTime = popupJson.optString("endTime");
        this.popPicUrl = popupJson.optString("popPicUrl");
        this.popupShowTime = popupJson.optString("popupShowTime");
        this.programId = popupJson.optString("programId");
        this.startTime = popupJson.optString("startTime");
        this.awardType = popupJson.optString("awardType");
        this.extra = popupJson.optString("extra");
        JSONArray awardsArray = popupJson.optJSONArray("awardConfig");
        // Only the first entry of awardConfig is kept even when the array holds more, so a round
        // trip through toString keeps one award.
        if (awardsArray != null && awardsArray.length() > 0) {
            JSONObject awardItemJson = awardsArray.optJSONObject(0);
            this.awards = new ArrayList<>();
            this.awards.add(new AwardItem(awardItemJson));
        }
    }
}
