/*
 * Options that request clients read. Each setter returns this, so calls chain, as in new
 * RequestSystemParams().setApi(a).setIsPost(true). Only the version has a default, "1.0"; the
 * booleans start false and the api and ttid start null. Nothing here validates a value, so a
 * request built without setApi carries a null api.
 */
package com.youku.android.mws.provider.request.async;

/**
 * How an async request is sent: its api and version, through the taobao or the app's gateway,
 * as GET or POST, with the user's token, session, wua and a ttid of its own. Setters chain.
 */
public class RequestSystemParams {
    private String mApi;
    /**
     * Sent as the version whenever setApiVersion is never called.
     */
    private String mApiVersion = "1.0";
    private String mTTID;
    private boolean mIsTaobao;
    private boolean mUseToken;
    private boolean mNeedSession;
    private boolean mIsPost;
    private boolean mUseWua;

    public String getApi() {
        return mApi;
    }

    public RequestSystemParams setApi(String api) {
        mApi = api;
        return this;
    }

    public String getApiVersion() {
        return mApiVersion;
    }

    public RequestSystemParams setApiVersion(String apiVersion) {
        mApiVersion = apiVersion;
        return this;
    }

    public String getTTID() {
        return mTTID;
    }

    public boolean isTaobao() {
        return mIsTaobao;
    }

    public RequestSystemParams setIsTaobao(boolean isTaobao) {
        mIsTaobao = isTaobao;
        return this;
    }

    public boolean isUseToken() {
        return mUseToken;
    }

    public RequestSystemParams setUseToken(boolean useToken) {
        mUseToken = useToken;
        return this;
    }

    public boolean isNeedSession() {
        return mNeedSession;
    }

    public boolean isPost() {
        return mIsPost;
    }

    public RequestSystemParams setIsPost(boolean isPost) {
        mIsPost = isPost;
        return this;
    }

    public boolean isUseWua() {
        return mUseWua;
    }

}
