/*
 * Gathers the fields of one tracking hit. Each setter assigns its field and returns this, so calls
 * chain in any order, and any field left unset stays null, or 0 for duration.
 */
package com.youku.android.mws.provider.ut;

import java.util.Map;

/**
 * One tracking hit, built fluently: new UTParams().eventId(..).pageId(..).props(..).
 */
public class UTParams {
    public String appKey;
    public String eventId;
    public String pageId;
    public TBSInfo tbsInfo;
    public Map<String, String> props;
    public long duration;

    public UTParams appKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public UTParams eventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public UTParams pageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public UTParams tbsInfo(TBSInfo tbsInfo) {
        this.tbsInfo = tbsInfo;
        return this;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map show up in this hit.
     */
    public UTParams props(Map<String, String> props) {
        this.props = props;
        return this;
    }

    public UTParams duration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public String toString() {
        // tbsInfo is left out of this text.
        return "UTParams[appKey: " + appKey + ", eventId: " + eventId + ", pageId: " + pageId
                + ", duration: " + duration + ", props: " + props + "]";
    }
}
