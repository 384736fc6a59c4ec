/*
 * Activity configuration that can travel as Serializable or as a Parcel. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. CREATOR is what Parcel uses to
 * rebuild the object. Adding a field means changing both places in step.
 */
package com.yunos.tv.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Activity (campaign) configuration attached to a Program. Carried through a Parcel by Program.
 */
public class ActivityConf implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public String activityId;
    public String title;
    public String picUrl;
    public String uri;
    public long startTime;
    public long endTime;

    /**
     * Reached through CREATOR; the reads must follow the write order below, or fields get each
     * other's values.
     */
    protected ActivityConf(Parcel in) {
        activityId = in.readString();
        title = in.readString();
        picUrl = in.readString();
        uri = in.readString();
        // The two times are read as longs after the four strings, as written.
        startTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityId);
        dest.writeString(title);
        dest.writeString(picUrl);
        dest.writeString(uri);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android requires this public static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<ActivityConf> CREATOR = new Creator<ActivityConf>() {
        @Override
        public ActivityConf createFromParcel(Parcel in) {
            return new ActivityConf(in);
        }

        @Override
        public ActivityConf[] newArray(int size) {
            return new ActivityConf[size];
        }
    };
}
