/*
 * Each field has both a getter and a setter, so the holder can be filled through its public fields
 * or as a Java bean. It has no logic and no lookup by link.
 */
package com.youku.vip.ottsdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the batch link shortening: for each long link asked for, its short link.
 */
public class ShotLinksInfo implements Serializable {
    /**
     * Entries are not indexed, so finding the short form of a link means scanning for a matching
     * url. Null when the answer has none.
     */
    public List<CodesBean> codes;

    public List<CodesBean> getCodes() {
        return codes;
    }

    public void setCodes(List<CodesBean> codes) {
        this.codes = codes;
    }

    /** One long link and the short link that stands for it. */
    public static class CodesBean implements Serializable {
        public String url;
        public String shortUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShortUrl() {
            return shortUrl;
        }

        public void setShortUrl(String shortUrl) {
            this.shortUrl = shortUrl;
        }
    }
}
