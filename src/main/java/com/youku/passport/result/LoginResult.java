/*
 * Adds the user's ytid and nickname to the inherited code and message.
 */
package com.youku.passport.result;

/**
 * Outcome of a login: on success the logged-in user's ytid and nickname.
 */
public class LoginResult extends Result {
    public String ytid;
    public String nickname;
}
