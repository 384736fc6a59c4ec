/*
 * Callback for a new PassportConfig.
 */
package com.youku.passport.listener;

import com.youku.passport.PassportConfig;

/**
 * Told when the passport config changes.
 */
public interface OnConfigChangeListener {
    void onConfigChange(PassportConfig config);
}
