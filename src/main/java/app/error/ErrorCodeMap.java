/*
 * Indexes ErrorCodes by ordinal for switching: RES_NOT_EXIST gets 1 and every other code 0, and a
 * missing constant is skipped.
 */
package app.error;

import com.yunos.tv.error.ErrorCodes;

public class ErrorCodeMap {
    public static final int[] $SwitchMap$com$yunos$tv$error$ErrorCodes = new int[ErrorCodes.values().length];

    static {
        try {
            $SwitchMap$com$yunos$tv$error$ErrorCodes[ErrorCodes.RES_NOT_EXIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
