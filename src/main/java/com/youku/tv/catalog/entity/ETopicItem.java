/*
 * Topic entry passed between components as a Parcelable; writeToParcel writes seven of its string
 * fields, leaving out bizType, bizExtra, topicType and template.
 */
package com.youku.tv.catalog.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.catalog.model.TopicItemCreator;

public class ETopicItem implements Parcelable {
    public String topicId;
    public String name;
    public String picUrl;
    public String picUrl2;
    public String animUrl;
    public String iconUrl;
    public String bizType;
    public String scm;
    public Object bizExtra;
    
    public int topicType; // 大图小图模式.目前 0 为小图 ，1 是大图
    public int template; //小图类型.一般是 2,3 ,默认为 3 排列,当 = 2 为 2 排.

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // TopicItemCreator has to read these seven strings back in this same order.
        dest.writeString(topicId);
        dest.writeString(name);
        dest.writeString(picUrl);
        dest.writeString(picUrl2);
        dest.writeString(animUrl);
        dest.writeString(iconUrl);
        dest.writeString(scm);
    }
    public static final Parcelable.Creator<ETopicItem> CREATOR = new TopicItemCreator();

}
