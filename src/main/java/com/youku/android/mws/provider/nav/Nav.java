/*
 * Declares navigation entry points that start an Intent or open a URI string, with overloads
 * adding a Bundle and tracking data made of a TBSInfo and a track-parameter string.
 */
package com.youku.android.mws.provider.nav;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.youku.android.mws.provider.ut.TBSInfo;

public interface Nav {

    void toIntent(Context context, Intent intent);

    void toIntent(Context context, Intent intent, TBSInfo tbsInfo, String ykTrackParams);

    void toUri(Context context, String uri);

    void toUri(Context context, String uri, Bundle bundle);

    /**
     * This overload names its string parameter url where the shorter toUri overloads call it uri.
     */
    void toUri(Context context, String url, Bundle bundle, TBSInfo tbsInfo, String ykTrackParams);
}
