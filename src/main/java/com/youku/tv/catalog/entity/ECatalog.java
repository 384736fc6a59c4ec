/*
 * Represents a catalog category that can be built from a JSON object, nested through child,
 * compared by id, and sent through a Parcel or Java serialization. The JSON constructor recurses
 * into child entries. writeToParcel writes a fixed subset of fields that ECatalogCreator must read
 * back in the same order.
 */
package com.youku.tv.catalog.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import app.catalog.model.ECatalogCreator;

import com.yunos.tv.entity.Charge;
import com.yunos.tv.entity.RecommendTagsInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类实体类
 */
@Keep
public class ECatalog implements Parcelable, Serializable {
    public static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public int type;
    public int attr;
    public String picUrl;
    public int hasProgram;
    public int isFilter;
    public int mark;
    public String groupIdList;
    public String scmInfo;
    public String bgPic;

    public ArrayList<RecommendTagsInfo> tagList;

    public ECatalog() {
    }

    public ArrayList<ECatalog> child;

    public Charge charge;

    /**
     * Missing keys fall back to the org.json opt defaults: an empty string for text and 0 for
     * numbers. mark, groupIdList, scmInfo, bgPic and tagList are not read here and stay null or 0.
     */
    public ECatalog(JSONObject obj) {
        id = obj.optString("id");
        name = obj.optString("name");
        type = obj.optInt("type");
        attr = obj.optInt("attr");
        picUrl = obj.optString("picUrl");
        hasProgram = obj.optInt("hasProgram");
        isFilter = obj.optInt("isFilter");

        if (obj.has("child")) {
            child = new ArrayList<>();
            JSONArray arr = obj.optJSONArray("child");
            for(int i=0; i< arr.length(); i ++) {
                // A child element that is not an object throws JSONException; it is printed and
                // skipped, so the remaining children still load.
                try {
                    child.add(new ECatalog(arr.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (obj.has("charge")) {
            charge = new Charge(obj.optJSONObject("charge"));
        }

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Requires an exact class match, so a subclass never equals an ECatalog; equality then
        // rests on id alone.
        if (ECatalog.class != obj.getClass()) {
            return false;
        }

        ECatalog oth = (ECatalog) obj;

        return id.equals(oth.id);
    }

    @Override
    public String toString() {
        return "ECatalog: id=" + id + " name=" + name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, name, type, picUrl, hasProgram, isFilter and groupIdList in that order; other
        // fields, including child and charge, do not go into the parcel.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(picUrl);
        dest.writeInt(hasProgram);
        dest.writeInt(isFilter);
        dest.writeString(groupIdList);
    }
    public static final Parcelable.Creator<ECatalog> CREATOR = new ECatalogCreator();

}
