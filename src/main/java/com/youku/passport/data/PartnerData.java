/*
 * Parsed by fastjson from the ottPartnerInfoDtos array, both in QueryPartnerAdapter and inside
 * PartnerResponse.
 */
package com.youku.passport.data;

/**
 * A partner (third-party) account bound to a youku user: the partner's site and user id, its
 * nickname, and the user's masked mobile.
 */
public class PartnerData {
    public String ytid;
    public String tlsite;
    public String tuid;
    public String thirdpartyNickname;
    public String hiddenMobile;
}
