/*
 * Network exception that carries an ErrorCodes value; that value's code and message take the place
 * of the base ones when it is present. handle logs RES_NOT_EXIST and otherwise shows the message
 * as a toast, and it returns false in every case.
 */
package com.yunos.tv.exception;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.resource.widget.YKToast;
import com.yunos.tv.common.network.BaseException;
import com.yunos.tv.error.ErrorCodes;

@Deprecated
public class SourceException extends BaseException {
	public static final long serialVersionUID = 1L;
    
	public ErrorCodes errorCode;
	
	/**
	 * Sets ErrorCodes.NULL rather than null, so getCode and getErrorMessage still read from an
	 * enum value.
	 */
	public SourceException() {
		this.errorCode = ErrorCodes.NULL;
	}
	
	public SourceException(ErrorCodes errorCode) {
        super(errorCode.getCode(), "");
		this.errorCode = errorCode;
	}
	
	public SourceException(ErrorCodes errorCode, Throwable cause) {
		super(errorCode.getCode(), "", cause);
		this.errorCode = errorCode;
	}
	
	@Override
	public int getCode() {
	    if (errorCode != null) {
	        return errorCode.getCode();
	    }
	    return super.getCode();
	}
	
	public ErrorCodes getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMessage() {
	    if (errorCode != null) {
	        return errorCode.getErrMsg();
	    }
        return super.getErrorMessage();
	}
	
	/**
	 * Gives the same result as getErrorMessage.
	 */
	public String getErrorString() {
        if (errorCode != null) {
            return errorCode.getErrMsg();
        }
        return super.getErrorMessage();
    }
	
    @Override
    public boolean  handle(Context context){
        switch(errorCode){
            case RES_NOT_EXIST:
                if (LogProviderProxy.isLoggable(Log.WARN)) {
                    LogProviderProxy.w("http", "SourceException -- handle -- RES_NOT_EXIST unhandle!");
                }
                return false;
            default:
                // The toast is skipped when the message is empty.
                if (!TextUtils.isEmpty(getErrorMessage())) new YKToast.YKToastBuilder().setContext(context).addText(getErrorMessage()).build().show();
        }
        return false;
    }
}
