/*
 * Filled by fastjson inside PartnerResponse. LoginData.updateUserInfo copies every field but ytid.
 */
package com.youku.passport.data;

/**
 * The user's profile as the passport server returns it with the partner accounts.
 */
public class OttUserInfo {
    public String ytid;
    public String nick;
    public String avatar;
    public String email;
    public String phoneNumber;
    public boolean loginMobile;
}
