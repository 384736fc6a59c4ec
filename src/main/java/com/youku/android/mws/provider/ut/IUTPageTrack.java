/*
 * Lets a page supply the name, the referring page and the extra properties that page tracking
 * reports for it.
 */
package com.youku.android.mws.provider.ut;

import java.util.Map;

/**
 * A page that tracking follows: its name, the page that led to it and its properties.
 */
public interface IUTPageTrack {

    String getPageName();

    String getReferPage();

    Map<String, String> getPageProperties();
}
