/*
 * Adds the Taobao token string to the inherited code and message.
 */
package com.youku.passport.result;

/**
 * A Taobao login token made for the logged-in user.
 */
public class TaobaoTokenResult extends Result {
    public String token;
}
