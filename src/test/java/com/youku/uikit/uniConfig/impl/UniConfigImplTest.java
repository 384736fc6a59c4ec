/*
 * Registers ui_logos as an ELogoConfig CDN entity, feeds server answers of a chosen ratio through
 * dataProvider, and checks whether the config is then served.
 */
package com.youku.uikit.uniConfig.impl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.youku.uikit.logo.entity.ELogoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CDN configs: each, as the server gives it, is served to the installs of its ratio. */
@RunWith(RobolectricTestRunner.class)
public class UniConfigImplTest {

    /**
     * The DataLoader returns a body with the given ratio and an empty logo list. Idling the looper
     * of asyncHandler runs the work queued there, so the update is done before the test reads it.
     */
    private static void load(UniConfigImpl configs, int ratio) {
        configs.dataProvider.asyncUpdateServerData("cdn_", "ui_logos", configs.new DataLoader() {
            @Override
            public String loadFromServer(String type, String rid) {
                return "{\"ratio\":" + ratio + ",\"data\":{\"videoLogos\":[]}}";
            }
        });
        shadowOf(configs.asyncHandler.getLooper()).idle();
    }

    @Test
    public void aConfigIsServedToTheInstallsOfItsRatioAndKeepsThatWhenRefreshed() {
        UniConfigImpl configs = new UniConfigImpl();
        configs.registerCdnEntity("ui_logos", ELogoConfig.class);
        load(configs, 100);
        assertTrue(configs.getCdnConfig("ui_logos") instanceof ELogoConfig);
        // Ratio 100 serves the config, while ratio 0 gives null. Loading 0 twice checks that a
        // refresh keeps that result.
        for (int i = 0; i < 2; i++) {
            load(configs, 0);
            assertNull(configs.getCdnConfig("ui_logos"));
        }
    }
}
