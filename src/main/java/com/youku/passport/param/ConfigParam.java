/*
 * Fields of a custom-config request, sent along with the user's stoken.
 */
package com.youku.passport.param;

/**
 * Request of a custom config (activity name and the config version already held).
 */
public class ConfigParam {
    public String activity;
    public String configVersion;
    public String stoken;
}
