/*
 * A plain holder of a user's account facts, read and written field by field. writeToParcel and the
 * Parcel constructor must list the fields in the same order and with the same types, or every
 * field after a mismatch is read wrong. CREATOR is the entry the platform uses to rebuild the
 * object from a Parcel. New fields must be added to both lists in the same spot.
 */
package com.youku.passport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A passport user as the app shows it: ids, nickname, avatar, contact facts and VIP flags. A user
 * kept in the logout history also holds the auth code (or unify token) that logs it in again.
 * Parcelable, so it travels in the login page's intent ("user_info").
 */
public class UserInfo implements Parcelable {
    /**
     * All fields are public and may be null; nothing here checks them.
     */
    public String ytid;
    public String nickname;
    public String avatarUrl;
    public String mobile;
    public String hiddenMobile;
    public boolean isLoginMobile;
    public String email;
    public String tuid;
    public String tlsite;
    public String unionName;
    public boolean isUnionLogin;
    public boolean isVip;
    public boolean isOttVip;
    public boolean isUpgrade;
    public String authCode;
    /**
     * A time value of the auth code's expiry; no unit or clock is fixed by this class.
     */
    public long authCodeExpireTime;
    public String unifyToken;

    public UserInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: eleven strings, five flags and one long,
     * interleaved as listed.
     */
    protected UserInfo(Parcel in) {
        ytid = in.readString();
        nickname = in.readString();
        avatarUrl = in.readString();
        mobile = in.readString();
        hiddenMobile = in.readString();
        // Flags are single bytes, with any non-zero value read as true.
        isLoginMobile = in.readByte() != 0;
        email = in.readString();
        tuid = in.readString();
        tlsite = in.readString();
        unionName = in.readString();
        isUnionLogin = in.readByte() != 0;
        isVip = in.readByte() != 0;
        isOttVip = in.readByte() != 0;
        isUpgrade = in.readByte() != 0;
        authCode = in.readString();
        authCodeExpireTime = in.readLong();
        unifyToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: e.g. moving email after tuid here would
        // swap their values when read back.
        dest.writeString(ytid);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(mobile);
        dest.writeString(hiddenMobile);
        dest.writeByte((byte) (isLoginMobile ? 1 : 0));
        dest.writeString(email);
        dest.writeString(tuid);
        dest.writeString(tlsite);
        dest.writeString(unionName);
        dest.writeByte((byte) (isUnionLogin ? 1 : 0));
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeByte((byte) (isOttVip ? 1 : 0));
        dest.writeByte((byte) (isUpgrade ? 1 : 0));
        dest.writeString(authCode);
        dest.writeLong(authCodeExpireTime);
        dest.writeString(unifyToken);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    /**
     * Rebuilds a user through the protected Parcel constructor; newArray serves arrays such as a
     * list in an intent.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints only ytid, nickname and isOttVip; the contact fields and codes are left out.
        return "UserInfo{ytid=" + ytid + ", nickname=" + nickname + ", isOttVip=" + isOttVip + "}";
    }
}
