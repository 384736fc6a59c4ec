/*
 * Two strings from an authorization answer: the next step's type and its page.
 */
package com.youku.passport.ext.ucc.data;

/**
 * The answer to an agreed authorization: what the user is sent to next (urlType LOGIN, BIND or
 * REGISTER) and its page.
 */
public class AuthModel {
    public String urlType;
    public String url;
}
