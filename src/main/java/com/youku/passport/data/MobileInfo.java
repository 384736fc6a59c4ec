/*
 * A Parcelable holder of four strings. The only constructor takes a Parcel.
 */
package com.youku.passport.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A known mobile of a user who logged in before: sent to in encrypted form, shown masked with the
 * user's nickname. Handed to the SMS login page as "mobile_info".
 */
public class MobileInfo implements Parcelable {
    public String encryptedMobile;
    public String hiddenMobile;
    public String mobileRegion;
    public String nickname;

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one must be added to the
     * other at the same position, or every later string shifts.
     */
    protected MobileInfo(Parcel in) {
        encryptedMobile = in.readString();
        hiddenMobile = in.readString();
        mobileRegion = in.readString();
        nickname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(encryptedMobile);
        dest.writeString(hiddenMobile);
        dest.writeString(mobileRegion);
        dest.writeString(nickname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static field Android's Parcelable contract looks up to rebuild instances from a parcel.
     */
    public static final Creator<MobileInfo> CREATOR = new Creator<MobileInfo>() {
        @Override
        public MobileInfo createFromParcel(Parcel in) {
            return new MobileInfo(in);
        }

        @Override
        public MobileInfo[] newArray(int size) {
            return new MobileInfo[size];
        }
    };
}
