/*
 * Carries the channel code for an open id request; setChannelCode returns the same object so calls
 * can be chained.
 */
package com.youku.tv.mws.impl.provider.oneid;

import com.youku.android.mws.provider.request.async.BizBaseInParams;

/**
 * The request for the user's open id of one channel.
 */
public class OpenIDRequestParams extends BizBaseInParams {
    public String channelCode;

    public OpenIDRequestParams setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }
}
