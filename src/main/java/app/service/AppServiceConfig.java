/*
 * Answers whether a named service is enabled, using the factory serviceConfig string, which is
 * parsed into a map on first use.
 */
package app.service;

import android.text.TextUtils;

import com.youku.android.mws.provider.service.ServiceConfig;
import com.yunos.tv.dmode.AliTvConfig;

import java.util.HashMap;
import java.util.Map;

public class AppServiceConfig implements ServiceConfig {

    public Map<String, String> enabledServices = new HashMap<>();

    @Override
    public boolean isServiceEnable(String service) {

        // Parsing repeats on every call while the map is empty, for example when the config has no
        // valid pairs.
        if (enabledServices.isEmpty()) {
            // Comma-separated "name:value" pairs
            String cfg = AliTvConfig.getInstance().getAppFactoryInfo().serviceConfig;
            if (TextUtils.isEmpty(cfg)) {
                return false;
            }

            String[] services = cfg.split(",");
            for (String s : services) {

                int index = s.indexOf(":");
                // A pair needs a non-empty value after its first colon, and nothing is trimmed.
                // For example, "a:1,b:0,c" maps a to 1 and b to 0 and drops c.
                if (index > -1 && index < s.length() -1) {
                    String key = s.substring(0, index);
                    String v = s.substring(index + 1);
                    enabledServices.put(key, v);
                }
            }
        }

        String v = enabledServices.get(service);
        // Only the exact value "1" enables a service. Unknown names are disabled.
        if (v == null || !v.equals("1")) {
            return false;
        }

        return true;
    }
}
