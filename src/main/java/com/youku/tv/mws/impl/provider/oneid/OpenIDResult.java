/*
 * Adds the returned OpenIDInfo to the base output as its data field.
 */
package com.youku.tv.mws.impl.provider.oneid;

import com.youku.android.mws.provider.openid.OpenID;
import com.youku.android.mws.provider.request.async.BizOutDo;

/**
 * The answer to an open id request.
 */
public class OpenIDResult extends BizOutDo {
    public OpenID.OpenIDInfo data;
}
