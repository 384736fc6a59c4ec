// Stand-in for the UT analytics SDK: remembers which page is showing, from the tracker's page appear calls.
package com.ut.mini;

import java.util.IdentityHashMap;
import java.util.Map;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    private final Map<Object, String> shownPages = new IdentityHashMap<>();
    private String currentPageName;

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized String getCurrentPageName() {
        return currentPageName;
    }

    synchronized void pageAppear(Object page, String pageName) {
        shownPages.put(page, pageName);
        currentPageName = pageName;
    }

    synchronized String pageDisappear(Object page) {
        String pageName = shownPages.remove(page);
        if (pageName != null && pageName.equals(currentPageName)) {
            currentPageName = null;
        }
        return pageName;
    }
}
