/*
 * Parcelable creator that rebuilds a ChildDaltenixDTO through its Parcel constructor and allocates
 * empty typed arrays of the requested size.
 */
package app.daltenix.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.youku.child.tv.daltenix.dto.ChildDaltenixDTO;

public final class DaltenixDtoCreator implements Parcelable.Creator<ChildDaltenixDTO> {
    @Override
    public ChildDaltenixDTO createFromParcel(Parcel source) {
        return new ChildDaltenixDTO(source);

    }

    @Override
    public ChildDaltenixDTO[] newArray(int size) {
        return new ChildDaltenixDTO[size];

    }
}
