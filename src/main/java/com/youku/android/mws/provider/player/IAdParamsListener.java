package com.youku.android.mws.provider.player;

import android.os.Bundle;

/**
 * Supplies the ad parameters of a play request (for example the page's own ad context) in place
 * of the ones the player would build.
 */
public interface IAdParamsListener {

    /** Ad parameters for the ad position {@code adType} (7: the pre-roll of a video). */
    Bundle getAdTopParams(int adType);
}
