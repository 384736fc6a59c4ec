/*
 * Maps the whole content onto PartnerResponse with fastjson. A null content or a null mapping is a
 * -101 failure.
 */
package com.youku.passport.adapter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.PartnerResponse;
import com.youku.passport.result.TResult;

/**
 * The answer to a query of the partner accounts with the user's profile.
 */
public class QueryPartnerAndProfileAdapter extends RequestAdapter<TResult<PartnerResponse>> {

    public QueryPartnerAndProfileAdapter(ICallback<TResult<PartnerResponse>> callback) {
        super(callback);
    }

    @Override
    protected TResult<PartnerResponse> createResult() {
        return new TResult<>();
    }

    @Override
    protected boolean onContent(JSONObject content, @NonNull TResult<PartnerResponse> result) {
        if (content == null) {
            return false;
        }
        result.data = content.toJavaObject(PartnerResponse.class);
        // Fields missing from the content stay null inside an accepted PartnerResponse.
        return result.data != null;
    }
}
