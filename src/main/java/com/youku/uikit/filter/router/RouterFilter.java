/*
 * Receives the intent object itself, so any edits made to it in place carry through to the router.
 */
package com.youku.uikit.filter.router;

import android.content.Intent;

/**
 * Sees, and may change, the intent of each page the router starts, before or after it starts.
 */
public interface RouterFilter {
    void filter(Intent intent);
}
