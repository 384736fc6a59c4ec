/*
 * Forwards OrangeConfig change callbacks to OrangeConfigManager by namespace only; the pushed map
 * is ignored because applyNamespace fetches the values again.
 */
package app.config.orange;

import com.taobao.orange.OConfigListener;

import java.util.Map;

public class OrangeListener implements OConfigListener {
    public final OrangeConfigManager manager;

    public OrangeListener(OrangeConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigUpdate(String namespace, Map<String, String> configMap) {
        OrangeConfigManager.onNamespaceUpdate(this.manager, namespace);
    }
}
