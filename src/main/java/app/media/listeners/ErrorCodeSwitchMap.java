/*
 * Builds a lookup table that turns an ErrorCodes constant into a small case number, so code can
 * branch on ERROR_CODE_CASES[code.ordinal()] with the fixed values 1 to 18 instead of on the enum
 * itself. The table is filled once, in the static initializer when the class loads, and any
 * constant not listed there keeps the array's default value 0.
 */
package app.media.listeners;

import com.yunos.tv.error.ErrorCodes;

public class ErrorCodeSwitchMap {

    /**
     * Maps each ErrorCodes ordinal to its switch case index
     */
    public static final int[] ERROR_CODE_CASES = new int[ErrorCodes.values().length];

    static {
        // Each assignment sits in its own try so that a constant absent from ErrorCodes at run
        // time raises NoSuchFieldError for that entry only; the entry is skipped and stays 0, and
        // the rest are still filled.
        try {
            // For example, if MTOP_GETURL_FAIL has ordinal 0, slot 0 gets 1; the slot follows the
            // enum's order, while the case number follows this list.
            ERROR_CODE_CASES[ErrorCodes.MTOP_GETURL_FAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_NETWORK_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_FILEID_INVALID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_FROM_INVALID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_MESSAGE_NO_AUTHORITY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_SERVER_FAIL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_VideoNotExist.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_VideoOffline.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_NoOnlineResource.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_NoSupportedResource.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_NoSupportedNormalResource.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_NoSupportedTrialResource.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_NODATA.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_MESSAGE_FAIL.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_INTERFACE_TIMEOUT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_INTRNEL_ERROR.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.MTOP_HTTP_ERROR.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_CODE_CASES[ErrorCodes.DNA_UPS_ERR_201004002.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
    }
}
