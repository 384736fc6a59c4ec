/*
 * Carries only the ptoken that the refresh call extends.
 */
package com.youku.passport.param;

/**
 * Request to extend the ptoken.
 */
public class RefreshParam {
    public String ptoken;
}
