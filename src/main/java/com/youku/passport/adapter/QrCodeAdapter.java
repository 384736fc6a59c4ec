/*
 * Maps the content onto QrCodeData with fastjson and succeeds only when qrCode is non-empty;
 * otherwise the base reports -101 and data stays null.
 */
package com.youku.passport.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.result.TResult;

/**
 * The answer to a QR code request: its content is the QR code data (the code must be there).
 */
public class QrCodeAdapter extends RequestAdapter<TResult<QrCodeData>> {

    public QrCodeAdapter(ICallback<TResult<QrCodeData>> callback) {
        super(callback);
    }

    @Override
    protected TResult<QrCodeData> createResult() {
        return new TResult<>();
    }

    @Override
    protected boolean onContent(JSONObject content, @NonNull TResult<QrCodeData> result) {
        QrCodeData data = content == null ? null : content.toJavaObject(QrCodeData.class);
        // An answer with a url but no code still fails, because the code is what is polled
        // afterwards.
        if (data == null || TextUtils.isEmpty(data.qrCode)) {
            return false;
        }
        result.data = data;
        return true;
    }
}
