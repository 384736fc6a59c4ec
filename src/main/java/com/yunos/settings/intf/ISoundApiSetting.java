/*
 * Declares the sound output calls: HDMI passthrough, SPDIF, DRC, the DTS and Dolby status, and the
 * boot animation volume.
 */
package com.yunos.settings.intf;

import android.content.Context;

/**
 * Sound settings through the YunOS settings service.
 */
public interface ISoundApiSetting {

    /**
     * The two enable calls take a boxed Boolean; the HDMI one returns an int.
     */
    int enableHdmiPassthrough(Boolean enable);

    void enableSpdif(Boolean enable);

    int enableDrc(int drc);

    int statusDTS();

    int statusDolby();

    boolean statusHdmiPassthrough();

    boolean statusSpdif();

    void setBootAnimationSoundVol(int volume);

    int getBootAnimationSoundVol();

    void setContext(Context context);
}
