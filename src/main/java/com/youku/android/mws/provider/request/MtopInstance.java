package com.youku.android.mws.provider.request;

/**
 * The mtop instance a request goes through: taobao's or the app's, with its ttid.
 */
public interface MtopInstance {
}
