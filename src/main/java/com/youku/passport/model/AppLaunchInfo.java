/*
 * Holds the url of the lead picture that the app launch info answer carries.
 */
package com.youku.passport.model;

/**
 * The app launch info: the picture that leads to the login.
 */
public class AppLaunchInfo {
    public String leadPicUrl;
}
