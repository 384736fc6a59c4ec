/*
 * Fields of an SMS-code request; mobileCodeLength is held as a string, and isEncryptMobile travels
 * with the number.
 */
package com.youku.passport.param;

/**
 * Request of an SMS code sent to a mobile number.
 */
public class MobileCodeParam {
    public String mobile;
    public String mobileRegion;
    public boolean isEncryptMobile;
    public String bizType;
    public String mobileCodeType;
    public String mobileCodeLength;
}
