/*
 * Pairs the user's stoken with the device UUID for a member-state query.
 */
package com.youku.passport.param;

/**
 * Request of the member (VIP) state of the user with this stoken.
 */
public class MemberParam {
    public String stoken;
    public String deviceUUID;
}
