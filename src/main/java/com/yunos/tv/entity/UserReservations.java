/*
 * Holds one reserved program: its ids, title, pictures, uri and times, plus the state the user
 * sees before acting on it. parseFromJson builds an entry from the reservation interface's JSON
 * and accepts alternate key names for most fields. equals matches two entries that share any
 * non-empty id, show_id or videoId, so one program is found whichever id each side carries.
 * hashCode is constant so that hash-based sets and maps stay consistent with that loose equality.
 * The int constants are the subscribe result codes and the kinds reported to the reservation state
 * callback.
 */
package com.yunos.tv.entity;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A program the user has reserved (预约). Loaded from the reservation interface and kept in the
 * local reservation table.
 */
public class UserReservations implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Result codes of the subscribe interface. FULL: the program is now reserved; CANCEL: the
     * reservation was cancelled. Any other code (for example -1) is a failure.
     * The numeric values are this project's choice; the server contract is not at hand.
     */
    public static final int FULL = 1;
    public static final int CANCEL = 2;

    /** Kinds reported through ReserveController's state callback. */
    public static final int TYPE_PROGRAM = 0;
    public static final int TYPE_LIVE = 1;

    /** Reservation state of a program before the user acts on it. */
    public enum ReservationState {
        /** Unknown (not asked yet). */
        UNKNOWN,
        /** 已预约 */
        HAS_RESERVATION,
        /** 未预约 */
        NO_RESERVATION
    }

    /** Program id. */
    public String id;
    public String show_id;
    public String videoId;
    public String title;
    public String iconUrl;
    /** Horizontal icon; entries without it are not shown in the exit dialog. */
    public String iconHUrl;
    public String uri;
    public long reserveTime;
    public long onlineTime;
    /**
     * Transient, so Java serialization does not write it. An instance read back has it null, not
     * UNKNOWN, because field initializers do not run on deserialization.
     */
    public transient ReservationState reservationState = ReservationState.UNKNOWN;

    public UserReservations() {
    }

    /** A reservation request for program {@code id}, with its title and (horizontal) picture. */
    public UserReservations(String id, String title, String picUrl) {
        this.id = id;
        this.title = title;
        this.iconHUrl = picUrl;
    }

    /**
     * Builds an entry from one reservation JSON object ("programId" is used when "id" is
     * missing). Returns null for a null object or one without any id.
     */
    public static UserReservations parseFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserReservations r = new UserReservations();
        r.id = json.optString("id");
        if (TextUtils.isEmpty(r.id)) {
            r.id = json.optString("programId");
        }
        // The fallback key is used only when "show_id" is absent. A present but empty "show_id"
        // gives "" and "showId" is not read. The same holds for the title and picture pairs below.
        r.show_id = json.optString("show_id", json.optString("showId"));
        r.videoId = json.optString("videoId");
        r.title = json.optString("title", json.optString("name"));
        r.iconUrl = json.optString("iconUrl", json.optString("picUrl"));
        r.iconHUrl = json.optString("iconHUrl", json.optString("picHorizontal"));
        r.uri = json.optString("uri");
        r.reserveTime = json.optLong("reserveTime");
        r.onlineTime = json.optLong("onlineTime");
        // An entry with no id at all could never be equal to another, so it is dropped.
        if (TextUtils.isEmpty(r.id) && TextUtils.isEmpty(r.show_id) && TextUtils.isEmpty(r.videoId)) {
            return null;
        }
        return r;
    }

    /**
     * Two entries are equal when any non-empty id of one (id, show_id, videoId) equals the same
     * field of the other.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UserReservations)) {
            return false;
        }
        UserReservations other = (UserReservations) o;
        // For example, entry A (id "7", videoId "v1") and entry B (id "8", videoId "v1") are equal
        // through videoId even though their ids differ.
        return same(id, other.id) || same(show_id, other.show_id) || same(videoId, other.videoId);
    }

    private static boolean same(String a, String b) {
        return !TextUtils.isEmpty(a) && a.equals(b);
    }

    /** Constant, because equality may match on any of three fields. */
    @Override
    public int hashCode() {
        // Any fixed value keeps equal entries in the same hash bucket, which the any-field
        // equality needs.
        return 0;
    }
}
