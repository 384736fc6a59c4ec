/*
 * Rebuilds an ECatalog from a Parcel by reading seven fields in a fixed order, mixing strings and
 * ints. The writing side must emit exactly this sequence, or every later field is read from the
 * wrong slot.
 */
package app.catalog.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.youku.tv.catalog.entity.ECatalog;

public final class ECatalogCreator implements Parcelable.Creator<ECatalog> {

    @Override
    public ECatalog createFromParcel(Parcel in) {
        ECatalog ec = new ECatalog();
        ec.id = in.readString();
        ec.name = in.readString();
        ec.type = in.readInt();
        ec.picUrl = in.readString();
        ec.hasProgram = in.readInt();
        ec.isFilter = in.readInt();
        ec.groupIdList = in.readString();
        return ec;
    }

    @Override
    public ECatalog[] newArray(int size) {
        return new ECatalog[size];
    }

}
