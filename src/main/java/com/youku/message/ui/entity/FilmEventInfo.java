/*
 * Carries the data of one event message in public fields, and a few of them also have getters and
 * setters. deepCopy makes an independent copy by writing the whole object graph through Java
 * serialization and reading it back.
 */
package com.youku.message.ui.entity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class FilmEventInfo implements Serializable {
    /**
     * A fixed id lets serialized forms stay readable after compatible edits to the class, where a
     * computed id would change with every edit.
     */
    public static final long serialVersionUID = -5161302573427327417L;

    public String id;
    public String img;
    public String url;
    public String info;
    public String type;
    public String startTime;
    public String endTime;
    public long likeCount;
    public String productId;
    public String skuId;
    public String votedResultTotal;
    public String activityCode;
    public String bizType;
    public String itemId;
    /**
     * deepCopy fails with NotSerializableException if extra, or any element of the lists below,
     * holds an object that is not Serializable.
     */
    public Object extra;
    public boolean isClicked;
    public List<String> triggerTimeList;
    public String title;
    public String duration;
    public String content;
    public int showTime;
    public int width;
    public int height;

    /**
     * Display state that no code here fills in; it starts false and 0 and is carried over by
     * deepCopy like every other field.
     */
    public boolean isShowed = false;
    public int showTimes = 0; // 用于记录曝光次数
    public String from;
    public String h5FailCloseTime;//h5打开失败后多久关闭弹窗
    public String recommendType;
    public String randomEnd;
    public String random;
    public int pos;//展示位置

    public String urlCheck;
    public String weexTemplate;//weex页面名称
    public long likeId;//点赞消息id

    public String playTime;
    public int showCount;//展示次数
    public String recommendSubType;
    public List<String> mutliImg;//多个图片
    public List<Object> recommendInfoList;
    public String parsedJson;

    /**
     * Writes this object into an in-memory byte buffer and reads it back, so nested lists and
     * objects come out as new instances rather than shared references. Any unserializable field
     * makes it throw. The result is typed Object, so callers cast it back to FilmEventInfo.
     */
    public Object deepCopy() throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(this);

        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return ois.readObject();
    }

    public String getFrom() {
        return from;
    }

    public String getH5FailCloseTime() {
        return h5FailCloseTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUrlCheck() {
        return urlCheck;
    }

    public void setUrlCheck(String urlCheck) {
        this.urlCheck = urlCheck;
    }

    public void setH5FailCloseTime(String h5FailCloseTime) {
        this.h5FailCloseTime = h5FailCloseTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setRecommendInfoList(List<Object> recommendInfoList) {
        this.recommendInfoList = recommendInfoList;
    }

    public List<Object> getRecommendInfoList() {
        return recommendInfoList;
    }

    public void setRecommendSubType(String recommendSubType) {
        this.recommendSubType = recommendSubType;
    }

    public String getRecommendSubType() {
        return recommendSubType;
    }
}
