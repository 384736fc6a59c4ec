/*
 * Holds viewing-history figures for a program and converts them to an org.json object keyed by the
 * field names.
 */
package com.youku.child.tv.base.entity;

import app.exception.ExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放记录
 */
public class ViewLogInfo implements IEntity {

    /**
     * 最后观看时间到现在的时长
     */
    public long lastViewToNow;
    /**
     * 已观看集数
     */
    public int episodeViewed;
    /**
     * 已观看时长
     */
    public long totalTimeViewed;

    /**
     * Returns null instead of throwing when org.json rejects a value; the exception goes to
     * ExceptionHandler, so callers must check for null.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("lastViewToNow", lastViewToNow);
            json.put("episodeViewed", episodeViewed);
            json.put("totalTimeViewed", totalTimeViewed);
            return json;
        } catch (JSONException e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }
}
