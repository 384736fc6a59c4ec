/*
 * A field-only holder whose fields are read directly; getQrCenterPic is its only accessor.
 */
package com.youku.vip.ottsdk.entity;

import java.io.Serializable;

/**
 * What is shown above a purchase QR code: the price, the channel icon and titles.
 */
public class QrTop implements Serializable {
    public String title;
    public String subtitle;
    /**
     * The price is text, with its units kept apart in prefixUnit and suffixUnit so they can be
     * placed around it.
     */
    public String price;
    public String prefixUnit;
    public String suffixUnit;
    public String icon;
    public String qrCenterPic;
    public String tips;
    public String topLogo;
    public String bgPhone;

    public String getQrCenterPic() {
        return qrCenterPic;
    }
}
