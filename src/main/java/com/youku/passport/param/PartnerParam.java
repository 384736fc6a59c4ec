/*
 * Partner-account request fields: tlsite and tuid, or ytid, plus the stoken and a withDeviceInfo
 * flag.
 */
package com.youku.passport.param;

/**
 * Request about a partner (third-party) account: its site and id, or the youku ytid.
 */
public class PartnerParam {
    public String tlsite;
    public String tuid;
    public String ytid;
    public String stoken;
    public boolean withDeviceInfo;
}
