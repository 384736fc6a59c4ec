/*
 * Holds one template config entry from CDN config storage. isValid requires a non-empty id, a
 * positive version and a non-empty cdnJson, and getEngineVersion turns cloudViewVersion into a
 * float only when it is first needed.
 */
package com.youku.uikit.item.template.config;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.youku.uikit.uniConfig.entity.BaseConfigEntity;

@Keep
public class ETemplateConfig extends BaseConfigEntity {
    public String id;
    public int version;
    public String cdnJson;
    public String cloudViewVersion;
    /**
     * Cache for the parsed cloudViewVersion; transient keeps it out of Java serialization, so
     * getEngineVersion fills it again on first use.
     */
    public transient Float engineVersion;

    @Override
    public void parse() {
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(id)
                && version > 0
                && !TextUtils.isEmpty(cdnJson);
    }

    /**
     * Returns 0 when cloudViewVersion is empty or not numeric, and "2.1" gives 2.1f; a failed
     * parse leaves the cache null, so the parse is tried again on every call.
     */
    public float getEngineVersion() {
        if (this.engineVersion == null && !TextUtils.isEmpty(this.cloudViewVersion)) {
            try {
                this.engineVersion = Float.parseFloat(this.cloudViewVersion);
            } catch (NumberFormatException e) {
            }
        }
        return this.engineVersion != null ? this.engineVersion.floatValue() : 0;
    }
}
