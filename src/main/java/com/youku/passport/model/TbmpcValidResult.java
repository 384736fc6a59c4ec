/*
 * Holds the mobile, its region and the loginMobile flag after a code check.
 */
package com.youku.passport.model;

/**
 * A checked SMS code: the mobile that it was sent to.
 */
public class TbmpcValidResult {
    public String mobile;
    public boolean loginMobile;
    public String mobileRegion;
}
