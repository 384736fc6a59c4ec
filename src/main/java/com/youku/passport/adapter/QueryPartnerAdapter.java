/*
 * Parses the partner array into typed PartnerData objects. A missing content or array still
 * succeeds, so a failure here only comes from an exception in parsing.
 */
package com.youku.passport.adapter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.PartnerData;
import com.youku.passport.result.TResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a partner query: its content lists the partner accounts ("ottPartnerInfoDtos");
 * none gives an empty list.
 */
public class QueryPartnerAdapter extends RequestAdapter<TResult<List<PartnerData>>> {

    public QueryPartnerAdapter(ICallback<TResult<List<PartnerData>>> callback) {
        super(callback);
    }

    @Override
    protected TResult<List<PartnerData>> createResult() {
        return new TResult<>();
    }

    @Override
    protected boolean onContent(JSONObject content, @NonNull TResult<List<PartnerData>> result) {
        List<PartnerData> list = null;
        if (content != null && content.getJSONArray("ottPartnerInfoDtos") != null) {
            // The array is serialized back to text so that fastjson's parseArray can build the
            // typed list.
            list = JSON.parseArray(content.getJSONArray("ottPartnerInfoDtos").toJSONString(), PartnerData.class);
        }
        // Callers always get a list, never null.
        result.data = list == null ? new ArrayList<PartnerData>() : list;
        return true;
    }
}
