/*
 * A single-method hook; an implementation returns the url to open in place of originUrl.
 */
package com.youku.passport;

/**
 * Set by the host app (PassportConfig.Builder) to turn the passport's page urls into the app's
 * own scheme.
 */
public interface IScheme {
    String replaceScheme(String originUrl);
}
