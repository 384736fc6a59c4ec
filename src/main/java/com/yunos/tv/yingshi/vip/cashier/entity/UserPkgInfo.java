/*
 * Carries a package id and name between screens as an Android Parcelable. writeToParcel writes id
 * then name, and the Parcel constructor reads them back in that same order, so the two must always
 * change together.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A content package the user bought, handed to its content page in an intent: its id and name.
 */
public class UserPkgInfo implements Parcelable {
    public String id;
    public String name;

    /**
     * The public no-argument constructor lets the object be built field by field before it is
     * parcelled.
     */
    public UserPkgInfo() {
    }

    protected UserPkgInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<UserPkgInfo> CREATOR = new Creator<UserPkgInfo>() {
        @Override
        public UserPkgInfo createFromParcel(Parcel in) {
            return new UserPkgInfo(in);
        }

        @Override
        public UserPkgInfo[] newArray(int size) {
            return new UserPkgInfo[size];
        }
    };
}
