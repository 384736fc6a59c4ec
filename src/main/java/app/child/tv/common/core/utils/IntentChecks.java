/*
 * One static test on the intent that opened a children's page: a chain_id extra marks a start by
 * the child lock, and a null intent gives false.
 */
package app.child.tv.common.core.utils;

import android.content.Intent;

/**
 * Checks on the intents that start the children's pages.
 */
public class IntentChecks {

    /**
     * True when the child lock guard started the page for a route it holds back (it passes the
     * held route's chain id), rather than a settings page or the home key.
     */
    public static boolean isFromLock(Intent intent) {
        return intent != null && intent.hasExtra("chain_id");
    }
}
