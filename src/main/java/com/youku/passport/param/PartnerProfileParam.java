/*
 * Names the user by stoken and ytid for a partner-and-profile query.
 */
package com.youku.passport.param;

/**
 * Request of the partner accounts of a user together with the user's profile.
 */
public class PartnerProfileParam {
    public String stoken;
    public String ytid;
}
