/*
 * Makes an empty TaobaoTokenResult for a token request and fills its token from the answer's
 * content.
 */
package com.youku.passport.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.callback.ICallback;
import com.youku.passport.result.TaobaoTokenResult;

/**
 * The answer to a Taobao login token request: its content holds the token.
 */
public class TBLTAdapter extends RequestAdapter<TaobaoTokenResult> {

    public TBLTAdapter(ICallback<TaobaoTokenResult> callback) {
        super(callback);
    }

    @Override
    protected TaobaoTokenResult createResult() {
        return new TaobaoTokenResult();
    }

    @Override
    protected boolean onContent(JSONObject content, @NonNull TaobaoTokenResult result) {
        // A null content or an empty "token" makes onContent return false; for example, content
        // {"token":""} leaves the token empty and returns false.
        result.token = content == null ? null : content.getString("token");
        return !TextUtils.isEmpty(result.token);
    }
}
