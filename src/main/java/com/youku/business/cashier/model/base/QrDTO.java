/*
 * Holds QR payment data: the code URL, price texts and units, and the images around the code.
 */
package com.youku.business.cashier.model.base;

import android.text.TextUtils;

public class QrDTO implements BaseDTO {
    public static final long serialVersionUID = -3045129239857270722L;

    public String url;
    public String icon;
    public String price;
    public String tips;
    public String title;
    public String subtitle;
    public String suffixUnit;
    public String prefixUnit;

    public String bgPhone;
    public String qrFrameBg;
    public String qrTopPic;
    public String qrCenterPic;

    @Override
    public boolean isValid() {
        // Valid only when a QR URL is present.
        return !TextUtils.isEmpty(url);
    }
}
