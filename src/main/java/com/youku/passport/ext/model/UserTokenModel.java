/*
 * Holds the one token value read from a user token answer.
 */
package com.youku.passport.ext.model;

/**
 * A user token that the linking service hands out for the logged-in user.
 */
public class UserTokenModel {
    public String userToken;
}
