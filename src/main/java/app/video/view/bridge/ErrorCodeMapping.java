/*
 * Builds a lookup array for switches over ErrorCodes. The slot at each listed constant's ordinal
 * holds a case number, from MTOP_GETURL_FAIL as 1 through MTOP_HTTP_ERROR as 17, in the order
 * written, and every other constant's slot stays 0. The static initializer fills the table once,
 * when the class is first used.
 */
package app.video.view.bridge;

import com.yunos.tv.error.ErrorCodes;

// ordinal-to-case table for switches over ErrorCodes; missing constants are skipped
public class ErrorCodeMapping {
    /**
     * Sized from ErrorCodes.values(), so any ordinal is in range; for example, the
     * MTOP_VideoOffline slot holds 8.
     */
    public static final int[] $SwitchMap$com$yunos$tv$error$ErrorCodes = new int[ErrorCodes.values().length];

    static {
        // Each assignment has its own try. If the ErrorCodes class loaded at run time lacks one
        // constant, the NoSuchFieldError skips only that slot, the later slots are still filled
        // and class initialization still completes.
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_GETURL_FAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_NETWORK_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_FILEID_INVALID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_FROM_INVALID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_MESSAGE_NO_AUTHORITY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_SERVER_FAIL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_VideoNotExist.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_VideoOffline.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_NoOnlineResource.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_NoSupportedResource.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_NoSupportedNormalResource.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_NoSupportedTrialResource.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_NODATA.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_MESSAGE_FAIL.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_INTERFACE_TIMEOUT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_INTRNEL_ERROR.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.MTOP_HTTP_ERROR.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
    }
}
