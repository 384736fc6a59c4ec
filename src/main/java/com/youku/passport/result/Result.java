/*
 * Base outcome of passport calls: a code and a message that subclasses extend with data.
 */
package com.youku.passport.result;

/**
 * Outcome of a passport call: a code (0 is success, negative codes are local failures such as
 * -101 for a failed request and -106 for no login) and a message.
 */
public class Result {
    public static final int SUCCESS = 0;
    public static final int FAIL = -101;
    /**
     * Starts at FAIL, so a result whose code is never set reads as a -101 failure.
     */
    private int resultCode = FAIL;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    @Override
    public String toString() {
        // Prints the subclass's simple name, for example LoginResult{resultCode=0,
        // resultMsg=null}.
        return getClass().getSimpleName() + "{resultCode=" + resultCode + ", resultMsg=" + resultMsg + "}";
    }
}
