/*
 * A plain holder filled through setters and handed to RequestListener.onFailure. toString shows
 * only the code and the message: code "FAIL" with message "busy" gives "BizErrorResponse[FAIL:
 * busy]".
 */
package com.youku.android.mws.provider.request.async;

/**
 * A failed async request: the ret codes, the main code and message, the data and the api version.
 */
public class BizErrorResponse {
    private String[] mRet;
    private String mRetCode;
    private String mRetMsg;
    private String mData;
    private String mV;

    /**
     * Stores the array reference as given, so later changes the caller makes to the array show
     * through.
     */
    public void setRet(String[] ret) {
        mRet = ret;
    }

    public String getRetCode() {
        return mRetCode;
    }

    public void setRetCode(String retCode) {
        mRetCode = retCode;
    }

    public String getRetMsg() {
        return mRetMsg;
    }

    public void setRetMsg(String retMsg) {
        mRetMsg = retMsg;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    public void setV(String v) {
        mV = v;
    }

    @Override
    public String toString() {
        return "BizErrorResponse[" + mRetCode + ": " + mRetMsg + "]";
    }
}
