/*
 * Reports the player's media ability name and whether the device supports 4K, caching the 4K
 * answer in a static field.
 */
package app.account;

import android.text.TextUtils;

import app.core.context.AppContext;
import app.core.context.SystemPropertiesReflector;

import com.yunos.tv.common.listener.IAbilityAdapter;
import com.yunos.tv.player.proxy.OTTPlayerProxy;

public class MediaAbility {

    /**
     * -1 means not yet checked, 0 means no 4K, and 1 means 4K. isFourKSupported sets it once.
     */
    public static int abilityCache = -1;

    public static String getAbilityName() {
        IAbilityAdapter abilityAdapter = OTTPlayerProxy.getInstance().getAbilityAdapter(AppContext.getApplication());
        // Returns an empty string when the player proxy gives no adapter.
        return abilityAdapter != null ? abilityAdapter.getAbility() : "";
    }

    public static boolean isFourKSupported() {
        if (abilityCache == -1) {
            // Preset to 0, so both a property without "4k" and a low-level device without the
            // property end as unsupported.
            abilityCache = 0;
            final String ability = SystemPropertiesReflector.getProperty("ro.media.ability");
            if (!TextUtils.isEmpty(ability)) {
                // The match ignores case: "4K,HDR" lowercases to "4k,hdr" and gives 1. With no
                // property, any device that is not low-level is assumed to support 4K.
                abilityCache = ability.toLowerCase().contains("4k") ? 1 : 0;
            } else if (!DeviceInfo.isLowLevelDevice()) {
                abilityCache = 1;
            }
        }
        return abilityCache == 1;
}
}
