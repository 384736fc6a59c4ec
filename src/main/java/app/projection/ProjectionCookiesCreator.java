/*
 * Rebuilds ProjectionCookies from a Parcel through its Parcel constructor, for Android's
 * Parcelable machinery.
 */
package app.projection;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.playvideo.projection.ProjectionCookies;

public final class ProjectionCookiesCreator implements Parcelable.Creator<ProjectionCookies> {
    public ProjectionCookies createFromParcel(Parcel source) {
        return new ProjectionCookies(source);
    }

    /**
     * Returns an array whose slots are all null.
     */
    public ProjectionCookies[] newArray(int size) {
        return new ProjectionCookies[size];
    }
}
