// Stand-in for the UT analytics SDK: a page that reports its own name, referrer and properties.
package com.ut.mini;

import java.util.Map;

public interface IUTPageTrack {
    String getPageName();

    String getReferPage();

    Map<String, String> getPageProperties();
}
