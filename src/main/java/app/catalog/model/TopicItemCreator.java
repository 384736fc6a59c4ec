/*
 * Rebuilds an ETopicItem from a Parcel by reading seven strings in order: id, name, two picture
 * URLs, animation URL, icon URL and scm. The writer must use the same order, or values land in the
 * wrong fields.
 */
package app.catalog.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.youku.tv.catalog.entity.ETopicItem;

public final class TopicItemCreator implements Parcelable.Creator<ETopicItem> {

    @Override
    public ETopicItem createFromParcel(Parcel in) {
        ETopicItem ec = new ETopicItem();
        ec.topicId = in.readString();
        ec.name = in.readString();
        ec.picUrl = in.readString();
        ec.picUrl2 = in.readString();
        ec.animUrl = in.readString();
        ec.iconUrl = in.readString();
        ec.scm = in.readString();
        return ec;
    }

    @Override
    public ETopicItem[] newArray(int size) {
        return new ETopicItem[size];
    }

}
