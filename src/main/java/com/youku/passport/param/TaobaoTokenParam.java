/*
 * Pairs the user's stoken with the requested token type.
 */
package com.youku.passport.param;

/**
 * Request of a Taobao login token for the logged-in user.
 */
public class TaobaoTokenParam {
    public String stoken;
    public String type;
}
