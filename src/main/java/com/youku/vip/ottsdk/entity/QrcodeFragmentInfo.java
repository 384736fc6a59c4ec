/*
 * A field-only holder with no logic: the builder of the panel fills the public fields and the
 * panel reads them directly.
 */
package com.youku.vip.ottsdk.entity;

import android.text.Spannable;
import java.io.Serializable;

/**
 * What the purchase QR code panel shows: the code's link, the price above it and the texts around it.
 */
public class QrcodeFragmentInfo implements Serializable {
    public String qrcodeUrl;
    /**
     * Starts as an empty string, unlike the other strings, so a panel given no title still has a
     * non-null value to show.
     */
    public String payTitle = "";
    public Spannable payTitleSpan;
    public String paySubTitle;
    public String payPrefixUnit;
    public String payPrice;
    public String paySuffixUnit;
    public String payChannelIconUrl;
    public String payQrCenterPic;
    public String discountTips;
    public String topLogo;
    public String bebefitNotes;
    public String productType;
    public boolean isOnlyShowTitle;
}
