/*
 * Stores the config fields of a successful answer through SPHelper and marks the config as fetched
 * on PassportManager. The only constructor passes no callback, so nobody is told and only these
 * writes remain.
 */
package com.youku.passport.adapter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.PassportManager;
import com.youku.passport.result.Result;
import com.youku.passport.utils.SPHelper;

/**
 * The answer to the global config request: the partner sites that may log in again by partner
 * id, and whether a cookie error takes the shared login again; kept with the config version.
 */
public class GlobalConfigAdapter extends RequestAdapter<Result> {

    public GlobalConfigAdapter() {
        super();
    }

    @Override
    protected boolean onContent(JSONObject content, @NonNull Result result) {
        if (content == null) {
            return false;
        }
        SPHelper helper = SPHelper.getInstance();
        // Each of these two keys is written only when present, so an answer without one keeps the
        // stored value.
        if (content.containsKey("partnerLoginWhiteList")) {
            helper.setPartnerLoginWhiteList(content.getString("partnerLoginWhiteList"));
        }
        if (content.containsKey("syncLoginAfterVerifyError")) {
            helper.setSyncLoginAfterVerifyError(content.getBooleanValue("syncLoginAfterVerifyError"));
        }
        // Written on every accepted answer, as null when the key is missing.
        helper.setGlobalConfigVersion(content.getString("configVersion"));
        // Reached only with non-null content; a null content fails with -101 and leaves the flag
        // unset.
        PassportManager.getInstance().setGetConfigSuccess(true);
        return true;
    }
}
