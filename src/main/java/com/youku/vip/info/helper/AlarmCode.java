/*
 * String constants for the VIP user service's monitoring: the module name, two monitor points and
 * the error codes. Response's client-side factories reuse NOT_LOGIN and INVALID_ID as retCode
 * values.
 */
package com.youku.vip.info.helper;

/**
 * Monitor points and error codes of the VIP user service's alarms. The codes double as the
 * retCode of a Response made on the client side.
 */
public class AlarmCode {
    public static final String MODULE = "vip_user_info";

    // monitor points
    public static final String USER_INFO = "user_info";
    public static final String USER_POWER = "user_power";

    // codes
    public static final String NOT_LOGIN = "VIP_NOT_LOGIN";
    public static final String NOT_VIP = "VIP_NOT_VIP";
    public static final String DATA_NULL = "VIP_DATA_NULL";
    public static final String INVALID_ID = "VIP_INVALID_ID";
    public static final String WHITE_LIST_PASS = "VIP_WHITE_LIST_PASS";
}
