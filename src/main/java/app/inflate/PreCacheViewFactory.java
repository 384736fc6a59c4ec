/*
 * ViewFactory whose defaultLitePreCreate answer follows the owning PreCacheInflater's enabled
 * flag, read each time it is asked.
 */
package app.inflate;

import com.yunos.tv.utils.ViewFactory;

public class PreCacheViewFactory extends ViewFactory {
    public final PreCacheInflater owner;

    public PreCacheViewFactory(final PreCacheInflater owner) {
        this.owner = owner;
    }

    @Override
    public boolean defaultLitePreCreate() {
        return this.owner.enabled;
    }
}
