/*
 * Holds a QR block defined by the server: the link to encode, the texts around it, a centre icon
 * and an expiry. Only shortUrl decides validity, so a block with a link but no texts still counts
 * as valid.
 */
package com.youku.business.vip.entity;

import android.text.TextUtils;
import java.io.Serializable;

/**
 * A QR code block of the member pages: the short link it encodes and the texts around it.
 */
public class EVipQr implements Serializable {
    public String shortUrl;
    public String title;
    public String subtitle;
    public String modelTitle;
    public String guideText;
    public String centerIcon;
    /** How long the code stays valid, in milliseconds. */
    public long expireTime;

    /**
     * Valid when it has a link to encode.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(shortUrl);
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getModelTitle() {
        return modelTitle;
    }

    public String getGuideText() {
        return guideText;
    }

    public String getCenterIcon() {
        return centerIcon;
    }

    /**
     * Returns the raw field, which is 0 unless it was set.
     */
    public long getExpireTime() {
        return expireTime;
    }
}
