/*
 * Fields of an info-change request, with the stoken of the logged-in user making it.
 */
package com.youku.passport.param;

/**
 * Request to change the user's info on the phone: which info, where from, and the page to call back.
 */
public class ModifyUserInfoParam {
    public String from;
    public String userInfoType;
    public String callback;
    public String stoken;
}
