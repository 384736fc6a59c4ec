package com.youku.android.mws.provider.request;

import android.content.Context;

import mtopsdk.mtop.intf.Mtop;

/**
 * The mtop instance a request goes through: taobao's or the app's, with its ttid.
 */
public interface MtopInstance {

    Mtop getMtopInstance(Context context, boolean isTaobao, String ttid);
}
