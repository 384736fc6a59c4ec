/*
 * Parcelable.Creator for AliAbsSpinner.SavedState. createFromParcel builds a state from the parcel
 * with a null second argument. newArray returns an array of the requested size, with every slot
 * null.
 */
package c.o.e.a.d.B.listview;

import android.os.Parcel;
import android.os.Parcelable;

import com.youku.child.tv.base.widget.entertainment.AliAbsSpinner;

public final class SavedStateCreator implements Parcelable.Creator<AliAbsSpinner.SavedState> {
    @Override
    public AliAbsSpinner.SavedState createFromParcel(Parcel in) {
        return new AliAbsSpinner.SavedState(in, null);
    }

    @Override
    public AliAbsSpinner.SavedState[] newArray(int size) {
        return new AliAbsSpinner.SavedState[size];
    }
}
