/*
 * Holds one promotion entry and fills it in three ways: from an org.json object, by streaming a
 * Gson JsonReader, or from an Android Parcel. A Parcel carries no field names, so writeToParcel
 * and the Parcel constructor must list the same fields in the same order and types; a new field
 * has to be added to both at the same place. Serializable lets the entry also travel inside Charge
 * through Java serialization.
 */
package com.yunos.tv.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import org.json.JSONObject;

import java.io.IOException;
import java.io.Serializable;

/**
 * One promotion (coupon / discount) entry of Charge.prom.
 */
public class PromInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public String promId;
    public String promName;
    public String promType;
    public String promDesc;
    public long promPrice;
    public long startTime;
    public long endTime;

    public PromInfo() {
    }

    /** Reads the fields from a JSON object; missing keys keep their defaults. A null object gives an empty entry. */
    public PromInfo(JSONObject obj) {
        // Returning early leaves the strings null and the numbers 0, the same as the no-argument
        // constructor.
        if (obj == null) {
            return;
        }
        // optString gives an empty string, not null, for a missing key, so entries built here
        // differ from those made by readFromReader, where a missing key leaves null.
        promId = obj.optString("promId");
        promName = obj.optString("promName");
        promType = obj.optString("promType");
        promDesc = obj.optString("promDesc");
        // optLong gives 0 for a missing value or one that cannot be read as a number.
        promPrice = obj.optLong("promPrice");
        startTime = obj.optLong("startTime");
        endTime = obj.optLong("endTime");
    }

    /**
     * Reads in writeToParcel's order: four strings, then three longs; a mismatch shifts every
     * later field.
     */
    protected PromInfo(Parcel in) {
        promId = in.readString();
        promName = in.readString();
        promType = in.readString();
        promDesc = in.readString();
        promPrice = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    /**
     * Streams one JSON object into a new entry. Returns null when the next token is a JSON null
     * (which is consumed). Unknown keys are skipped.
     */
    public static PromInfo readFromReader(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        PromInfo info = new PromInfo();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null member value is consumed and skipped, so the field keeps its default instead
            // of failing in nextString or nextLong.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (name) {
                case "promId":
                    info.promId = reader.nextString();
                    break;
                case "promName":
                    info.promName = reader.nextString();
                    break;
                case "promType":
                    info.promType = reader.nextString();
                    break;
                case "promDesc":
                    info.promDesc = reader.nextString();
                    break;
                case "promPrice":
                    // nextLong throws for a value that cannot be read as a long, and the exception
                    // leaves this method with the object unfinished.
                    info.promPrice = reader.nextLong();
                    break;
                case "startTime":
                    info.startTime = reader.nextLong();
                    break;
                case "endTime":
                    info.endTime = reader.nextLong();
                    break;
                // Skipping the whole value keeps the reader on the next name, so keys added by the
                // server do not break parsing.
                default:
                    reader.skipValue();
                    break;
            }
        }
        // endObject has to follow the loop, so that the caller's reader sits after this object and
        // is ready for the next element.
        reader.endObject();
        return info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promId);
        dest.writeString(promName);
        dest.writeString(promType);
        dest.writeString(promDesc);
        dest.writeLong(promPrice);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract for unmarshalling; newArray only allocates an array
     * filled with nulls.
     */
    public static final Creator<PromInfo> CREATOR = new Creator<PromInfo>() {
        @Override
        public PromInfo createFromParcel(Parcel in) {
            return new PromInfo(in);
        }

        @Override
        public PromInfo[] newArray(int size) {
            return new PromInfo[size];
        }
    };
}
