/*
 * Holds the signed-in user's display and account details for the cashier; it is valid once a
 * nickname is present.
 */
package com.youku.business.cashier.model.base;

import android.text.TextUtils;

public class UserDTO implements BaseDTO {

    public String userIcon;
    public String nick;
    public String level;
    public boolean isVip;
    public String userSource;
    public String couponIcon;
    public String couponHint;
    public String payAccountName;
    public String loginMobile;
    public String memberIdentitySummary;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(nick);

    }
}
