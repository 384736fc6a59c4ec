/*
 * Turns the match JSON text of a show into typed fields in one step and keeps the text in raw.
 * Empty input or any parse error gives null, so callers check for null instead of catching
 * exceptions.
 */
package com.yunos.tv.entity;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Sports match information of a show, parsed from ShowFullRBO.matchInfo (a JSON object string).
 */
public class CompetitionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String matchId;
    public String matchName;
    public String homeTeam;
    public String guestTeam;
    public String homeScore;
    public String guestScore;
    public long startTime;
    public int status;
    /** The JSON text this entry was built from. */
    public String raw;

    /**
     * Builds the entry from the JSON text; returns null for empty or unparsable text.
     */
    public static CompetitionInfo getInstance(String matchInfo) {
        // Null and "" both return here before any parsing is tried.
        if (TextUtils.isEmpty(matchInfo)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(matchInfo);
            CompetitionInfo info = new CompetitionInfo();
            info.raw = matchInfo;
            // optString gives an empty string for a missing key, and the number fields default to
            // 0, so a partial object still yields an entry.
            info.matchId = obj.optString("matchId");
            info.matchName = obj.optString("matchName");
            info.homeTeam = obj.optString("homeTeam");
            info.guestTeam = obj.optString("guestTeam");
            info.homeScore = obj.optString("homeScore");
            info.guestScore = obj.optString("guestScore");
            info.startTime = obj.optLong("startTime");
            info.status = obj.optInt("status");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
