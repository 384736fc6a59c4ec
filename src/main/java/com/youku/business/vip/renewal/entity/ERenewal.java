/*
 * Holds the renewal page data from the server. isValid accepts any page with a title or at least
 * one button, so the images, type, QR block and channels may all be missing.
 */
package com.youku.business.vip.renewal.entity;

import android.text.TextUtils;

import com.youku.business.vip.entity.EVipBtn;
import com.youku.business.vip.entity.EVipQr;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The renewal management page as the server gives it: title and images, up to two buttons, an
 * optional QR code, and the pay channels (id to name, in the server's order) that a renewal can
 * be paid through.
 */
public class ERenewal implements Serializable {
    public String title;
    public String rightLogo;
    public String img;
    public String type;
    public EVipBtn leftButton;
    public EVipBtn rightButton;
    public EVipQr qrCodeInfo;
    /**
     * Declared as a LinkedHashMap rather than a Map, so iterating it gives the channel ids in
     * insertion order.
     */
    public LinkedHashMap<Long, String> payChannels;

    /**
     * Valid when there is something to show: a title or a button.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(title) || leftButton != null || rightButton != null;
    }

    public String getTitle() {
        return title;
    }

    public String getRightLogo() {
        return rightLogo;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public EVipBtn getLeftButton() {
        return leftButton;
    }

    public EVipBtn getRightButton() {
        return rightButton;
    }

    public EVipQr getQrCodeInfo() {
        return qrCodeInfo;
    }

    /**
     * Returns the field itself, so changes made by the caller show up here; it is null when
     * absent.
     */
    public Map<Long, String> getPayChannels() {
        return payChannels;
    }

    @Override
    public String toString() {
        // The buttons and the QR block print with Object's toString, because neither EVipBtn nor
        // EVipQr overrides it.
        return "ERenewal{title='" + title + "', type='" + type + "', rightLogo='" + rightLogo + "', img='" + img
                + "', leftButton=" + leftButton + ", rightButton=" + rightButton + ", qrCodeInfo=" + qrCodeInfo
                + ", payChannels=" + payChannels + "}";
    }
}
