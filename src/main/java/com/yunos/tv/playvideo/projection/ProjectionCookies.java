/*
 * Parcelable holder for the casting app's callback target, play list and info bundle. The Parcel
 * constructor reads the four fields in exactly the order writeToParcel writes them, so the two
 * must change together. CREATOR is what the framework uses to rebuild an instance.
 */
package com.yunos.tv.playvideo.projection;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.projection.ProjectionCookiesCreator;

import java.util.ArrayList;

/**
 * What a casting app hands the player with a video it casts (the "cookies" extra of the launch
 * intent): the action and package to send the player's reports to, the play list to send back
 * with them, and the playback info that is reported.
 */
public class ProjectionCookies implements Parcelable {
    public static final Creator<ProjectionCookies> CREATOR = new ProjectionCookiesCreator();

    public String callbackAction;
    public String packageName;
    public ArrayList<Parcelable> playList;
    /**
     * Starts as an empty bundle so infoParams is not null; the Parcel constructor keeps this by
     * putting in an empty bundle when none was written.
     */
    public Bundle infoParams = new Bundle();

    public ProjectionCookies(Parcel source) {
        callbackAction = source.readString();
        packageName = source.readString();
        // This class's loader is passed so that parcelable entries in the list and the bundle can
        // be rebuilt.
        playList = source.readArrayList(ProjectionCookies.class.getClassLoader());
        Bundle params = source.readBundle(ProjectionCookies.class.getClassLoader());
        infoParams = params != null ? params : new Bundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callbackAction);
        dest.writeString(packageName);
        dest.writeList(playList);
        dest.writeBundle(infoParams);
    }
}
