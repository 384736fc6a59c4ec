/*
 * cycleSecs is in seconds; CheckModifyTask multiplies it by 1000 to get its poll interval.
 */
package com.youku.passport.param;

/**
 * Request of the polling that waits for a user-info change confirmed on the phone.
 */
public class CheckUserInfoParam {
    public String stoken;
    public String qrCode;
    public long cycleSecs;
}
