/*
 * Holds one reserved live sports match: teams, badges, goals, live and match status, pay flag,
 * time, title and play URI. An instance is built empty, copied from another instance, or read from
 * a JSON object by parseFromJson. equals compares contentId alone, and parseFromJson fills
 * contentId from the JSON key liveId. So two reservations with the same live id compare equal even
 * when their scores or status differ.
 */
package com.yunos.tv.entity;

import android.util.Log;

import com.youku.tv.uiutils.DebugConfig;

import java.io.Serializable;

import org.json.JSONObject;

public class LiveReservations implements Serializable {

    public long date;

    public String guestTeamBadge;
    public int guestTeamGoal;
    public String guestTeamName;
    public String homeTeamBadge;
    public int homeTeamGoal;
    public String homeTeamName;
    public String isPay;

    /**
     * 配置id == liveId
     */
    public String contentId;

    public int liveStatus;

    public String mark;

    public String matchId;

    public int matchStatus;

    public String matchTime;

    public String matchTitle;
    public String programId;
    public String liveUri;

    /**
     * Copies each field from info onto this new instance one by one. A null info leaves the
     * instance exactly as the no-argument constructor would, with null strings and zero numbers.
     */
    public LiveReservations(LiveReservations info) {
        if (info != null) {
            this.guestTeamBadge = info.guestTeamBadge;
            this.guestTeamGoal = info.guestTeamGoal;
            this.guestTeamName = info.guestTeamName;
            this.homeTeamBadge = info.homeTeamBadge;
            this.homeTeamGoal = info.homeTeamGoal;
            this.homeTeamName = info.homeTeamName;
            this.isPay = info.isPay;
            this.contentId = info.contentId;
            this.liveStatus = info.liveStatus;
            this.mark = info.mark;
            this.matchId = info.matchId;
            this.matchTime = info.matchTime;
            this.matchTitle = info.matchTitle;
            this.programId = info.programId;
            this.liveUri = info.liveUri;
        }
    }

    public LiveReservations() {

    }

    /**
     * Never returns null. A null argument gives an instance with every field at its Java default.
     * A non-null one is read through the opt getters, so a missing key becomes an empty string or
     * 0 instead of throwing.
     */
    public static LiveReservations parseFromJson(JSONObject reservations) {
        LiveReservations l = new LiveReservations();
        if (reservations != null){
            if (DebugConfig.DEBUG){
                // Debug builds only: logs the raw payload, prefixed with its liveStatus.
                Log.d("ReservationInfo", reservations.optInt("liveStatus") + "=ReservationInfo===" + reservations.toString());
            }
            l.guestTeamBadge = reservations.optString("guestTeamBadge");
            l.guestTeamGoal = reservations.optInt("guestTeamGoal");
            l.guestTeamName = reservations.optString("guestTeamName");
            l.homeTeamBadge = reservations.optString("homeTeamBadge");
            l.homeTeamGoal = reservations.optInt("homeTeamGoal");
            l.homeTeamName = reservations.optString("homeTeamName");
            l.isPay = reservations.optString("isPay");
            // The server key liveId is stored as contentId, the one field equals looks at.
            l.contentId = reservations.optString("liveId");
            l.liveStatus = reservations.optInt("liveStatus");
            l.mark = reservations.optString("mark");
            l.matchId = reservations.optString("matchId");
            l.matchStatus = reservations.optInt("matchStatus");
            l.matchTime = reservations.optString("matchTime");
            l.matchTitle = reservations.optString("matchTitle");
            l.programId = reservations.optString("programId");
            l.liveUri = reservations.optString("liveUri");
        }
        return l;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o == null) {
            equals = false;
        } else if (o == this) {
            equals = true;
        } else if (o instanceof LiveReservations) {
            LiveReservations info = (LiveReservations) o;
            // A null contentId, as on a default-constructed or null-copied instance, equals only
            // another null contentId.
            equals = info.contentId == null ? this.contentId == null : info.contentId.equals(this.contentId);
        }
        return equals;
    }
}
