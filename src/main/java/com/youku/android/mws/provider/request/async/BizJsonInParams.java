/*
 * Wraps JSON text in the params type so it can pass through clients typed on BizBaseInParams. With
 * the no-argument constructor, getJson returns null.
 */
package com.youku.android.mws.provider.request.async;

/**
 * Business parameters given as ready JSON text.
 */
public class BizJsonInParams extends BizBaseInParams {
    private String mJson;

    public BizJsonInParams() {
    }

    public BizJsonInParams(String json) {
        mJson = json;
    }

    public String getJson() {
        return mJson;
    }

}
