/*
 * Callback contract for receiving the new Configuration after a change.
 */
package c.o.l.c.callback;

import android.content.res.Configuration;

public interface ConfigChangeListener {
    void onConfigurationChanged(Configuration configuration);
}
