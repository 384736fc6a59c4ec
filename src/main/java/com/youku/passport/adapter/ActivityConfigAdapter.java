/*
 * Reads the content of a config answer into the result, and stores any UI config with its version
 * on the way. An answer with no content gives false and no data.
 */
package com.youku.passport.adapter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.callback.ICallback;
import com.youku.passport.misc.UIConfigData;
import com.youku.passport.result.TResult;
import com.youku.passport.utils.SPHelper;

/**
 * The answer to a custom config request: its content is the config. A UI config
 * ("accountUiConfig") is kept with its version for the login pages.
 */
public class ActivityConfigAdapter extends RequestAdapter<TResult<JSONObject>> {

    public ActivityConfigAdapter() {
        super();
    }

    public ActivityConfigAdapter(ICallback<TResult<JSONObject>> callback) {
        super(callback);
    }

    @Override
    protected TResult<JSONObject> createResult() {
        return new TResult<>();
    }

    @Override
    protected boolean onContent(JSONObject content, @NonNull TResult<JSONObject> result) {
        // result.data stays unset in this case.
        if (content == null) {
            return false;
        }
        JSONObject uiConfig = content.getJSONObject("accountUiConfig");
        if (uiConfig != null) {
            // Turned into an AccountUiConfig and stored with the "configVersion" string, which is
            // null when the answer lacks it.
            SPHelper.getInstance().setAccountUiConfig(uiConfig.toJavaObject(UIConfigData.AccountUiConfig.class));
            SPHelper.getInstance().setUiConfigVersion(content.getString("configVersion"));
        }
        // The whole content is the result, the UI config included, whether or not one was present.
        result.data = content;
        return true;
    }
}
