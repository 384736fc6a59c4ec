/*
 * createResult presets data to false and onContent always accepts, so a successful answer never
 * turns into a failure here.
 */
package com.youku.passport.adapter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.callback.ICallback;
import com.youku.passport.result.TResult;

/**
 * The answer to the question whether a partner account is a guest (tourist) account.
 */
public class GuestResultAdapter extends RequestAdapter<TResult<Boolean>> {

    public GuestResultAdapter(ICallback<TResult<Boolean>> callback) {
        super(callback);
    }

    @Override
    protected TResult<Boolean> createResult() {
        TResult<Boolean> result = new TResult<>();
        result.data = false;
        return result;
    }

    @Override
    protected boolean onContent(JSONObject content, @NonNull TResult<Boolean> result) {
        // Null content and a missing isGuest key both give false.
        result.data = content != null && content.getBooleanValue("isGuest");
        return true;
    }
}
