/*
 * Holds the basic fields of a show and moves them in three ways: an Android Parcel in both
 * directions, Gson streaming through readBaseMember, and Java serialization. The Parcel
 * constructor and writeToParcel are a pair whose order must match field for field, so a subclass
 * that adds to the parcel must write its own fields after super.writeToParcel and read them after
 * the super constructor. readBaseMember handles one member per call, inside a
 * beginObject/endObject loop run by the caller.
 */
package com.yunos.tv.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.youku.tv.uiutils.json.GsonUtils;

import java.io.IOException;
import java.io.Serializable;

/**
 * Basic information of a show (节目): ids, names, pictures and episode counts. ShowFullRBO adds
 * the detail fields on top.
 */
public class ShowBaseRBO implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public String showId;
    /** String form of the show id (encoded id). */
    public String showStrId;
    public String showName;
    public String showSubtitle;
    public String showThumbUrl;
    public String showVthumbUrl;
    public int showType;
    public int showCategory;
    public int episodeTotal;
    public int lastSequence;
    /** 1 when the total number of episodes is still growing. */
    public int isDynTotal;
    public String mark;
    public String score;
    public int from;

    public ShowBaseRBO() {
    }

    /** Reads the base part in exactly the order writeToParcel writes it. */
    public ShowBaseRBO(Parcel in) {
        // Strings and ints must alternate as written, so showType is the seventh value read;
        // reading one out of order shifts every later field.
        showId = in.readString();
        showStrId = in.readString();
        showName = in.readString();
        showSubtitle = in.readString();
        showThumbUrl = in.readString();
        showVthumbUrl = in.readString();
        showType = in.readInt();
        showCategory = in.readInt();
        episodeTotal = in.readInt();
        lastSequence = in.readInt();
        isDynTotal = in.readInt();
        mark = in.readString();
        score = in.readString();
        from = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six strings, five ints, two strings, then one int; the Parcel constructor reads
        // the same sequence.
        dest.writeString(showId);
        dest.writeString(showStrId);
        dest.writeString(showName);
        dest.writeString(showSubtitle);
        dest.writeString(showThumbUrl);
        dest.writeString(showVthumbUrl);
        dest.writeInt(showType);
        dest.writeInt(showCategory);
        dest.writeInt(episodeTotal);
        dest.writeInt(lastSequence);
        dest.writeInt(isDynTotal);
        dest.writeString(mark);
        dest.writeString(score);
        dest.writeInt(from);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel always returns a plain ShowBaseRBO, never a subclass.
     */
    public static final Creator<ShowBaseRBO> CREATOR = new Creator<ShowBaseRBO>() {
        @Override
        public ShowBaseRBO createFromParcel(Parcel in) {
            return new ShowBaseRBO(in);
        }

        @Override
        public ShowBaseRBO[] newArray(int size) {
            return new ShowBaseRBO[size];
        }
    };

    /**
     * Reads one member named {@code name} into {@code rbo}; unknown members and JSON nulls are
     * consumed and skipped, so a subclass can hand over every key it does not know.
     */
    public static void readBaseMember(ShowBaseRBO rbo, String name, JsonReader reader) throws IOException {
        // The null check comes before the switch, so a null value for a known key such as showType
        // is consumed instead of reaching nextString or the int parser, and the field keeps its
        // current value.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return;
        }
        switch (name) {
            case "showId":
                // nextString also accepts a JSON number and returns its text, so an id sent as 123
                // becomes "123".
                rbo.showId = reader.nextString();
                break;
            case "showStrId":
                rbo.showStrId = reader.nextString();
                break;
            case "showName":
                rbo.showName = reader.nextString();
                break;
            case "showSubtitle":
                rbo.showSubtitle = reader.nextString();
                break;
            case "showThumbUrl":
                rbo.showThumbUrl = reader.nextString();
                break;
            case "showVthumbUrl":
                rbo.showVthumbUrl = reader.nextString();
                break;
            case "showType":
                // The int fields are read through GsonUtils.parseInt instead of nextInt; each call
                // has to consume exactly one value for the caller's loop to stay aligned.
                rbo.showType = GsonUtils.parseInt(reader);
                break;
            case "showCategory":
                rbo.showCategory = GsonUtils.parseInt(reader);
                break;
            case "episodeTotal":
                rbo.episodeTotal = GsonUtils.parseInt(reader);
                break;
            case "lastSequence":
                rbo.lastSequence = GsonUtils.parseInt(reader);
                break;
            case "isDynTotal":
                rbo.isDynTotal = GsonUtils.parseInt(reader);
                break;
            case "mark":
                rbo.mark = reader.nextString();
                break;
            case "score":
                rbo.score = reader.nextString();
                break;
            case "from":
                rbo.from = GsonUtils.parseInt(reader);
                break;
            // Skipping leaves the reader before the next name, so a caller can pass on every key
            // it does not handle itself.
            default:
                reader.skipValue();
                break;
        }
    }

    public String getShowId() {
        return showId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowThumbUrl(String showThumbUrl) {
        this.showThumbUrl = showThumbUrl;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Only the value 1 counts; any other number, including 2, gives false.
     */
    public boolean isDynTotal() {
        return isDynTotal == 1;
    }

}
